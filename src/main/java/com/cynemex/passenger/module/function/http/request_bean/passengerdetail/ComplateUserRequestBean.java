/*
 * Identity check request with a real name and an ID number; either one left null is left out of
 * the parameters, while token goes to the header.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerdetail;

import java.io.Serializable;

/**
 * 实名认证
 */
public class ComplateUserRequestBean implements Serializable {

    private String token;
    private String realName;
    private String identityNo;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }
}
