/*
 * A request with only a token; if token is null, HttpRequest uses the stored login token instead.
 */
package com.cynemex.passenger.module.function.http.request_bean.card;

import java.io.Serializable;

/**
 * 我的卡
 */
public class CardExampleListRequestBean implements Serializable {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
