/*
 * A rental city with a numeric id, a string code and a name.
 */
package com.cynemex.passenger.module.function.http.bean.city;

/**
 * 租车开通城市
 */
public class GetCityListBean {

    private int cityId;
    private String cityCode;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns only cityName, so rendering the object as text shows the name, or null when the name
     * is absent.
     */
    @Override
    public String toString() {
        return cityName;
    }
}
