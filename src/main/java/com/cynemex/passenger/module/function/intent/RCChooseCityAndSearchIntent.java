/*
 * A serializable city and search text for the store screen.
 */
package com.cynemex.passenger.module.function.intent;

import java.io.Serializable;

/**
 * 门店城市及搜索内容
 */
public class RCChooseCityAndSearchIntent implements Serializable {

    private int cityId;
    /**
     * cityCode has only a setter, so it can be stored but not read back through this class.
     */
    private String cityCode;
    private String cityName;
    private String searchString;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
