package com.cynemex.passenger.module.money;

import com.cynemex.base.request.RequestBean;

/**
 * 提交开票申请 invoice/save 的返回，只用到公共部分
 */
public class InvoiceSaveBean extends RequestBean {
}
