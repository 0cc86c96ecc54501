/*
 * Describes one row of an order list. It carries the same order data as GetOrderDetailBean except
 * replyNightPrice and takeNightPrice: begin and end places and times, the car, the state and pay
 * mode, the rent figures, the damage, compensation and time-out charges, and the total. Each field
 * has one getter and one setter that pass the value straight through, with no checks, no derived
 * values and no required order of calls. It implements Serializable with no declared
 * serialVersionUID, so the serial version comes from the class shape. Any field change makes
 * earlier serialized instances unreadable.
 */
package com.cynemex.passenger.module.function.http.bean.order;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 订单列表 bean类
 * </pre>
 */
public class GetOrderListBean implements Serializable {

    /**
     * Fields are private and listed in no order of meaning, so a field is reachable only through
     * its own getter and setter, and a new field needs both.
     */
    private double insureDutyPrice;
    /**
     * orderId is 0 until setOrderId is called; the class gives 0 no special meaning.
     */
    private long   orderId;
    private String carImageUrl;
    private String carModelDesc;
    private String carModelName;
    /**
     * endAddress, beginAddress and the car Strings stay null until set, and the setters accept
     * null.
     */
    private String endAddress;
    private int    rentDays;
    private double rentPrice;
    private double replyPrice;
    private double takePrice;
    /**
     * totalPrice is stored as given and never recomputed. After setRentPrice(300) and
     * setTakePrice(50), getTotalPrice still returns the last value passed to setTotalPrice, or
     * 0.0.
     */
    private double totalPrice;
    /**
     * beginTime and endTime are plain Strings; nothing here parses or orders them.
     */
    private String beginTime;
    /**
     * beginType, endType, rentType, state and payMode are bare int codes with no constants or
     * range checks in this class.
     */
    private int    beginType;
    private String endTime;
    private String beginAddress;

    /**
     * beginLat, beginLng, endLat and endLng default to 0.0, so an unset point reads as the
     * coordinate 0.0, 0.0.
     */
    private double beginLat;
    private double beginLng;
    /**
     * cashPrice, insurePrice, insureDutyTotalPrice and insureTotalPrice are independent doubles.
     * None of them feeds totalPrice or any other field.
     */
    private double cashPrice;
    private double endLat;
    private double endLng;
    private int    endType;
    private double insurePrice;
    private double insureDutyTotalPrice;
    private double insureTotalPrice;
    /**
     * isDuty, isTimeOut and isTimeOutMil are ints, not booleans, and any int is kept as set.
     */
    private int    isDuty;
    private int    isTimeOut;
    private int    isTimeOutMil;
    //支付方式
    private int    payMode;
    /**
     * price is its own field, unrelated in this class to totalPrice or rentPrice.
     */
    private double price;
    private int    rentType;
    private int    state;
    private int    timeOut;
    /**
     * timeOutMil and timeOutMilTotalPrice are stored separately, so changing one never updates the
     * other.
     */
    private int    timeOutMil;
    private double timeOutMilTotalPrice;
    /**
     * Amounts are binary doubles, so sums of them can carry rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double timeOutTotalPrice;

    public double getInsureDutyPrice() {
        return insureDutyPrice;
    }

    public void setInsureDutyPrice(double insureDutyPrice) {
        this.insureDutyPrice = insureDutyPrice;
    }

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

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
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

    public double getReplyPrice() {
        return replyPrice;
    }

    public void setReplyPrice(double replyPrice) {
        this.replyPrice = replyPrice;
    }


    public double getTakePrice() {
        return takePrice;
    }

    public void setTakePrice(double takePrice) {
        this.takePrice = takePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getBeginType() {
        return beginType;
    }

    public void setBeginType(int beginType) {
        this.beginType = beginType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public double getBeginLat() {
        return beginLat;
    }

    public void setBeginLat(double beginLat) {
        this.beginLat = beginLat;
    }

    public double getBeginLng() {
        return beginLng;
    }

    public void setBeginLng(double beginLng) {
        this.beginLng = beginLng;
    }

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public double getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(double insurePrice) {
        this.insurePrice = insurePrice;
    }

    public double getInsureDutyTotalPrice() {
        return insureDutyTotalPrice;
    }

    public void setInsureDutyTotalPrice(double insureDutyTotalPrice) {
        this.insureDutyTotalPrice = insureDutyTotalPrice;
    }

    public double getInsureTotalPrice() {
        return insureTotalPrice;
    }

    public void setInsureTotalPrice(double insureTotalPrice) {
        this.insureTotalPrice = insureTotalPrice;
    }

    public int getIsDuty() {
        return isDuty;
    }

    public void setIsDuty(int isDuty) {
        this.isDuty = isDuty;
    }

    public int getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(int isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public int getIsTimeOutMil() {
        return isTimeOutMil;
    }

    public void setIsTimeOutMil(int isTimeOutMil) {
        this.isTimeOutMil = isTimeOutMil;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTimeOutMil() {
        return timeOutMil;
    }

    public void setTimeOutMil(int timeOutMil) {
        this.timeOutMil = timeOutMil;
    }

    public double getTimeOutMilTotalPrice() {
        return timeOutMilTotalPrice;
    }

    public void setTimeOutMilTotalPrice(double timeOutMilTotalPrice) {
        this.timeOutMilTotalPrice = timeOutMilTotalPrice;
    }

    public double getTimeOutTotalPrice() {
        return timeOutTotalPrice;
    }

    public void setTimeOutTotalPrice(double timeOutTotalPrice) {
        this.timeOutTotalPrice = timeOutTotalPrice;
    }
}
