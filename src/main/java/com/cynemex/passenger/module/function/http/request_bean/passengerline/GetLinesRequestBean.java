/*
 * Searches lines by city code and free text; a null query is omitted rather than sent empty.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

import java.io.Serializable;

/**
 * 线路列表
 */
public class GetLinesRequestBean implements Serializable {

    private String cityCode;
    private String query;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
