/*
 * Response model whose data is a single string, the Alipay payment address, rather than a nested
 * object.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

/**
 * 支付宝支付地址(tradeUrl)
 */
public class AlipayInfo extends RequestBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
