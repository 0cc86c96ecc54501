/*
 * Holds the inputs for creating an order as plain mutable fields, each with one getter and one
 * setter that store and return the value unchanged, with no checks or conversion. Locations are
 * kept as an address string plus a double longitude and latitude. Times are strings. Every type,
 * mode and id is a bare int whose allowed values are not defined here. A caller fills the bean
 * through the setters, and any field never set reads as the Java default: 0, 0.0 or null.
 */
package com.cynemex.passenger.module.function.http.request_bean.order;

public class CreateOrderRequestBean {

    /**
     * The token stays null until setToken is called, and nothing here requires it to be set.
     */
    private String token;
    /**
     * 提交类型
     */
    private int submitType;
    /**
     * 城市id
     */
    private int cityId;
    /**
     * 车型门店id
     */
    private int carModelStoreId;
    /**
     * 开始类型
     */
    private int beginType;
    /**
     * 开始地点
     */
    private String beginAddress;
    /**
     * 开始地点经度
     */
    private double beginLng;
    /**
     * 开始地点纬度
     */
    private double beginLat;
    /**
     * 开始门店id
     */
    private int beginStoreId;
    /**
     * 结束类型
     */
    private int endType;
    /**
     * 结束地点
     */
    private String endAddress;
    /**
     * 结束地点经度
     */
    private double endLng;
    /**
     * 结束地点纬度
     */
    private double endLat;
    /**
     * 结束门店id
     */
    private int endStoreId;
    /**
     * 出发时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 日租类型
     */
    private int rentType;
    /**
     * 是否代驾
     */
    private int isDuty;
    /**
     * 支付方式
     */
    private int payMode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * Any int is accepted. An id that was never set reads as 0, which looks the same as a real id
     * of 0.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCarModelStoreId() {
        return carModelStoreId;
    }

    public void setCarModelStoreId(int carModelStoreId) {
        this.carModelStoreId = carModelStoreId;
    }

    public int getBeginType() {
        return beginType;
    }

    public void setBeginType(int beginType) {
        this.beginType = beginType;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public double getBeginLng() {
        return beginLng;
    }

    /**
     * No range check is made, so a longitude outside -180..180 is stored as given. An unset
     * longitude reads as 0.0, which is also a real meridian.
     */
    public void setBeginLng(double beginLng) {
        this.beginLng = beginLng;
    }

    public double getBeginLat() {
        return beginLat;
    }

    /**
     * No range check is made, so a latitude outside -90..90 is stored as given. An unset latitude
     * reads 0.0, the same as the equator.
     */
    public void setBeginLat(double beginLat) {
        this.beginLat = beginLat;
    }

    public int getBeginStoreId() {
        return beginStoreId;
    }

    public void setBeginStoreId(int beginStoreId) {
        this.beginStoreId = beginStoreId;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public int getEndStoreId() {
        return endStoreId;
    }

    public void setEndStoreId(int endStoreId) {
        this.endStoreId = endStoreId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * The time is kept as raw text and never parsed, so its format is whatever the caller passes
     * in.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Nothing compares the end time with the begin time, so an end earlier than the begin is
     * stored without complaint.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getIsDuty() {
        return isDuty;
    }

    /**
     * The field is an int rather than a boolean, so any integer is accepted, not just two values.
     */
    public void setIsDuty(int isDuty) {
        this.isDuty = isDuty;
    }

    public int getPayMode() {
        return payMode;
    }

    /**
     * The payment choice is a bare int, and no range or list of allowed values is enforced here.
     */
    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }
}
