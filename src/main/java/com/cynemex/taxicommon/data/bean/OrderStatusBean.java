/*
 * Response model for the passenger's current order on the home page, wrapping a status code and
 * the matching OrderInfo.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;

/**
 * 乘客首页当前订单状态
 */
public class OrderStatusBean extends RequestBean {
    private HomeOrderStatus data;

    public HomeOrderStatus getData() {
        return data;
    }

    public void setData(HomeOrderStatus data) {
        this.data = data;
    }

    /**
     * status: "2"进行中, "3"待支付, "4"预约提醒；order为对应订单
     */
    public static class HomeOrderStatus {
        /**
         * status is a String, so compare it with "2", "3" or "4" using equals, not as a number;
         * order is null when its key is absent.
         */
        private String status;
        private OrderInfo order;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public OrderInfo getOrder() {
            return order;
        }

        public void setOrder(OrderInfo order) {
            this.order = order;
        }
    }
}
