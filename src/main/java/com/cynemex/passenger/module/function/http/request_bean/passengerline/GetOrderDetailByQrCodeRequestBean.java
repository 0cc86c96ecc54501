/*
 * Looks up an order from a scanned QR code string, sent as qrCode, while the token goes in the
 * header.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

import java.io.Serializable;

/**
 * 扫码获取订单详情
 */
public class GetOrderDetailByQrCodeRequestBean implements Serializable {

    private String token;
    private String qrCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
