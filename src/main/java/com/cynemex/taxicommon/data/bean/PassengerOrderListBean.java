/*
 * Wraps a ListBean that splits OrderInfo entries into orderDone and orderDoing lists, as the data
 * payload of a RequestBean.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;

import java.io.Serializable;
import java.util.List;

public class PassengerOrderListBean extends RequestBean {

    private static final long serialVersionUID = 3737194583551939177L;

    private ListBean data;

    public ListBean getData() {
        return data;
    }

    public void setData(ListBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable with its own serialVersionUID, so it needs no enclosing
     * PassengerOrderListBean and serialises without one; both lists are null until set.
     */
    public static class ListBean implements Serializable {

        private static final long serialVersionUID = -6682785541836507929L;

        /**
         * The two lists are held and returned as given, with no copying or sorting.
         */
        private List<OrderInfo> orderDone;
        private List<OrderInfo> orderDoing;

        public List<OrderInfo> getOrderDone() {
            return orderDone;
        }

        public void setOrderDone(List<OrderInfo> orderDone) {
            this.orderDone = orderDone;
        }

        public List<OrderInfo> getOrderDoing() {
            return orderDoing;
        }

        public void setOrderDoing(List<OrderInfo> orderDoing) {
            this.orderDoing = orderDoing;
        }
    }
}
