/*
 * Holds the details of one car model at a store: prices, insurance, deposit, driver-use amounts,
 * limits and store hours. Each field has a plain getter and setter, with no checks and no derived
 * values, so any rule about the prices lives with the caller. Because it implements Serializable,
 * a whole instance can be moved through Java serialization, and every field type here (int,
 * double, String) supports that.
 */
package com.cynemex.passenger.module.function.http.bean.car;

import java.io.Serializable;

public class GetCarModelDetailBean implements Serializable {

    /**
     * A primitive, so it reads 0 when never set; a 0 cannot be told apart from a real id of 0.
     */
    private int carModelStoreId;
    /**
     * Name and description are stored as given and may be null when never set.
     */
    private String carModelName;
    private String carModelDesc;
    private String carImageUrl;     // 车辆图片路径
    /**
     * All money amounts are doubles, so sums and comparisons carry floating-point rounding. For
     * example, 0.1 + 0.2 does not equal 0.3 exactly, so format the values or round them before
     * display or equality checks.
     */
    private double nightPrice;      // 夜间调度费
    private double mondayPrice;     // 周一至周四 出行费用
    private double fridayPrice;     // 周五至周日 出行费用
    private double saturdayPrice;   // 周六 出行费用
    /**
     * Both this and now are plain Strings with no format enforced, so comparing them with device
     * dates requires the caller to parse them.
     */
    private String nowDate;         // 服务器今日日期
    private double weekPrice;       // 周套餐价格
    private double subMonthPrice;   // 月租金
    private double monthPrice;      // 抵扣月价格
    /**
     * A double like the price fields, so fractional distances are kept; it defaults to 0.0 when
     * never set.
     */
    private double limitMil;        // 月套餐/周套餐的 优惠包公里
    private double timeOutMilPrice; // 平台超里程价格
    private double timeOutPrice;    // 平台超时费
    private double insurePrice;     // 保险费(每天)
    private double insureDutyPrice; // 免责险(前台显示)
    private double cashPrice;       // 押金
    private double breakPrice;      // 违章手续费
    private double driverDayPrice;  // 司机用车日金额
    private double driverMonthPrice; // 司机用车月金额
    private double driverInsurePrice; // 司机月车损险金额
    /**
     * Stored and returned exactly as given, like its neighbouring driver fields.
     */
    private double driverLimitMil;
    private double driverTimeOutMilPrice; // 司机超里程费用
    private double driverTimeOutPrice; // 司机超时费用
    private String now;
    /**
     * Opening and closing times are kept as text. Checking whether a chosen time falls between
     * them means parsing both, and a null means the value was never set.
     */
    private String storeBeginTime;
    private String storeEndTime;

    /**
     * Each accessor below only reads or writes its field. Negative, zero or NaN amounts pass
     * through unchanged, and no accessor converts units.
     */
    public int getCarModelStoreId() {
        return carModelStoreId;
    }

    public void setCarModelStoreId(int carModelStoreId) {
        this.carModelStoreId = carModelStoreId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarModelDesc() {
        return carModelDesc;
    }

    public void setCarModelDesc(String carModelDesc) {
        this.carModelDesc = carModelDesc;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }

    public double getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(double nightPrice) {
        this.nightPrice = nightPrice;
    }

    public double getMondayPrice() {
        return mondayPrice;
    }

    public void setMondayPrice(double mondayPrice) {
        this.mondayPrice = mondayPrice;
    }

    public double getFridayPrice() {
        return fridayPrice;
    }

    public void setFridayPrice(double fridayPrice) {
        this.fridayPrice = fridayPrice;
    }

    public double getSaturdayPrice() {
        return saturdayPrice;
    }

    public void setSaturdayPrice(double saturdayPrice) {
        this.saturdayPrice = saturdayPrice;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public double getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(double weekPrice) {
        this.weekPrice = weekPrice;
    }

    public double getSubMonthPrice() {
        return subMonthPrice;
    }

    public void setSubMonthPrice(double subMonthPrice) {
        this.subMonthPrice = subMonthPrice;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(double monthPrice) {
        this.monthPrice = monthPrice;
    }

    public double getLimitMil() {
        return limitMil;
    }

    public void setLimitMil(double limitMil) {
        this.limitMil = limitMil;
    }

    public double getTimeOutMilPrice() {
        return timeOutMilPrice;
    }

    public void setTimeOutMilPrice(double timeOutMilPrice) {
        this.timeOutMilPrice = timeOutMilPrice;
    }

    public double getTimeOutPrice() {
        return timeOutPrice;
    }

    public void setTimeOutPrice(double timeOutPrice) {
        this.timeOutPrice = timeOutPrice;
    }

    public double getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(double insurePrice) {
        this.insurePrice = insurePrice;
    }

    public double getInsureDutyPrice() {
        return insureDutyPrice;
    }

    public void setInsureDutyPrice(double insureDutyPrice) {
        this.insureDutyPrice = insureDutyPrice;
    }

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }

    public double getBreakPrice() {
        return breakPrice;
    }

    public void setBreakPrice(double breakPrice) {
        this.breakPrice = breakPrice;
    }

    public double getDriverDayPrice() {
        return driverDayPrice;
    }

    public void setDriverDayPrice(double driverDayPrice) {
        this.driverDayPrice = driverDayPrice;
    }

    public double getDriverMonthPrice() {
        return driverMonthPrice;
    }

    public void setDriverMonthPrice(double driverMonthPrice) {
        this.driverMonthPrice = driverMonthPrice;
    }

    public double getDriverInsurePrice() {
        return driverInsurePrice;
    }

    public void setDriverInsurePrice(double driverInsurePrice) {
        this.driverInsurePrice = driverInsurePrice;
    }

    public double getDriverLimitMil() {
        return driverLimitMil;
    }

    public void setDriverLimitMil(double driverLimitMil) {
        this.driverLimitMil = driverLimitMil;
    }

    public double getDriverTimeOutMilPrice() {
        return driverTimeOutMilPrice;
    }

    public void setDriverTimeOutMilPrice(double driverTimeOutMilPrice) {
        this.driverTimeOutMilPrice = driverTimeOutMilPrice;
    }

    public double getDriverTimeOutPrice() {
        return driverTimeOutPrice;
    }

    public void setDriverTimeOutPrice(double driverTimeOutPrice) {
        this.driverTimeOutPrice = driverTimeOutPrice;
    }


    /**
     * Returns the raw server text without parsing it.
     */
    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }


    public String getStoreBeginTime() {
        return storeBeginTime;
    }

    public void setStoreBeginTime(String storeBeginTime) {
        this.storeBeginTime = storeBeginTime;
    }

    public String getStoreEndTime() {
        return storeEndTime;
    }

    public void setStoreEndTime(String storeEndTime) {
        this.storeEndTime = storeEndTime;
    }
}
