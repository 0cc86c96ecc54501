/*
 * Checks a ticket by QR code; once the token moves to the header, qrCode is the only parameter.
 */
package com.cynemex.passenger.module.function.http.request_bean.ticket;

import java.io.Serializable;

/**
 * 验票
 */
public class CheckRequestBean implements Serializable {

    private String token;
    private String qrCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
