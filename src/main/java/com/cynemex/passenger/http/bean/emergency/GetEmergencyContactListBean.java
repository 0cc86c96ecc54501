/*
 * A read-only emergency contact entry from the list response. It is Serializable so it can travel
 * as an Intent extra.
 */
package com.cynemex.passenger.http.bean.emergency;

import java.io.Serializable;

public class GetEmergencyContactListBean implements Serializable {

    /**
     * Identifies the contact; edit and delete requests also carry an int id.
     */
    private int id;
    /**
     * 0 家人，1 朋友
     */
    private int contactType;
    private String contactPhone;

    public int getId() {
        return id;
    }

    public int getContactType() {
        return contactType;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
