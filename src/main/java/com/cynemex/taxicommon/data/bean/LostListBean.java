/*
 * Holds a list of LostInfo entries as the data payload of a RequestBean, null until set and
 * returned as stored.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.LostInfo;

import java.util.List;

public class LostListBean extends RequestBean {

    private List<LostInfo> data;

    public List<LostInfo> getData() {
        return data;
    }

    public void setData(List<LostInfo> data) {
        this.data = data;
    }
}
