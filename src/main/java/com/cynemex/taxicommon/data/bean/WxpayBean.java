/*
 * Holds one WxpayInfo as the data payload of a RequestBean, with a fixed serialVersionUID and a
 * plain getter and setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.WxpayInfo;

public class WxpayBean extends RequestBean {

    private static final long serialVersionUID = 4423590300342330302L;

    private WxpayInfo data;

    public WxpayInfo getData() {
        return data;
    }

    public void setData(WxpayInfo data) {
        this.data = data;
    }

}
