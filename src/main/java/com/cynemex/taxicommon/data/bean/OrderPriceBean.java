/*
 * Wraps a single OrderPrice as the data payload of a RequestBean, with a fixed serialVersionUID
 * and a plain getter and setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.OrderPrice;

public class OrderPriceBean extends RequestBean {

    private static final long serialVersionUID = 8158102861879404583L;

    private OrderPrice data;

    public OrderPrice getData() {
        return data;
    }

    public void setData(OrderPrice data) {
        this.data = data;
    }

}
