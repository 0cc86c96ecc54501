/*
 * Pairs a store district id with its district name in a two-field mutable holder; the id reads 0
 * and the name reads null until their setters run.
 */
package com.cynemex.passenger.module.function.http.bean.store;

/**
 * 获取门店所在的商圈
 *
 */
public class GetStoreDistrictListBean {

    private int storeDistrictId;
    private String district;

    public int getStoreDistrictId() {
        return storeDistrictId;
    }

    public void setStoreDistrictId(int storeDistrictId) {
        this.storeDistrictId = storeDistrictId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
