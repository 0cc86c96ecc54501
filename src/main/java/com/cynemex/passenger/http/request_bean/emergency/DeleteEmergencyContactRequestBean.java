/*
 * A setter-only request body that names the contact to delete by its id, together with the token.
 */
package com.cynemex.passenger.http.request_bean.emergency;

public class DeleteEmergencyContactRequestBean {

    private String token;
    private int id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(int id) {
        this.id = id;
    }
}
