package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;

/**
 * Response wrapper carrying one OrderInfo as its payload, null until set.
 */
public class OrderBean extends RequestBean {
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }
}
