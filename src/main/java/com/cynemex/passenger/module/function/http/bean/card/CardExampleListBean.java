/*
 * Read-only view of a card the user holds: its id, name, validity, balance, days left and start
 * time.
 */
package com.cynemex.passenger.module.function.http.bean.card;

/**
 * 用户持有的卡
 */
public class CardExampleListBean {

    private long id;
    private String cardName;
    /**
     * 有效天数
     */
    private String validDate;
    private double balance;
    /**
     * 剩余天数，0 表示已过期
     */
    private int balanceDay;
    private String startTime;

    public long getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Returned as the raw string, so any arithmetic on the number of days needs parsing first.
     */
    public String getValidDate() {
        return validDate;
    }

    public double getBalance() {
        return balance;
    }

    public int getBalanceDay() {
        return balanceDay;
    }

    public String getStartTime() {
        return startTime;
    }
}
