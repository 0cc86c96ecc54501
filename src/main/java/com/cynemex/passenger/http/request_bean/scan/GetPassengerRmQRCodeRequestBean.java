/*
 * A request body that holds only the token for the QR code call.
 */
package com.cynemex.passenger.http.request_bean.scan;

public class GetPassengerRmQRCodeRequestBean {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
