/*
 * Carries the full detail of one rental order. That covers the begin and end points (address,
 * latitude, longitude, time and a type code), the car, the rent days and type, the state and pay
 * mode, and every estimated and actual charge. Each field is read and written only through its own
 * getter and setter, which pass the value straight in or out, so the class keeps no rules between
 * fields and derives nothing. Its fields are those of GetOrderListBean plus replyNightPrice and
 * takeNightPrice. Unlike the other two beans in this package, it does not implement Serializable,
 * so writing it with ObjectOutputStream throws NotSerializableException.
 */
package com.cynemex.passenger.module.function.http.bean.order;

/**
 * A new instance holds 0 or 0.0 in every number field and null in every String field. Every setter
 * accepts any value, including negative amounts and null.
 */
public class GetOrderDetailBean {

    private String beginAddress;
    /**
     * beginLat and beginLng default to 0.0, so an unset start point reads as the coordinate 0.0,
     * 0.0; endLat and endLng behave the same way.
     */
    private double beginLat;
    private double beginLng;
    /**
     * beginTime and endTime stay plain Strings; nothing here parses or compares them, so an end
     * earlier than the begin is stored as given.
     */
    private String beginTime;
    /**
     * beginType, endType, rentType, state and payMode are bare int codes with no constants or
     * checks in this class, so any int is kept as set.
     */
    private int    beginType;
    private String carImageUrl;
    private String carModelDesc;
    private String carModelName;
    //追究的车损金额
    private double cashPrice;
    private String endAddress;
    private double endLat;
    private double endLng;
    private String endTime;
    private int    endType;
    //预估的赔偿金额
    private double insureDutyPrice;
    //实际发生的赔偿费用
    private double insureDutyTotalPrice;
    // 预估的车损费用
    private double insurePrice;
    //实际发生的车损费用
    private double insureTotalPrice;
    //是否存在车损单
    private int    isDuty;
    //是否存在超过租期的，小时长订单
    private int    isTimeOut;
    //是否存在超出租期的，没有时间捆绑的时长订单（公里数订单)
    private int    isTimeOutMil;
    /**
     * orderId is 0 until setOrderId is called; the class gives 0 no special meaning.
     */
    private long   orderId;
    //支付方式
    private int    payMode;
    /**
     * price is a separate field from totalPrice, rentPrice and the other charges, and nothing here
     * links it to them.
     */
    private double price;
    private int    rentDays;
    //租车费用
    private double rentPrice;
    private int    rentType;
    /**
     * replyNightPrice and takeNightPrice are separate doubles beside replyPrice and takePrice.
     * Setting one never changes the other, and these two are the fields the list bean lacks.
     */
    private double replyNightPrice;
    //预估返程费用
    private double replyPrice;
    private int    state;
    private double takeNightPrice;
    //预估接车费用
    private double takePrice;
    private int    timeOut;
    /**
     * timeOutMil and timeOutMilTotalPrice are stored independently, so changing the count never
     * updates the amount.
     */
    private int    timeOutMil;
    /**
     * Amounts are binary doubles, so adding them can show rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double timeOutMilTotalPrice;
    //实际发生的超时费用
    private double timeOutTotalPrice;
    //订单总费用
    private double totalPrice;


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

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public double getInsureDutyPrice() {
        return insureDutyPrice;
    }

    public void setInsureDutyPrice(double insureDutyPrice) {
        this.insureDutyPrice = insureDutyPrice;
    }

    public double getInsureDutyTotalPrice() {
        return insureDutyTotalPrice;
    }

    public void setInsureDutyTotalPrice(double insureDutyTotalPrice) {
        this.insureDutyTotalPrice = insureDutyTotalPrice;
    }

    public double getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(double insurePrice) {
        this.insurePrice = insurePrice;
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }


}
