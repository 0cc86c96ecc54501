/*
 * Holds a list of DriverLocationInfo entries as a RequestBean data payload, stored and returned as
 * given, null until set.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.DriverLocationInfo;

import java.util.List;

public class DriverLocationBean extends RequestBean {

    private List<DriverLocationInfo> data;

    public List<DriverLocationInfo> getData() {
        return data;
    }

    public void setData(List<DriverLocationInfo> data) {
        this.data = data;
    }
}
