/*
 * Holds one Passenger as the data payload of a RequestBean, exposed through a plain getter and
 * setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.Passenger;

public class PassengerBean extends RequestBean {

    private Passenger data;

    public Passenger getData() {
        return data;
    }

    public void setData(Passenger data) {
        this.data = data;
    }

}
