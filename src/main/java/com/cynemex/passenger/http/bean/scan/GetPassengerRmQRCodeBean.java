/*
 * Payload of the passenger QR code response, carrying the QR code URL, recommend number and point
 * number as strings. Unlike the menu bean, its getters return null for absent fields, so callers
 * must check before use.
 */
package com.cynemex.passenger.http.bean.scan;

public class GetPassengerRmQRCodeBean {

    private String rmQRCodeUrl;
    private String recommendNumber;
    private String pointNumber;

    public String getRmQRCodeUrl() {
        return rmQRCodeUrl;
    }

    public void setRmQRCodeUrl(String rmQRCodeUrl) {
        this.rmQRCodeUrl = rmQRCodeUrl;
    }

    public String getRecommendNumber() {
        return recommendNumber;
    }

    public void setRecommendNumber(String recommendNumber) {
        this.recommendNumber = recommendNumber;
    }

    public String getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(String pointNumber) {
        this.pointNumber = pointNumber;
    }
}
