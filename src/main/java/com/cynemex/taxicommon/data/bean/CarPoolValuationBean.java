/*
 * Holds one CarPoolValuationInfo as the data payload of a RequestBean, with a plain getter and
 * setter and no other logic.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.CarPoolValuationInfo;

public class CarPoolValuationBean extends RequestBean {
    private CarPoolValuationInfo data;

    public CarPoolValuationInfo getData() {
        return data;
    }

    public void setData(CarPoolValuationInfo data) {
        this.data = data;
    }
}
