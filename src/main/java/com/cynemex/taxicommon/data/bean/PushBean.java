/*
 * Response model whose data is the order status as a plain string, not a number.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

/**
 * 推送订单返回，data为订单状态
 */
public class PushBean extends RequestBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
