/*
 * Plain holder of an order's type, distance and price values.
 */
package com.cynemex.passenger.module.home;

public class CreateSpecialOrderEventObj {	
	public int type;
	public double distance;
	public double price;
}
