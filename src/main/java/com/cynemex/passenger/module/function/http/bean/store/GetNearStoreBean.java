/*
 * The nearest store's numeric id and name, both read-only.
 */
package com.cynemex.passenger.module.function.http.bean.store;

/**
 * 最近的门店
 */
public class GetNearStoreBean {

    private int storeId;
    private String storeName;

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
