/*
 * Collects the inputs for a car-model list query. The start and end points each have a type,
 * address, longitude, latitude, store id and store name, and the query also holds city, car type
 * and price ids plus begin and end times as Strings. Four fields carry the RequestParametersIgnore
 * marker: the two store names and the two Calendar values kept beside the time Strings. Each
 * accessor is a plain get or set with no checks.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import com.cynemex.passenger.module.function.annotation.RequestParametersIgnore;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 获取车型列表
 *
 */
public class GetCarModelListRequestBean implements Serializable{


    /**
     * beginType : 0
     * beginAddress : string
     * beginLng : 0
     * beginLat : 0
     * beginStoreId : 0
     * beginStoreName : string
     * endType : 0
     * endAddress : string
     * endLng : 0
     * endLat : 0
     * endStoreId : 0
     * endStoreName : string
     * cityId : 0
     * carTypeId : 0
     * priceId : 0
     * beginTime : string
     * endTime : string
     */

    private int beginType;
    private String beginAddress;
    private double beginLng;
    /**
     * Coordinates are doubles that read 0.0 until set, so an unset start point cannot be told
     * apart from longitude 0, latitude 0.
     */
    private double beginLat;
    private int beginStoreId;
    /**
     * Only the store name carries the marker; beginStoreId beside it does not.
     */
    @RequestParametersIgnore
    private String beginStoreName;
    private int endType;
    private String endAddress;
    private double endLng;
    private double endLat;
    private int endStoreId;
    @RequestParametersIgnore
    private String endStoreName;
    private int carTypeId;
    private int cityId;
    private int priceId;
    /**
     * Times are held twice, as Strings here and as Calendar objects below; setBeginTime does not
     * touch calendar_begin, nor the reverse, so after one is updated the other still holds its old
     * value.
     */
    private String beginTime;
    private String endTime;
    /**
     * 以下变量不用转JSON
     */
    @RequestParametersIgnore
    private Calendar calendar_begin;
    @RequestParametersIgnore
    private Calendar calendar_end;

    /**
     * TYPE_DAODIAN is 1 and TYPE_SHANGMEN is 2. setBeginType and setEndType accept any int, and a
     * fresh bean reads 0 for both, which matches neither constant.
     */
    public static final int TYPE_DAODIAN=1;
    public static final int TYPE_SHANGMEN=2;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    public void setBeginLng(double beginLng) {
        this.beginLng = beginLng;
    }

    public double getBeginLat() {
        return beginLat;
    }

    public void setBeginLat(double beginLat) {
        this.beginLat = beginLat;
    }

    public int getBeginStoreId() {
        return beginStoreId;
    }

    public void setBeginStoreId(int beginStoreId) {
        this.beginStoreId = beginStoreId;
    }

    public String getBeginStoreName() {
        return beginStoreName;
    }

    public void setBeginStoreName(String beginStoreName) {
        this.beginStoreName = beginStoreName;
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

    public String getEndStoreName() {
        return endStoreName;
    }

    public void setEndStoreName(String endStoreName) {
        this.endStoreName = endStoreName;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Calendar getCalendar_begin() {
        return calendar_begin;
    }

    /**
     * Stores the caller's Calendar reference, not a copy, so a later change such as
     * add(Calendar.DAY_OF_MONTH, 1) on that object shows through getCalendar_begin.
     */
    public void setCalendar_begin(Calendar calendar_begin) {
        this.calendar_begin = calendar_begin;
    }

    public Calendar getCalendar_end() {
        return calendar_end;
    }

    /**
     * Works like setCalendar_begin: it shares the passed Calendar, and a null argument clears the
     * field.
     */
    public void setCalendar_end(Calendar calendar_end) {
        this.calendar_end = calendar_end;
    }
}
