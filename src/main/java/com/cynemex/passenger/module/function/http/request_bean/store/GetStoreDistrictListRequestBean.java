/*
 * Lists a city's store districts by cityId, which is sent as "0" when unset.
 */
package com.cynemex.passenger.module.function.http.request_bean.store;

import java.io.Serializable;

/**
 * 门店商圈
 */
public class GetStoreDistrictListRequestBean implements Serializable {

    private int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
