/*
 * Wraps one token string and implements Serializable with a fixed serialVersionUID, so serialized
 * copies stay readable.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 商城会员token
 */
public class GetMemberToken implements Serializable {
    private static final long serialVersionUID = 457869713421920458L;

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
