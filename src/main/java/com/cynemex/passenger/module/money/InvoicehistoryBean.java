/*
 * Response model for past invoice requests; unlike the other list beans, data is the list itself
 * with no inner DataBean, so getData() returns the records directly, or null.
 */
package com.cynemex.passenger.module.money;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * 开票历史（分页）
 */
public class InvoicehistoryBean extends RequestBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Creation time as a long; together with status, amount, title and recipient it forms one
         * history row.
         */
        private long createTime;
        /**
         * 0 未开票，1 已开票
         */
        private int status;
        /**
         * Amount as a double: the total the invoice was requested for.
         */
        private double invoiceMoney;
        private String invoiceTitle;
        /**
         * Recipient name and mobile are plain strings, null when omitted.
         */
        private String receiverName;
        private String receiverMobile;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw int; an absent key leaves 0, which reads as not yet invoiced.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getInvoiceMoney() {
            return invoiceMoney;
        }

        public void setInvoiceMoney(double invoiceMoney) {
            this.invoiceMoney = invoiceMoney;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }
    }
}
