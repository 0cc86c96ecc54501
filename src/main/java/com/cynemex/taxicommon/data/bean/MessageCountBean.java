/*
 * Holds an Integer count as a RequestBean payload; getData turns a null value into 0.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

public class MessageCountBean extends RequestBean {
    private Integer data;

    public Integer getData() {
        return data == null ? 0 : data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
