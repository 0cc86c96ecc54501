/*
 * Holds only a token, which is kept out of the parameter map and used for the header.
 */
package com.cynemex.passenger.module.function.http.request_bean.coupon;

import java.io.Serializable;

/**
 * 领券中心
 */
public class CouponListRequestBean implements Serializable {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
