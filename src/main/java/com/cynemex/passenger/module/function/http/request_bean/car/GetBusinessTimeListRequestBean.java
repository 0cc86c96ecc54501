/*
 * Asks for a store's business hours; storeId and beginType are ints, so once wrapped in
 * HttpRequest both are sent, as 0 when unset.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 获取门店营业时间
 */
public class GetBusinessTimeListRequestBean implements Serializable {

    private int storeId;
    private int beginType;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setBeginType(int beginType) {
        this.beginType = beginType;
    }
}
