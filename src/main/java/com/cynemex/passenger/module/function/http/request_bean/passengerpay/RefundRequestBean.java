/*
 * Refunds one order by its int id; only orderId is sent as a parameter.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerpay;

import java.io.Serializable;

/**
 * 退款
 */
public class RefundRequestBean implements Serializable {

    private String token;
    private int orderId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
