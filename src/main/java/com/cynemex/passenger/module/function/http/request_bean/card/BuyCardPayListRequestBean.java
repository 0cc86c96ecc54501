/*
 * Holds only a token, which HttpRequest sends as a header, so the parameter map stays empty.
 */
package com.cynemex.passenger.module.function.http.request_bean.card;

import java.io.Serializable;

/**
 * 购卡记录
 */
public class BuyCardPayListRequestBean implements Serializable {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
