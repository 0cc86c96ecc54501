/*
 * Wraps one BestPayInfo as the data payload of a RequestBean, exposed through a plain getter and
 * setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.BestPayInfo;

public class BestPayBean extends RequestBean {
    private BestPayInfo data;

    public BestPayInfo getData() {
        return data;
    }

    public void setData(BestPayInfo data) {
        this.data = data;
    }
}
