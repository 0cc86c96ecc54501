/*
 * Models one order and adds derived views over its fields: status and kind checks, time strings,
 * coordinates and a one-line summary. The derived methods build on one another. getLocalReport
 * uses isImme, getStrDistance, getIntSurcharge and getEndAddr. getStrPreTime uses getPreTime, and
 * getStrTime picks departTime or createdOn through isAppoint. getStrDistance reads the current
 * position from one of two location singletons, chosen by TaxiConfig.isDriver. It also stores the
 * metres in the public distance field as a side effect.
 */
package com.cynemex.taxicommon.data.entity;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.bean.AddressBean;
import com.cynemex.taxicommon.utils.DriLocationUtils;
import com.cynemex.taxicommon.utils.MyTimeUtil;

import java.io.Serializable;

/**
 * 说明：订单实体类
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = -8050400662146691415L;
	/**
	 * Public and overwritten by each getStrDistance call that finds both positions; otherwise it
	 * keeps its last value, 0 until first set.
	 */
	public double distance;
	private String id;//ID
	private Integer status;//状态
	private Integer passengerCom;
	private Integer driverCom;

	/**
	 * type is compared as the strings "1" and "0" by isAppoint and isImme. orderType is a separate
	 * int code read by isSpecial, isCarPooling, isTaxi and getCarType.
	 */
	private String type;//类型 0实时 1预约
	private Double fare;//费用
	private Long departTime;//出发时间
	private Long createdOn;//创建时间
	private PassengerInfo passenger;//乘客信息
	private DriverInfo driver;//司机信息
	private AddressBean.AddressData origin;//源
	private String remarks;//备注(乘客)
	private String cancelmsg;//司机取消时的备注
	private Long countdown;//倒计时时间（毫秒）
	private Double price;//系统定价
	private String surcharge;//司机加价
	private Double couponPrice;//结算时使用优惠券的金额（减免）
	private String payType;//司机取消订单支付类型
	private AddressBean.AddressData dest;//目的地
	private OrderComment comment;//订单评价
	private String overTime;//是否超时，0未超时，1已超时
	private int expressstatus;//1为当前快递单，其他为非当前快递单
	private String username;//海运（货运下单时的输入的信息）
	private String userphone;//海运
	private String goodsdescription;//货物描述
	private int orderType;//订单类别，1、打车单，2、专车单，3、4拼车单
	private Integer peopleNum;
	private Long waitTime;
	private Long startOffTime;

	public Long getWaitTime() {
		// A null field maps to 0 here, so callers always get a non-null Long; getStartOffTime does
		// the same.
		return waitTime == null ? 0 : waitTime;
	}

	public void setWaitTime(Long waitTime) {
		this.waitTime = waitTime;
	}

	public Long getStartOffTime() {
		return startOffTime == null ? 0 : startOffTime;
	}

	public void setStartOffTime(Long startOffTime) {
		this.startOffTime = startOffTime;
	}


	public Integer getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(Integer peopleNum) {
		this.peopleNum = peopleNum;
	}

	/**
	 * 是否是等待接单状态
	 * @return true:是，false：否
	 */
	public boolean isWaiting(){
		// Status code 1 means waiting for a driver; the boxed status goes through
		// TypeUtil.getValue before the comparison.
		return TypeUtil.getValue(status) == 1;
	}

	/**
	 * 是否是取消状态
	 * @return
	 */
	public boolean isCancel(){
		int intStatus = TypeUtil.getValue(status);
		// Either 21 or 22 counts as cancelled; no other code does.
		return (intStatus == 21 || intStatus == 22);
	}



	public int getExpressstatus() {
		return expressstatus;
	}

	public void setExpressstatus(int expressstatus) {
		this.expressstatus = expressstatus;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public String getGoodsdescription() {
		return goodsdescription;
	}

	public void setGoodsdescription(String goodsdescription) {
		this.goodsdescription = goodsdescription;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}



	public Double getFare() {
		return fare;
	}

	public void setFare(Double fare) {
		this.fare = fare;
	}

	public Long getDepartTime() {
		return departTime;
	}

	public void setDepartTime(Long departTime) {
		this.departTime = departTime;
	}

	public Long getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Long createdOn) {
		this.createdOn = createdOn;
	}

	public PassengerInfo getPassenger() {
		return passenger;
	}

	public void setPassenger(PassengerInfo passenger) {
		this.passenger = passenger;
	}

	public DriverInfo getDriver() {
		return driver;
	}

	public LatLng getDriverPosition(){
		// Null when no driver is attached.
		return driver == null ? null : driver.getLocation();
	}

	public void setDriverLocation(LatLng latLng){
		// Does nothing when driver is null, so a location set before a driver is attached is not
		// kept anywhere.
		if(driver != null){
			driver.setLocation(latLng);
		}
	}

	public void setDriver(DriverInfo driver) {
		this.driver = driver;
	}

	public AddressBean.AddressData getOrigin() {
		return origin;
	}

	public void setOrigin(AddressBean.AddressData origin) {
		this.origin = origin;
	}

	public AddressBean.AddressData getDest() {
		return dest;
	}

	public void setDest(AddressBean.AddressData dest) {
		this.dest = dest;
	}


