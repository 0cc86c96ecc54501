package com.cynemex.passenger.module.function.http.bean.coupon;

import java.io.Serializable;

/**
 * 用户已领取的优惠券，status："0" 未使用 "1" 已使用
 */
public class CouponExampleListBean implements Serializable {

    private long id;
    private String status;
    private boolean overdue;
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
     * 优惠券本身
     */
    public static class PassengerCouponBean implements Serializable {
        private long id;
        private String name;
        /**
         * 满 payMoney 减 downMoney
         */
        private double payMoney;
        private double downMoney;
        private String beginTime;
        private String endTime;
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
}
