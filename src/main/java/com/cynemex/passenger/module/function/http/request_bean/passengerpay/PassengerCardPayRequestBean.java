/*
 * Pays an order with a card the user holds, optionally with a coupon.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerpay;

import java.io.Serializable;

/**
 * 卡支付，couponExampleId 为空时不传
 */
public class PassengerCardPayRequestBean implements Serializable {

    private String token;
    private long orderId;
    /**
     * A boxed Long so that it can be null, and HttpRequest skips a null value; a primitive would
     * always send "0".
     */
    private Long couponExampleId;
    private long cardExampleId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setCouponExampleId(Long couponExampleId) {
        this.couponExampleId = couponExampleId;
    }

    public void setCardExampleId(long cardExampleId) {
        this.cardExampleId = cardExampleId;
    }
}
