/*
 * Asks for a city's service area by city id, which defaults to 0.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

import java.io.Serializable;

/**
 * 获取城市服务范围
 */
public class GetCityScopeRequestBean implements Serializable {

    private int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
