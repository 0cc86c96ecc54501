/*
 * Profile completion request carrying the real name, ID number and four image values for both
 * sides of the ID card and the driving licence.
 */
package com.cynemex.passenger.module.function.http.request_bean.user;

import java.io.Serializable;

/**
 * 完善资料（实名及驾照照片）
 */
public class DoCompleteRequestBean implements Serializable {

    private String token;
    private String realName;
    private String identityNo;
    /**
     * The image fields are plain strings, and any left null are omitted, so a partial set sends
     * only the ones that are filled.
     */
    private String identityUp;
    private String identityDown;
    private String drivingUp;
    private String drivingDown;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setIdentityUp(String identityUp) {
        this.identityUp = identityUp;
    }

    public void setIdentityDown(String identityDown) {
        this.identityDown = identityDown;
    }

    public void setDrivingUp(String drivingUp) {
        this.drivingUp = drivingUp;
    }

    public void setDrivingDown(String drivingDown) {
        this.drivingDown = drivingDown;
    }
}
