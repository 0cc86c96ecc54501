/*
 * Asks whether a coordinate falls inside a city's service area; lat and lng go out as decimal
 * strings through String.valueOf.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 校验地址是否在城市服务范围内
 */
public class VerifyServeRequestBean implements Serializable {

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