public Integer getPassengerCom() {
	// Unlike most getters here, this returns the value through TypeUtil.getValue rather than the
	// raw field, as do getDriverCom and getCountdown.
	return TypeUtil.getValue(passengerCom);
}

	public OrderComment getComment() {
		return comment;
	}

	public void setComment(OrderComment comment) {
		this.comment = comment;
	}

	public String getSurcharge() {
		return surcharge;
	}

	public void setSurcharge(String surcharge) {
		this.surcharge = surcharge;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getCancelmsg() {
		return cancelmsg;
	}

	public void setCancelmsg(String cancelmsg) {
		this.cancelmsg = cancelmsg;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setPassengerCom(Integer passengerCom) {
		this.passengerCom = passengerCom;
	}

	public Integer getDriverCom() {
		return TypeUtil.getValue(driverCom);
	}

	public void setDriverCom(Integer driverCom) {
		this.driverCom = driverCom;
	}

	public Double getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(Double couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public Long getCountdown() {
		return TypeUtil.getValue(countdown);
	}

	public void setCountdown(Long countdown) {
		this.countdown = countdown;
	}

	@Override
	public String toString() {
		return "OrderInfo{" +
       		"overTime='" + overTime + '\'' +
				", id='" + id + '\'' +
				", status=" + status +
				", passengerCom=" + passengerCom +
				", driverCom=" + driverCom +
				", type='" + type + '\'' +
				", fare=" + fare +
				", departTime=" + departTime +
				", createdOn=" + createdOn +
				", passenger=" + passenger +
				", driver=" + driver +
				", origin=" + origin +
				", dest=" + dest +
				", comment=" + comment +
				", surcharge='" + surcharge + '\'' +
				", remarks='" + remarks + '\'' +
				", cancelmsg='" + cancelmsg + '\'' +
				", price=" + price +
				", couponPrice=" + couponPrice +
				", payType='" + payType + '\'' +
				", countdown=" + countdown +
				'}';
	}
	// <editor-fold> 自定义属性“/** **/”
	/********************************************** 自定义属性 ****************************************************/

	/**
	 * 获取订单状态的整数值
     * @return
     */
	public int getIntStatus(){
		return TypeUtil.getValue(status);
	}

	/**
	 * 获取是否是预约单的状态
	 * @return
     */
	public boolean isAppoint(){
		// Exactly "1" is a reservation and exactly "0" is immediate. Any other type value is
		// neither, so isAppoint and isImme can both be false.
		return TypeUtil.getValue(type).equals("1");
	}

	public boolean isImme() {
		return TypeUtil.getValue(type).equals("0");
	}

	/**
	 * 获取起点位置
	 * @return
     */
	public String getStartAddr(){
		// An empty string, not null, when origin is missing; getEndAddr does the same for dest.
		return origin == null ? "" : TypeUtil.getValue(origin.getAddress());
	}

	/**
	 * 获取目的地
	 * @return
     */
	public String getEndAddr(){
		return dest == null ? "" : TypeUtil.getValue(dest.getAddress());
	}

	/**
	 * 获取时间段的通用字符串
     * @param strType
     * @return
     */
	public String getStrTime(int strType){
		long time;
		// Reservations are timed by departure. Every other type, including an unknown one, is
		// timed by creation. strType is passed through to MyTimeUtil unchanged.
		if(isAppoint()) {
			time = TypeUtil.getValue(departTime);
		}else {
			time = TypeUtil.getValue(createdOn);
		}
		return MyTimeUtil.getTimeString(time,strType);
	}

	/**
	 * 获取司机提前接单提醒的时间
     * @return
     */
	public long getPreTime(int min){
		long time = TypeUtil.getValue(getDepartTime());
		// min is converted to milliseconds in int arithmetic before being subtracted, so min 30
		// removes 1,800,000 ms, and min above 35,791 overflows int before widening.
		time -= (min * 60 * 1000);
		return time;
	}

	/**
	 * 获取司机提前接单提醒的字符串
	 * @return
     */
	public String getStrPreTime(int min){
		return MyTimeUtil.getTimeString(getPreTime(min), 0);
	}

	/**
	 * 获取整数类型的附加金
     * @return
     */
	public int getIntSurcharge(){
		int i = 0;
		try {
			// A null or non-numeric surcharge makes Float.valueOf throw. The exception is caught,
			// so the result stays 0. Fractions truncate toward zero, so "12.9" gives 12 and "-3.5"
			// gives -3.
			float sur = Float.valueOf(surcharge);
			i = (int)sur;
		}catch (Exception e){

		}
		return i;

	}

	/**
	 * 获取备注
	 * @return
     */
	public String getStrRemarks(){
		return TypeUtil.getValue(remarks);
	}

	/**
	 * 获取开始位置的经纬度
	 * @return
     */
	public LatLng getOriginLL() {
		// Builds a new LatLng from origin's latitude and longitude on each call; null when origin
		// is missing, and getDestLL does the same for dest.
		return origin == null ? null : new LatLng(origin.getLat(), origin.getLng());
	}

	/**
	 * 获取结束位置的经纬度
	 * @return
     */
	public LatLng getDestLL() {
		return dest == null ? null : new LatLng(dest.getLat(), dest.getLng());
	}

	/**
	 * 把距离转换为字符串
     * @param distance
     * @return
     */
	private String getStrDistance(double distance) {
		// Below 1000 the metres are truncated to an int, so 999.7 gives "999米". From exactly
		// 1000.0 the value is divided into kilometres, passed to MathUtil.getStrValue with 1 as
		// second argument, and given the 公里 suffix.
		return distance <1000 ? ((int)distance +"米") : MathUtil.getStrValue(distance/1000, 1)+"公里";
	}

	/**
	 * 获取当前位置与起点的距离的字符串
     * @return
     */
	public String getStrDistance(){
		LatLng originLL = getOriginLL();
		if(originLL == null){
			return "";
		}
		LatLng currentLL;
		// Drivers read DriLocationUtils and passengers LocationUtils; a null position from either
		// returns an empty string without touching distance.
		if(TaxiConfig.isDriver()){
			currentLL = DriLocationUtils.getInstance().getMyLocation();
		}else {
			currentLL = LocationUtils.getInstance().getMyLocation(null);
		}
		if(currentLL == null){
			return "";
		}
		// The result is stored in the distance field before it is formatted.
		distance = DistanceUtil.getDistance(originLL, currentLL);
		return getStrDistance(distance);
	}

	/**
	 * 获取抢单成功的提醒语
     * @param cxt
     * @return
     */
	public String getSuccessReport(Context cxt){
		String report;
		// Only immediate orders name the start address; every other type, not only reservations,
		// gets the pre-booked message.
		if(isImme()){
			report= cxt.getString(R.string.sh_grab_success_imme, getStartAddr());
		}else{
			report= cxt.getString(R.string.sh_grab_success_pre);
		}
		return  report;
	}

	/**
	 * 订单是否超时
     * @return
     */
	public boolean isOverTime(){
		// Both isOverTime and getIsOverTime test for exactly "1"; getIsOverTime checks emptiness
		// itself instead of going through TypeUtil.
		return TypeUtil.getValue(overTime).equals("1");
	}

	/**
	 * 获取整数类型的倒计时
     * @return
     */
	public int getIntCountdown(){
		int i = 0;
		try {
			// Milliseconds become whole seconds by truncation, so 5,999 ms gives 5.
			i = (int) (TypeUtil.getValue(countdown) / 1000);
		}catch (Exception e){

		}
		return i;
	}

	/**
	 * 获取司机电话
     * @return
     */
	public String getDriPhone(){
		return driver == null ? null : driver.getMobile();
	}
	/**
	 * 获取乘客电话
     * @return
     */
	public String getPassPhone(){
		return passenger == null ? null : passenger.getMobile();
	}

	public boolean getIsOverTime() {
		return !TextUtils.isEmpty(overTime) && overTime.equals("1");
	}

	/**
	 * 获得通报消息
	 * @return
     */
	public String getLocalReport(){
		StringBuilder str = new StringBuilder();
		// Immediate orders lead with 实时 and, when a position is known, the distance; all other
		// orders lead with 预约 and the departure time, for example an immediate order 500 m away
		// with surcharge "10" from A to B and no remarks gives 实时，距您500米，空驶费10元，从A到B.
		if(isImme()){
			str.append("实时，");
			String strDistance = getStrDistance();
			if(!TextUtils.isEmpty(strDistance)) {
				str.append("距您");
				str.append(strDistance);
				str.append("，");
			}
		}else {
			str.append("预约，");
			str.append(MyTimeUtil.getReportTime(departTime));
			str.append("，");
		}
		// The surcharge appears only when its truncated value is positive, so "8.5" adds 空驶费8元 and
		// "0.9" adds nothing.
		int intSurcharge = getIntSurcharge();
		if(intSurcharge > 0) {
			str.append("空驶费");
			str.append(intSurcharge);
			str.append("元，");
		}
		str.append("从");
		// origin is dereferenced with no null check, so it must be set before calling this.
		str.append(origin.getAddress());
		str.append("到");
		str.append(getEndAddr());
		// Remarks follow a comma only when non-empty, so a blank remark leaves no trailing comma.
		if(!TextUtils.isEmpty(remarks)) {
			str.append("，");
			str.append(remarks);
		}
		return str.toString();
	}

	public boolean isSpecial() {
		return orderType == 2;
	}

	public boolean isCarPooling() {
		// Both 3 and 4 count as car pooling, the same codes getCarType maps to CAR_POOLING.
		return orderType == 3 || orderType == 4;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * Only 2 maps to SPECIAL, and 3 or 4 map to CAR_POOLING, as in isCarPooling. 1 and any
	 * unknown value map to TAXI.
	 */
	public CarType getCarType() {
		CarType carType;
		if(orderType == 2) {
			carType = CarType.SPECIAL;
		}else if(orderType == 3 || orderType == 4) {
			carType = CarType.CAR_POOLING;
		}else{
			carType = CarType.TAXI;
		}
		return carType;
	}

	public boolean isTaxi() {
		// Only 1 is a taxi here, whereas getCarType also maps unknown codes such as 0 to TAXI. So
		// isTaxi can be false while getCarType returns TAXI.
		return orderType == 1;
	}
/********************************************** 自定义属性 ****************************************************/
	// </editor-fold>
}
