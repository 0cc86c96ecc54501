/*
 * Holds one order record with exactly the same fields, types and getter/setter pairs as
 * GetChildOrdersBean. It is a separate class with no shared supertype and it does not implement
 * Serializable. Setters store their arguments unchanged and getters return them unchanged, with no
 * checks and no derived values, and every field keeps its Java default until set. Passing an
 * instance to ObjectOutputStream throws NotSerializableException, so carrying this data along a
 * path that requires Serializable means copying it field by field.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

/**
 * With no common supertype or interface, code cannot treat this class and GetChildOrdersBean
 * interchangeably. Each has to be read through its own getters.
 */
public class GetOrderDetailByQrCodeBean {

    /**
     * Ids are primitive ints, so an id that was never set reads as 0 and looks the same as a real
     * id of 0.
     */
    private int orderId;
    private String orderNo;
    private int userId;
    private int classesRunId;
    private int beginSiteId;
    private String beginSiteName;
    private int endSiteId;
    private String endSiteName;
    /**
     * Amounts are binary doubles. For example, adding 0.1 and 0.2 gives 0.30000000000000004, so
     * comparisons on summed prices should allow for rounding.
     */
    private double ticketPrice;
    /**
     * This amount and totalPrice are stored independently of ticketPrice, and no setter here
     * recomputes one from another.
     */
    private double disPrice;
    private double totalPrice;
    private String ctime;
    /**
     * Object-typed fields accept any runtime type, including null, as supplied by the filling
     * code. Readers use instanceof before casting.
     */
    private Object payType;
    private Object payId;
    private String payStatus;
    private Object payTime;
    /**
     * status, payStatus and statusName are unconstrained Strings, and nothing here keeps them
     * consistent with each other.
     */
    private String status;
    private Object useTime;
    private Object checkUserId;
    /**
     * Refers to another order by id and reads as 0 when unset.
     */
    private int parentOrderId;
    /**
     * Stored as the raw String it was set to. This class neither generates nor checks its content.
     */
    private String qrCode;
    private Object remark;
    private Object couponExampleId;
    private Object applyRefundTime;
    private Object cardExampleId;
    private int commuterTicketType;
    private Object mobile;
    private Object name;
    private Object realName;
    private int countDaikuikuan;
    private Object classRunTime;
    private String classesName;
    private String statusName;
    private Object sons;
    /**
     * Date and time values (ctime, date, departTime, backDepartTime) are Strings that this class
     * never parses or validates.
     */
    private String date;
    private Object idNumber;
    private int commuterTimes;
    private String departTime;
    private String backDepartTime;
    /**
     * Defaults to false until set. Its spelling carries through to the accessor names isDispaly
     * and setDispaly.
     */
    private boolean dispaly;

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

    public int getClassesRunId() {
        return classesRunId;
    }

    public void setClassesRunId(int classesRunId) {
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

    /**
     * Returns the stored reference, not a copy, so changes to a mutable value through it show up
     * in this order as well.
     */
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

    public int getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(int parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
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

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Returns the untyped Object exactly as stored, so a caller has to cast any nested structure
     * itself.
     */
    public Object getSons() {
        return sons;
    }

    public void setSons(Object sons) {
        this.sons = sons;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Object getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Object idNumber) {
        this.idNumber = idNumber;
    }

    public int getCommuterTimes() {
        return commuterTimes;
    }

    public void setCommuterTimes(int commuterTimes) {
        this.commuterTimes = commuterTimes;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getBackDepartTime() {
        return backDepartTime;
    }

    public void setBackDepartTime(String backDepartTime) {
        this.backDepartTime = backDepartTime;
    }

    /**
     * A boolean getter with the is-prefix, which JavaBeans tools read as a property named dispaly.
     */
    public boolean isDispaly() {
        return dispaly;
    }

    public void setDispaly(boolean dispaly) {
        this.dispaly = dispaly;
    }
}
