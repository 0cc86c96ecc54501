package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;

import java.util.List;

/**
 * Response wrapper whose payload is a list of OrderInfo, null until set.
 */
public class OrderListBean extends RequestBean {
    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }
}
