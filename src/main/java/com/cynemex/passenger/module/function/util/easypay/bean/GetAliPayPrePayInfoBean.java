/*
 * Holds the server's Alipay prepay response: a status that decides success, and a data object
 * carrying the order string.
 */
package com.cynemex.passenger.module.function.util.easypay.bean;

/**
 * 支付宝预支付信息 {"status":1,"msg":"...","data":{"body":"支付宝订单串"}}
 */
public class GetAliPayPrePayInfoBean {

    private int status;
    private DataBean data;

    public boolean isSucceed() {
        // Any status other than 1 counts as failure, including a missing field left at 0.
        return status == 1;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 传给 PayTask.payV2 的订单信息
         */
        private String body;

        public String getBody() {
            return body;
        }
    }
}
