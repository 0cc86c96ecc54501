/*
 * A mutable request body for adding an emergency contact. It holds the token alongside the contact
 * type and phone number.
 */
package com.cynemex.passenger.http.request_bean.emergency;

public class AddEmergencyContactRequestBean {

    /**
     * Must be set, along with the contact fields, before the bean is wrapped and sent.
     */
    private String token;
    /**
     * 0 家人，1 朋友；未选择时为 null
     */
    private Integer contactType;
    private String contactPhone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getContactType() {
        return contactType;
    }

    /**
     * An Integer rather than an int, so an unselected type can stay null instead of defaulting to
     * 0, which means family.
     */
    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
