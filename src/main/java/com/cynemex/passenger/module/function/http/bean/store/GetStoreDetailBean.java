/*
 * Store detail: name, opening hours, address, phone and a list of image entries, each holding one
 * image URL.
 */
package com.cynemex.passenger.module.function.http.bean.store;

import java.util.List;

/**
 * 门店详情
 */
public class GetStoreDetailBean {

    private String storeName;
    private String businessTime;
    private String address;
    private String storeTel;
    private List<StoreImageResultListBean> storeImageResultList;

    public String getStoreName() {
        return storeName;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getAddress() {
        return address;
    }

    public String getStoreTel() {
        return storeTel;
    }

    /**
     * Returns the list itself, which is null if it was never filled, so callers must check it
     * before iterating.
     */
    public List<StoreImageResultListBean> getStoreImageResultList() {
        return storeImageResultList;
    }

    public static class StoreImageResultListBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
