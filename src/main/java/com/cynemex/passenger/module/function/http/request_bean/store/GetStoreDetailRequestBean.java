/*
 * Fetches one store's detail by its int storeId.
 */
package com.cynemex.passenger.module.function.http.request_bean.store;

import java.io.Serializable;

/**
 * 门店详情
 */
public class GetStoreDetailRequestBean implements Serializable {

    private int storeId;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
