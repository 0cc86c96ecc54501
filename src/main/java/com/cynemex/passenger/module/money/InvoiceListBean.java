/*
 * Response model: data holds a list of finished orders, each with its type, departure time, fare
 * and start and end addresses. Besides the server fields, each order carries a client-only flag,
 * so the same objects also record which rows are ticked for one invoice request.
 */
package com.cynemex.passenger.module.money;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * 可开票的已完成订单（分页）
 */
public class InvoiceListBean extends RequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OrderDoneBean> orderDone;

        public List<OrderDoneBean> getOrderDone() {
            return orderDone;
        }

        public void setOrderDone(List<OrderDoneBean> orderDone) {
            this.orderDone = orderDone;
        }

        public static class OrderDoneBean {
            private int id;
            /**
             * 1 出租车，2 专车，3 跨城拼车，4 包车，其它 小件快递
             */
            private int orderType;
            /**
             * Departure time is a long number rather than text, so it must be formatted before
             * display, unlike createdOnStr in GetBalanceBean.
             */
            private long departTime;
            /**
             * Fare is a double, so totals over several ticked orders carry binary rounding and
             * need formatting.
             */
            private double fare;
            /**
             * Start and end places reuse the small AddressEntity below, which keeps only the
             * address text; either one is null if the server omits it.
             */
            private AddressEntity origin;
            private AddressEntity dest;
            /**
             * 是否选中开票，仅客户端使用
             */
            private boolean c;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrderType() {
                return orderType;
            }

            /**
             * Any value other than 1 to 4 falls into the last branch of the mapping on the field,
             * so an unknown code is treated as a parcel order.
             */
            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public long getDepartTime() {
                return departTime;
            }

            public void setDepartTime(long departTime) {
                this.departTime = departTime;
            }

            public double getFare() {
                return fare;
            }

            public void setFare(double fare) {
                this.fare = fare;
            }

            public AddressEntity getOrigin() {
                return origin;
            }

            public void setOrigin(AddressEntity origin) {
                this.origin = origin;
            }

            public AddressEntity getDest() {
                return dest;
            }

            public void setDest(AddressEntity dest) {
                this.dest = dest;
            }

            /**
             * Starts false on each freshly parsed order unless the response carries such a key, so
             * nothing is ticked until setC(true) is called on it.
             */
            public boolean isC() {
                return c;
            }

            public void setC(boolean c) {
                this.c = c;
            }
        }

        /**
         * Maps just the address text of an origin or destination.
         */
        public static class AddressEntity {
            private String address;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
