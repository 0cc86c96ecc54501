/*
 * The chosen address as a map LatLng, together with the store that serves it.
 */
package com.cynemex.passenger.module.function.intent;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 选择的上门地址及其服务门店
 */
public class RCChooseAddressResult implements Serializable {

    private LatLng latLng;
    private int storeId;
    /**
     * storeName has a setter but no getter, so only the id and the coordinates can be read back.
     */
    private String storeName;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
