/*
 * A store with id, name, address and coordinates; RCChooseCarActivity accepts it as its intent
 * extra and copies it into both pickup and return.
 */
package com.cynemex.passenger.module.function.http.bean.store;

import java.io.Serializable;

/**
 * 门店
 */
public class GetStoreListBean implements Serializable {

    private int storeId;
    private String storeName;
    private String address;
    private double lat;
    private double lng;

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns storeName alone, so rendering the store as text shows its name.
     */
    @Override
    public String toString() {
        return storeName;
    }
}
