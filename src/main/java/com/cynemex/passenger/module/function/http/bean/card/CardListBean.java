/*
 * A card plan the user can buy, with the amount paid and the amount credited kept as separate
 * doubles.
 */
package com.cynemex.passenger.module.function.http.bean.card;

/**
 * 可购买的卡（充值方案）
 */
public class CardListBean {

    private long id;
    private String name;
    /**
     * 支付金额
     */
    private double payMoney;
    /**
     * 到账金额
     */
    private double getMoney;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * The getter name repeats "get" because the field is itself named getMoney; it returns the
     * credited amount, not the paid one.
     */
    public double getGetMoney() {
        return getMoney;
    }
}
