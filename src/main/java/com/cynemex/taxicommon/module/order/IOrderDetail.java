/*
 * Contract a host screen implements so order fragments can read the current order, replace it,
 * trigger actions and request a reload.
 */
package com.cynemex.taxicommon.module.order;

import com.cynemex.taxicommon.data.entity.OrderInfo;

public interface IOrderDetail {

    String getOrderId();

    int getOrderStatus();

    OrderInfo getOrderInfo();

    void setOrderInfo(OrderInfo orderInfo);

    void action(String type, Object params);

    void requestOrderInfo();

}
