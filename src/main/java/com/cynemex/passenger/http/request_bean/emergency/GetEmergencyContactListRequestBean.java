/*
 * A request body that holds only the token for the contact list call.
 */
package com.cynemex.passenger.http.request_bean.emergency;

public class GetEmergencyContactListRequestBean {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
