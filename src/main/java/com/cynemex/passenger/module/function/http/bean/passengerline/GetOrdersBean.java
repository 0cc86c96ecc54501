/*
 * Carries one order record as a mutable data holder: each field is private and is reached only
 * through a getter that returns it unchanged and a setter that overwrites it, with no validation
 * and no derived values. Numeric ids and counts are ints that read 0 until set, and prices are
 * doubles. 23 of the 39 fields are typed Object, so they hold whatever value is assigned, and
 * callers must check the runtime type before casting. Implementing Serializable lets an instance
 * pass through Java object streams, provided every value it holds is itself serializable.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

import java.io.Serializable;

/**
 * 获取我的包车订单列表中的数据
 *
 */
public class GetOrdersBean implements Serializable{

    /**
     * orderId : 0
     * orderNo : string
     * userId : 0
     * classesRunId : 0
     * beginSiteId : 0
     * beginSiteName : string
     * endSiteId : 0
     * endSiteName : string
     * ticketPrice : 0
     * countDaikuikuan : 0
     * disPrice : 0
     * totalPrice : 0
     * ctime : string
     * payType : string
     * payId : string
     * payStatus : string
     * payTime : string
     * status : string
     * useTime : string
     * checkUserId : 0
     * parentOrderId : 0
     * qrCode : string
     * remark : string
     * couponExampleId : 0
     * applyRefundTime : string
     * cardExampleId : 0
     * commuterTicketType : 0
     * mobile : string
     * name : string
     * realName : string
     * classesName : string
     * classRunTime : string
     * statusName : string
     * sons : [{"backDepartTime":"string","beginSiteId":0,"beginSiteName":"string","bookBeginSiteId":0,"bookBeginSiteName":"string","bookEndSiteId":0,"bookEndSiteName":"string","ctime":"string","date":"string","departTime":"string","endSiteId":0,"endSiteName":"string","id":0,"lineId":0,"lineName":"string","name":"string","orderId":0,"remark":"string","userId":0}]
     * date : string
     * idNumber : string
     * commuterTimes : string
     * departTime : string
     * backDepartTime : string
     */

    private int orderId;
    /**
     * orderNo is kept as a String beside the int orderId; nothing here ties the two together, so
     * each must be set on its own.
     */
    private String orderNo;
    private int userId;
    /**
     * The header sample shows a number here, but the field is typed Object, so a stored value
     * comes back exactly as it was set, whether Integer, Double, String or null, and needs an
     * instanceof check before any cast.
     */
    private Object classesRunId;
    private int beginSiteId;
    private String beginSiteName;
    private int endSiteId;
    private String endSiteName;
    /**
     * Prices are doubles, so fractional amounts such as 0.1 are stored as the nearest binary
     * value; round or format them before display or comparison.
     */
    private double ticketPrice;
    /**
     * Stays 0 until setCountDaikuikuan is called, so reading zero cannot tell an unset count from
     * a real zero.
     */
    private int countDaikuikuan;
    private double disPrice;
    /**
     * No method derives totalPrice from ticketPrice and disPrice; all three are stored as given,
     * so changing one leaves the other two as they were.
     */
    private double totalPrice;
    private String ctime;
    private Object payType;
    private Object payId;
    /**
     * payStatus, status and statusName are free Strings with no constants or checks here; compare
     * them with equals, because == on strings tests identity.
     */
    private String payStatus;
    private Object payTime;
    private String status;
    private Object useTime;
    private Object checkUserId;
    private Object parentOrderId;
    private Object qrCode;
    private Object remark;
    private Object couponExampleId;
    private Object applyRefundTime;
    private Object cardExampleId;
    private int commuterTicketType;
    private Object mobile;
    private Object name;
    private Object realName;
    private Object classesName;
    private Object classRunTime;
    /**
     * statusName is stored apart from status, and setting one never updates the other.
     */
    private String statusName;
    /**
     * The header sample lists sons as an array of objects with their own ids, sites and times, yet
     * the field is a bare Object; a caller must test the runtime type before iterating, and a
     * fresh bean returns null here.
     */
    private Object sons;
    private Object date;
    private Object idNumber;
    private Object commuterTimes;
    private Object departTime;
    private Object backDepartTime;

