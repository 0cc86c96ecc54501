/*
 * The fares for one line as three doubles, covering single, round trip and monthly tickets, all
 * read-only.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

/**
 * 票价：单程、往返、月票
 */
public class GetMoneyBean {

    private double price;
    private double doublePrice;
    private double monthPrice;

    public double getPrice() {
        return price;
    }

    public double getDoublePrice() {
        return doublePrice;
    }

    public double getMonthPrice() {
        return monthPrice;
    }
}
