/*
 * Extra payload of a push message: task and orderId are both strings that are null when missing,
 * and toString prints both.
 */
package com.cynemex.taxicommon.data.bean;

/**
 * 极光推送附加字段(EXTRA_EXTRA)
 */
public class JPushMsgBean {
    private String task;
    private String orderId;

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "JPushMsgBean{" +
                "task='" + task + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
