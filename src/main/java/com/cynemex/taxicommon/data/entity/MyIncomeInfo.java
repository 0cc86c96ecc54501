/*
 * Holds a driver's income totals, a five-month history and a list of payment records as plain
 * fields set through setters. The Str getters turn the boxed totals into display text through two
 * private formatters that share the DecimalFormat pattern "#.#". getMoneyFormat adds a 元 suffix
 * and getMoneyStr does not. Both formatters turn null into zero. The nested PaymentListEntity
 * carries one transaction record and formats its own creation time.
 */
package com.cynemex.taxicommon.data.entity;

import com.cynemex.base.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 记录司机收入与消费信息
 */
public class MyIncomeInfo {


    /**
     * incomeSum : 0.0
     * incomeMon : 0.0
     * fiveIncome : []
     * paymentList : []
     */
    private Double incomeSum;//司机总收入
    private Double incomeMon;//本月收入
    private Double incomeExt;//上月
    /**
     * Integer amounts, unlike the Double totals. The setter stores the given list reference and
     * the getter returns that same reference.
     */
    private List<Integer> fiveIncome;//记录前五个月的收入
    private List<PaymentListEntity> paymentList;//交易记录集合

    public Double getIncomeSum() {
        return incomeSum;
    }

    public String getIncomeSumStr() {
        return getMoneyFormat(incomeSum);
    }

    public void setIncomeSum(Double incomeSum) {
        this.incomeSum = incomeSum;
    }

    public Double getIncomeMon() {
        return incomeMon;
    }

    public String getIncomeMonStr() {
        return getMoneyFormat(incomeMon);
    }

    public void setIncomeMon(Double incomeMon) {
        this.incomeMon = incomeMon;
    }

    public Double getIncomeExt() {
        return incomeExt;
    }

    public String getIncomeExtStr() {
        return getMoneyFormat(incomeExt);
    }
    /**
     * Same number as getIncomeExtStr but without 元, and null gives "0" rather than "0元".
     */
    public String getIncomeExtStr1() {
        return getMoneyStr(incomeExt);
    }

    public void setIncomeExt(Double incomeExt) {
        this.incomeExt = incomeExt;
    }

    public List<Integer> getFiveIncome() {
        return fiveIncome;
    }

    public void setFiveIncome(List<Integer> fiveIncome) {
        this.fiveIncome = fiveIncome;
    }

    public List<PaymentListEntity> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<PaymentListEntity> paymentList) {
        this.paymentList = paymentList;
    }

    /**
     * Static nested type, so it holds no reference to an enclosing MyIncomeInfo. HomeMsgInfo
     * parses it on its own from a message string.
     */
    public static class PaymentListEntity {
        /**
         * cashInId : 0
         * createdOn : 0
         * id : 0
         * message :
         * money : 0.0
         * orderId : 0
         * updatedBy : 0
         * updatedOn : 0
         * userId : 0
         */

        private int cashInId;//0：代表充值  其他单号
        private Long createdOn;//创建时间
        private int id;//id
        private String message;//详情
        private Double money;//金额
        private String moneyStr;//金额描述
        /**
         * The int fields default to 0 when never set, while createdOn, money and the update fields
         * stay null.
         */
        private int orderId;
        private Long updatedBy;
        private Long updatedOn;
        private int userId;
        private String typeName;   //交易类型

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns typeName, the same value as getTypeName.
         */
        public String getTypeStr() {
            return typeName;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getCashInId() {
            return cashInId;
        }

        public void setCashInId(int cashInId) {
            this.cashInId = cashInId;
        }

        public Double getMoney() {
            return money;
        }

        public String getTimeStr() {
            // createdOn may be null and is handed to TimeUtil.getDate unchanged.
            return TimeUtil.getDate(createdOn);
        }

        public void setMoney(Double money) {
            this.money = money;
        }


        public Long getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(Long createdOn) {
            this.createdOn = createdOn;
        }

        public Long getUpdatedOn() {
            return updatedOn;
        }

        public void setUpdatedOn(Long updatedOn) {
            this.updatedOn = updatedOn;
        }

        public Long getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(Long updatedBy) {
            this.updatedBy = updatedBy;
        }


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMoneyStr() {
            return moneyStr;
        }

        public void setMoneyStr(String moneyStr) {
            this.moneyStr = moneyStr;
        }
    }

    private String getMoneyStr(Double money) {
        // "#.#" keeps at most one decimal and drops a zero fraction, so 12.0 gives "12" and 12.34
        // gives "12.3"; the pattern has no grouping, so large sums carry no separators.
        return money == null ? "0" : new DecimalFormat("#.#").format(money);
    }
    private String getMoneyFormat(Double money) {
        // Same formatting followed by 元, for example 1500.0 gives "1500元" and null gives "0元".
        return money == null ? "0元" : new DecimalFormat("#.#").format(money) + "元";
    }
}
