/*
 * A setter-only request body for changing an existing contact by its id. contactType is an Integer
 * so it can be left null.
 */
package com.cynemex.passenger.http.request_bean.emergency;

public class EditEmergencyContactRequestBean {

    private String token;
    private int id;
    private Integer contactType;
    private String contactPhone;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
