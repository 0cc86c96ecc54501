/*
 * Carries the passenger attached to an order and is Serializable with a fixed version id. isNull
 * treats a passenger without a mobile number as absent.
 */
package com.cynemex.taxicommon.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 订单中的乘客信息
 */
public class PassengerInfo implements Serializable {
    private static final long serialVersionUID = 5207271181560656667L;

    private String name;
    private String mobile;
    private String userPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public boolean isNull() {
        // Keys on mobile, whereas DriverInfo keys on id. A null or "" mobile returns true; any
        // non-empty mobile returns false.
        return TextUtils.isEmpty(mobile);
    }
}
