/*
 * A created shuttle order: its id, the boarding and drop-off site names, and the ticket and total
 * prices.
 */
package com.cynemex.passenger.module.function.http.bean.passengerorder;

import java.io.Serializable;

/**
 * 生成的班车订单
 */
public class CreatePassengerOrderBean implements Serializable {

    /**
     * Unlike most of the response beans here, it has setters and is Serializable, so its values
     * can be changed before it is serialized.
     */
    private int orderId;
    private String beginSiteName;
    private String endSiteName;
    /**
     * Ticket price and total price are stored separately; nothing here works one out from the
     * other.
     */
    private double ticketPrice;
    private double totalPrice;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getBeginSiteName() {
        return beginSiteName;
    }

    public void setBeginSiteName(String beginSiteName) {
        this.beginSiteName = beginSiteName;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
