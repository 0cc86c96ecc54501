/*
 * Response wrapper adding a string payload to RequestBean's common fields; data stays null until
 * set.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

/**
 * 通用返回，data为字符串
 */
public class CommonReqBean extends RequestBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
