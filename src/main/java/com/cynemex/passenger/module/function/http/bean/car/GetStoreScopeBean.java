/*
 * Carries one district name from a store's service area, readable only through its getter.
 */
package com.cynemex.passenger.module.function.http.bean.car;

/**
 * 门店服务范围（行政区）
 */
public class GetStoreScopeBean {

    private String district;

    public String getDistrict() {
        return district;
    }
}
