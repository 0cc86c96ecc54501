/*
 * Holds the order id and a company phone number from an order-closed push, both as strings.
 * Implements Serializable with a fixed version id.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 订单关闭推送(类型12)
 */
public class MsgClosedInfo implements Serializable {
    private static final long serialVersionUID = 6005612991536179870L;

    private String orderId;
    private String companyPhone;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }
}
