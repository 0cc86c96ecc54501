package com.cynemex.passenger.module.shop;

/**
 * 网页调起微信支付时传来的数据，各字段对应 PayReq
 */
public class WechatPayInfoBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String pkg;
    private String noncestr;
    private String timestamp;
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

    public String getPkg() {
        return pkg;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
