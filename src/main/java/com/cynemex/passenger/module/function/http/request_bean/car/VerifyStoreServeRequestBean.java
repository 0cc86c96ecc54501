/*
 * Runs the same check as the city variant, but against one store's area, keyed by storeId with the
 * coordinate as doubles.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 校验地址是否在门店服务范围内
 */
public class VerifyStoreServeRequestBean implements Serializable {

    private int storeId;
    private double lat;
    private double lng;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
