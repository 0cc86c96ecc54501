/*
 * Fetches one order by its long id; an orderId that was never set still goes out as "0".
 */
package com.cynemex.passenger.module.function.http.request_bean.order;

import java.io.Serializable;

/**
 * 订单详情
 */
public class GetOrderDetailRequestBean implements Serializable {

    private String token;
    private long orderId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
