package com.cynemex.passenger.module.shop;

import com.cynemex.taxicommon.data.entity.WxpayInfo;

/**
 * 网页调起微信支付时传来的数据，各字段对应 PayReq（与接口返回的微信支付参数相同）
 */
public class WechatPayInfoBean extends WxpayInfo {
}
