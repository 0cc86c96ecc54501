/*
 * Asks for one store's service area by its int id.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 获取门店服务范围
 */
public class GetStoreScopeRequestBean implements Serializable {

    private int storeId;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
