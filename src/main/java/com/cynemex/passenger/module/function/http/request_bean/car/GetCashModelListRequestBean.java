/*
 * Asks for discounted car models near a point in a city; all three fields are primitives, so each
 * is sent, as 0 if never set.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 获取优惠车型
 */
public class GetCashModelListRequestBean implements Serializable {

    private int cityId;
    private double lat;
    private double lng;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
