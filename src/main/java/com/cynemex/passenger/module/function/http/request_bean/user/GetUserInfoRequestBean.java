/*
 * A user info request with only a token, so it sends no parameters.
 */
package com.cynemex.passenger.module.function.http.request_bean.user;

import java.io.Serializable;

/**
 * 获取用户信息
 */
public class GetUserInfoRequestBean implements Serializable {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
