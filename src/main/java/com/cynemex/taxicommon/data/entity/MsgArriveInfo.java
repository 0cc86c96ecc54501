/*
 * Holds the order id carried by a driver-arrival push and is Serializable with a fixed version id.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 司机到达推送(类型4)
 */
public class MsgArriveInfo implements Serializable {
    private static final long serialVersionUID = 3161231314813709894L;

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
