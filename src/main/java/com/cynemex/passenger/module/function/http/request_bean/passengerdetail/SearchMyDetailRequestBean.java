/*
 * A request for the personal center with only a token, so its parameters end up empty.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerdetail;

import java.io.Serializable;

/**
 * 个人中心
 */
public class SearchMyDetailRequestBean implements Serializable {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
