/*
 * Holds only a token, so once wrapped the request carries no parameters at all.
 */
package com.cynemex.passenger.module.function.http.request_bean.coupon;

import java.io.Serializable;

/**
 * 我的优惠券
 */
public class CouponExampleListRequestBean implements Serializable {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
