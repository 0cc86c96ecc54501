/*
 * Holds a payment push: the order id, a message text and an amount.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 支付推送(类型5)
 */
public class MsgPayInfo implements Serializable {
    private static final long serialVersionUID = 6176011276805425690L;

    private String orderId;
    private String message;
    /**
     * Boxed Double, so a push without an amount leaves money null; check it before unboxing or
     * formatting it as a number.
     */
    private Double money;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }
}