    /**
     * Returns 0 for a bean whose order id was never set, since int fields start at 0.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored reference as is; it does not convert to the number shown in the header
     * sample.
     */
    public Object getClassesRunId() {
        return classesRunId;
    }

    public void setClassesRunId(Object classesRunId) {
        this.classesRunId = classesRunId;
    }

    public int getBeginSiteId() {
        return beginSiteId;
    }

    public void setBeginSiteId(int beginSiteId) {
        this.beginSiteId = beginSiteId;
    }

    public String getBeginSiteName() {
        return beginSiteName;
    }

    public void setBeginSiteName(String beginSiteName) {
        this.beginSiteName = beginSiteName;
    }

    public int getEndSiteId() {
        return endSiteId;
    }

    public void setEndSiteId(int endSiteId) {
        this.endSiteId = endSiteId;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    /**
     * Accepts any double, including negative values or NaN, with no range check.
     */
    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public double getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(double disPrice) {
        this.disPrice = disPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public Object getPayType() {
        return payType;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public Object getPayId() {
        return payId;
    }

    public void setPayId(Object payId) {
        this.payId = payId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getUseTime() {
        return useTime;
    }

    public void setUseTime(Object useTime) {
        this.useTime = useTime;
    }

    public Object getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(Object checkUserId) {
        this.checkUserId = checkUserId;
    }

    public Object getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(Object parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public Object getQrCode() {
        return qrCode;
    }

    public void setQrCode(Object qrCode) {
        this.qrCode = qrCode;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getCouponExampleId() {
        return couponExampleId;
    }

    public void setCouponExampleId(Object couponExampleId) {
        this.couponExampleId = couponExampleId;
    }

    public Object getApplyRefundTime() {
        return applyRefundTime;
    }

    public void setApplyRefundTime(Object applyRefundTime) {
        this.applyRefundTime = applyRefundTime;
    }

    public Object getCardExampleId() {
        return cardExampleId;
    }

    public void setCardExampleId(Object cardExampleId) {
        this.cardExampleId = cardExampleId;
    }

    public int getCommuterTicketType() {
        return commuterTicketType;
    }

    public void setCommuterTicketType(int commuterTicketType) {
        this.commuterTicketType = commuterTicketType;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getRealName() {
        return realName;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    /**
     * The countDaikuikuan accessors sit here, out of field order; they read and write the field
     * declared beside the prices.
     */
    public int getCountDaikuikuan() {
        return countDaikuikuan;
    }

    public void setCountDaikuikuan(int countDaikuikuan) {
        this.countDaikuikuan = countDaikuikuan;
    }

    public Object getClassRunTime() {
        return classRunTime;
    }

    public void setClassRunTime(Object classRunTime) {
        this.classRunTime = classRunTime;
    }

    public Object getClassesName() {
        return classesName;
    }

    public void setClassesName(Object classesName) {
        this.classesName = classesName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Returns null until setSons is called; any cast of the returned value is up to the caller.
     */
    public Object getSons() {
        return sons;
    }

    public void setSons(Object sons) {
        this.sons = sons;
    }

    public Object getDate() {
        return date;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    public Object getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Object idNumber) {
        this.idNumber = idNumber;
    }

    public Object getCommuterTimes() {
        return commuterTimes;
    }

    public void setCommuterTimes(Object commuterTimes) {
        this.commuterTimes = commuterTimes;
    }

    public Object getDepartTime() {
        return departTime;
    }

    public void setDepartTime(Object departTime) {
        this.departTime = departTime;
    }

    public Object getBackDepartTime() {
        return backDepartTime;
    }

    /**
     * backDepartTime is an untyped Object alongside departTime; the two are independent fields,
     * and neither setter touches the other.
     */
    public void setBackDepartTime(Object backDepartTime) {
        this.backDepartTime = backDepartTime;
    }
}
