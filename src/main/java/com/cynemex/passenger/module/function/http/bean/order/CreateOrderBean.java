/*
 * Holds the priced result of creating a rental order: the order id, the car shown for it, the rent
 * days, and separate amounts for rent, insurance, take and reply (day and night), time-out and the
 * total. It is a plain mutable holder, and each field has one getter and one setter that read or
 * write it directly. Nothing is checked or computed, so callers may set values in any order. It
 * implements Serializable without a declared serialVersionUID, so the serial version comes from
 * the class shape. Adding, removing or retyping a field makes instances serialized before the
 * change unreadable after it.
 */
package com.cynemex.passenger.module.function.http.bean.order;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 创建订单 bean类
 * </pre>
 */
public class CreateOrderBean implements Serializable {

    /**
     * Every money field is a double that starts at 0.0 until set, so an amount that was never
     * received reads the same as a real zero.
     */
    private double insureDutyPrice;
    private double insurePrice;
    /**
     * orderId stays 0 when never set; the class gives 0 no special meaning.
     */
    private long   orderId;
    private String carImageUrl;
    private String carModelDesc;
    private String carModelName;
    /**
     * rentDays and timeOut are whole ints, and no setter here keeps them non-negative.
     */
    private int    rentDays;
    private double rentPrice;
    /**
     * rentTotalPrice and timeOutPrice appear only in this bean, not in the order detail or list
     * beans, so copying between them drops these two values.
     */
    private double rentTotalPrice;
    private double replyNightPrice;
    private double replyPrice;
    private double takeNightPrice;
    private double takePrice;
    private int    timeOut;
    private double timeOutPrice;
    private double timeOutTotalPrice;
    /**
     * totalPrice is stored as given and never recomputed. After setRentPrice(200), getTotalPrice
     * still returns whatever setTotalPrice last stored, or 0.0, so the parts and the total agree
     * only if the caller sets both.
     */
    private double totalPrice;


    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }

    public String getCarModelDesc() {
        return carModelDesc;
    }

    public void setCarModelDesc(String carModelDesc) {
        this.carModelDesc = carModelDesc;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public double getInsureDutyPrice() {
        return insureDutyPrice;
    }

    public void setInsureDutyPrice(double insureDutyPrice) {
        this.insureDutyPrice = insureDutyPrice;
    }

    public double getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(double insurePrice) {
        this.insurePrice = insurePrice;
    }

    public int getRentDays() {
        return rentDays;
    }

    public void setRentDays(int rentDays) {
        this.rentDays = rentDays;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public double getRentTotalPrice() {
        return rentTotalPrice;
    }

    public void setRentTotalPrice(double rentTotalPrice) {
        this.rentTotalPrice = rentTotalPrice;
    }

    public double getReplyNightPrice() {
        return replyNightPrice;
    }

    public void setReplyNightPrice(double replyNightPrice) {
        this.replyNightPrice = replyNightPrice;
    }

    public double getReplyPrice() {
        return replyPrice;
    }

    public void setReplyPrice(double replyPrice) {
        this.replyPrice = replyPrice;
    }

    public double getTakeNightPrice() {
        return takeNightPrice;
    }

    public void setTakeNightPrice(double takeNightPrice) {
        this.takeNightPrice = takeNightPrice;
    }

    public double getTakePrice() {
        return takePrice;
    }

    public void setTakePrice(double takePrice) {
        this.takePrice = takePrice;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public double getTimeOutPrice() {
        return timeOutPrice;
    }

    public void setTimeOutPrice(double timeOutPrice) {
        this.timeOutPrice = timeOutPrice;
    }

    public double getTimeOutTotalPrice() {
        return timeOutTotalPrice;
    }

    public void setTimeOutTotalPrice(double timeOutTotalPrice) {
        this.timeOutTotalPrice = timeOutTotalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }


}
