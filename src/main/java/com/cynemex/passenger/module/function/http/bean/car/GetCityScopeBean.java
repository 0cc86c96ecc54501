/*
 * Holds one district name within a city's service area, filled by Gson.
 */
package com.cynemex.passenger.module.function.http.bean.car;

/**
 * 城市服务范围（行政区）
 */
public class GetCityScopeBean {

    private String district;

    public String getDistrict() {
        return district;
    }
}
