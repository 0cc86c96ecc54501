/*
 * Holds one SpecialValuationInfo as the data payload of a RequestBean, adding only a getter and
 * setter for it.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.SpecialValuationInfo;

public class SpecialValuationBean extends RequestBean {
    private SpecialValuationInfo data;

    public SpecialValuationInfo getData() {
        return data;
    }

    public void setData(SpecialValuationInfo data) {
        this.data = data;
    }
}
