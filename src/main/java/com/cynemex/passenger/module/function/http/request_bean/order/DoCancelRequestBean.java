/*
 * Cancels an order by its long id; only orderId becomes a parameter, and the token goes to the
 * header.
 */
package com.cynemex.passenger.module.function.http.request_bean.order;

import java.io.Serializable;

/**
 * 取消订单
 */
public class DoCancelRequestBean implements Serializable {

    private String token;
    private long orderId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
