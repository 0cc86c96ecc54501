/*
 * Holds the server's WeChat prepay response. The status decides success, and DataBean carries the
 * fields needed for a WeChat pay request. getJSONStr serialises DataBean with Gson so it can
 * travel as the prepay string. WeChatPayStrategy parses that string back into DataBean by the same
 * field names.
 */
package com.cynemex.passenger.module.function.util.easypay.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 微信预支付信息 {"status":1,"msg":"...","data":{"appid","partnerid","prepayid","noncestr","timestamp","package","sign"}}
 */
public class GetWechatPrePayInfoBean {

    private int status;
    private DataBean data;

    public boolean isSucceed() {
        // Only status 1 counts as success; a missing field leaves status at 0.
        return status == 1;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * "package" is a Java keyword, so the JSON key is mapped onto packageValue; serialising
         * and parsing both use the key "package".
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }

        /**
         * 预支付信息的 JSON，由 WeChatPayStrategy 解析回本类
         */
        public String getJSONStr() {
            return new Gson().toJson(this);
        }
    }
}
