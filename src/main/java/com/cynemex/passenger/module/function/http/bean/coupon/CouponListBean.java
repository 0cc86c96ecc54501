/*
 * A coupon offered in the coupon center, with id, name, spend threshold and discount, a validity
 * window and a claim flag, all read-only.
 */
package com.cynemex.passenger.module.function.http.bean.coupon;

import java.io.Serializable;

/**
 * 领券中心的优惠券，receiveFlag 为 "1" 时可领取；满 payMoney 减 downMoney
 */
public class CouponListBean implements Serializable {

    private long id;
    private String name;
    /**
     * Example: payMoney 100 and downMoney 10 means an order that reaches 100 gets 10 off.
     */
    private double payMoney;
    private double downMoney;
    private String beginTime;
    private String endTime;
    /**
     * Kept as a string, so compare it with "1" using equals rather than ==.
     */
    private String receiveFlag;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getDownMoney() {
        return downMoney;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReceiveFlag() {
        return receiveFlag;
    }
}
