/*
 * Plain event object for a small-parcel order: the constructor copies all five values into public,
 * non-final fields, which receivers read directly.
 */
package com.cynemex.passenger.module.home;

/**
 * 小件下单事件：寄件人、电话、物品描述、路程（米）和运费
 */
public class CreateXiaojianOrderEventObj {
	public String name;
	public String phone;
	public String remark;
	public int distance;
	public double price;

	public CreateXiaojianOrderEventObj(String name, String phone, String remark, int distance, double price) {
		this.name = name;
		this.phone = phone;
		this.remark = remark;
		this.distance = distance;
		this.price = price;
	}
}
