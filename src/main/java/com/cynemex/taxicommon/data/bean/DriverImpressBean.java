/*
 * Carries a single DriverImpress as the data payload of a RequestBean, with nothing beyond a
 * getter and setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.DriverImpress;

public class DriverImpressBean extends RequestBean {

    private DriverImpress data;

    public DriverImpress getData() {
        return data;
    }

    public void setData(DriverImpress data) {
        this.data = data;
    }

}
