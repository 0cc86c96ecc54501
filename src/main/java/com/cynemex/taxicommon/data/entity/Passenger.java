/*
 * Holds the signed-in passenger's profile, login token, balance and coupon count. Fields are
 * reached through plain getters and setters. The one derived value is getMobileStar, which masks
 * the phone number for display and leaves null or short numbers untouched.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 登录乘客的资料
 */
public class Passenger {
    private String id;
    private String userToken;//登录token
    private String mobile;
    private String name;//称呼
    private String nickName;
    private boolean male;
    private String userPic;//头像
    /**
     * money is a primitive that defaults to 0.0, while couponSum is boxed and stays null when
     * unset, so only the coupon count needs a null check.
     */
    private double money;//余额
    private Integer couponSum;//优惠券数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 中间四位用*遮盖："13812345678" → "138****5678"；不足11位原样返回
     */
    public String getMobileStar() {
        if (mobile == null || mobile.length() < 11) return mobile;
        // Keeps the first three characters and everything from index 7 on. An 11-digit number
        // therefore shows its last four digits, a 12-character one its last five, and a null
        // mobile is returned as null.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Integer getCouponSum() {
        return couponSum;
    }

    public void setCouponSum(Integer couponSum) {
        this.couponSum = couponSum;
    }
}
