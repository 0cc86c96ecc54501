/*
 * Wraps one string key with a getter and setter. The key stays null until setNotifyKey is called.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengernotify;

public class SearchPassengerNotifyRequestBean {
    private String notifyKey;

    public String getNotifyKey() {
        return notifyKey;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }
}
