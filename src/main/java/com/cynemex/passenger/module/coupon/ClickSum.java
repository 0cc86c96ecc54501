/*
 * Declares one no-argument callback, click, with no implementation here.
 */
package com.cynemex.passenger.module.coupon;

public interface ClickSum {
	void click();
}
