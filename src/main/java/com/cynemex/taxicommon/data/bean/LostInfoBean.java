/*
 * Holds one LostInfo as the data payload of a RequestBean, with only a plain getter and setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.LostInfo;

public class LostInfoBean extends RequestBean {
    private LostInfo data;

    public LostInfo getData() {
        return data;
    }

    public void setData(LostInfo data) {
        this.data = data;
    }
}
