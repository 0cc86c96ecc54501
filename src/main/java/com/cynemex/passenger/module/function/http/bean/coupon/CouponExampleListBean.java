/*
 * A coupon the user has claimed: its own id, a string status, an overdue flag and the coupon
 * itself.
 */
package com.cynemex.passenger.module.function.http.bean.coupon;

import java.io.Serializable;

/**
 * 用户已领取的优惠券，status："0" 未使用 "1" 已使用
 */
public class CouponExampleListBean implements Serializable {

    private long id;
    private String status;
    /**
     * Overdue is a field separate from status, so both must be checked to know whether a coupon
     * can still be used.
     */
    private boolean overdue;
    /**
     * Typed as the nested subclass, which adds nothing to CouponListBean and is Serializable
     * through it, so the whole object can be serialized.
     */
    private PassengerCouponBean passengerCoupon;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public PassengerCouponBean getPassengerCoupon() {
        return passengerCoupon;
    }

    /**
     * 优惠券本身（与领券中心的优惠券相同）
     */
    public static class PassengerCouponBean extends CouponListBean {
    }
}
