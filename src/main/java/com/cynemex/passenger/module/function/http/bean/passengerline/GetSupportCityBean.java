/*
 * A shuttle city, identified by a string code and a name.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

/**
 * 班车开通城市
 */
public class GetSupportCityBean {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns cityName only, so a list of these renders as city names.
     */
    @Override
    public String toString() {
        return cityName;
    }
}
