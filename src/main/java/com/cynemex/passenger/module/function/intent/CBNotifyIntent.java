/*
 * A serializable pair of notice key and page title, with a getter and setter for each.
 */
package com.cynemex.passenger.module.function.intent;

import java.io.Serializable;

/**
 * 公告页面参数：公告key和标题
 */
public class CBNotifyIntent implements Serializable {

    private String notifyKey;
    private String title;

    public String getNotifyKey() {
        return notifyKey;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
