/*
 * Personal center data: user name, phone and account balance, all read-only.
 */
package com.cynemex.passenger.module.function.http.bean.passengerdetail;

/**
 * 个人中心信息
 */
public class SearchMyDetailBean {

    private String userName;
    private String userPhone;
    /**
     * A raw double, so rounding and formatting for display are left to the caller.
     */
    private double balance;

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public double getBalance() {
        return balance;
    }
}
