/*
 * Requests a page of trips using a cursor: orderId is the cursor, size caps the page, and the flag
 * goes out as "true" or "false".
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

import java.io.Serializable;

/**
 * 我的行程，orderId 为分页游标
 */
public class GetOrdersRequestBean implements Serializable {

    private String token;
    private int orderId;
    private boolean isLessThanOrderId;
    private int size;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * The setter keeps the "is" prefix so that it matches the field name, which is also the
     * parameter key.
     */
    public void setIsLessThanOrderId(boolean isLessThanOrderId) {
        this.isLessThanOrderId = isLessThanOrderId;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
