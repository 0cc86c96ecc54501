/*
 * Holds one DriverInfo in the data field of a RequestBean, exposed only through a getter and
 * setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.DriverInfo;

public class DriverBean extends RequestBean {
    private DriverInfo data;

    public DriverInfo getData() {
        return data;
    }

    public void setData(DriverInfo data) {
        this.data = data;
    }
}
