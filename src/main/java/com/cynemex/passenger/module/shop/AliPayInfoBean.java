/*
 * Read-only holder: body has a getter but no setter, so only deserialization fills it.
 */
package com.cynemex.passenger.module.shop;

/**
 * 网页调起支付宝支付时传来的数据，body 为支付宝订单串
 */
public class AliPayInfoBean {

    private String body;

    public String getBody() {
        return body;
    }
}
