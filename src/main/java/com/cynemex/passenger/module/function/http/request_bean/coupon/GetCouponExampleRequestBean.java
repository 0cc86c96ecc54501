/*
 * Claims one coupon by its long id; the token is header-only, so couponId is the sole parameter.
 */
package com.cynemex.passenger.module.function.http.request_bean.coupon;

import java.io.Serializable;

/**
 * 领取优惠券
 */
public class GetCouponExampleRequestBean implements Serializable {

    private String token;
    private long couponId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }
}
