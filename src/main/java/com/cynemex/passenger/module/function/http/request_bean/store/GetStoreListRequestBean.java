/*
 * Queries the store list by city and position, optionally narrowed by district and store name.
 */
package com.cynemex.passenger.module.function.http.request_bean.store;

import java.io.Serializable;

/**
 * 门店列表，storeDistrictId、storeName 为空时不传
 */
public class GetStoreListRequestBean implements Serializable {

    private int cityId;
    private double lat;
    private double lng;
    /**
     * This Integer and the String below can be null and are then omitted, while cityId, lat and
     * lng are primitives and always sent.
     */
    private Integer storeDistrictId;
    private String storeName;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStoreDistrictId(Integer storeDistrictId) {
        this.storeDistrictId = storeDistrictId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
