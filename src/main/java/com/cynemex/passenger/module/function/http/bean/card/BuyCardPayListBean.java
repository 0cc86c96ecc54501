/*
 * One card purchase record, with the total paid as a double and the pay time as an unparsed
 * string.
 */
package com.cynemex.passenger.module.function.http.bean.card;

/**
 * 购卡记录
 */
public class BuyCardPayListBean {

    private double totalPrice;
    private String payTime;

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getPayTime() {
        return payTime;
    }
}
