/*
 * Wraps the body of a notice as one raw HTML string with a getter.
 */
package com.cynemex.passenger.module.function.http.bean.passengernotify;

/**
 * 公告内容（html）
 */
public class SearchPassengerNotifyBean {

    private String notifyValue;

    public String getNotifyValue() {
        return notifyValue;
    }
}
