/*
 * Response model: getData() yields the balance plus a list of payment records, and both data and
 * the list stay null when the response omits them.
 */
package com.cynemex.passenger.module.money;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * 余额及收支明细（分页）
 */
public class GetBalanceBean extends RequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Amounts are doubles, so a value such as 0.1 + 0.2 comes out as 0.30000000000000004
         * unless it is rounded when formatted.
         */
        private double balance;
        private List<PaymentBean> payment;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public List<PaymentBean> getPayment() {
            return payment;
        }

        public void setPayment(List<PaymentBean> payment) {
            this.payment = payment;
        }

        public static class PaymentBean {
            private String typeName;
            private double money;
            /**
             * Creation time arrives as a ready-made string, unlike the long timestamps in the
             * invoice beans, so no date conversion is applied to it here.
             */
            private String createdOnStr;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getCreatedOnStr() {
                return createdOnStr;
            }

            public void setCreatedOnStr(String createdOnStr) {
                this.createdOnStr = createdOnStr;
            }
        }
    }
}
