/*
 * Asks for stores near a coordinate, filtered by city and an int type; as every field is a
 * primitive, each one reaches the parameter map.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 获取附近门店
 */
public class GetNearStoreRequestBean implements Serializable {

    private int cityId;
    private double lat;
    private double lng;
    private int type;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setType(int type) {
        this.type = type;
    }
}
