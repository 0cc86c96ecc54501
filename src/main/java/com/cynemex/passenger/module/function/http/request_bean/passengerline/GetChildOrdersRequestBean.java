/*
 * Lists the child orders of one parent order; orderId is an int here, while several other order
 * requests use a long.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

import java.io.Serializable;

/**
 * 子订单列表
 */
public class GetChildOrdersRequestBean implements Serializable {

    private String token;
    private int orderId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
