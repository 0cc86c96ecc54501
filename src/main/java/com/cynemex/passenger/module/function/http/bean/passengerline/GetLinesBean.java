/*
 * A bus or shuttle line with its id, name, int type, both end stations and two times, and it is
 * Serializable.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

import java.io.Serializable;

/**
 * 线路，lineType：1 公交 2 班车
 */
public class GetLinesBean implements Serializable {

    private int lineId;
    private String lineName;
    /**
     * Only the values 1 and 2 are given a meaning; this class does not check the value.
     */
    private int lineType;
    private String startStation;
    private String endStation;
    /**
     * Both times are raw strings; nothing here parses them or checks their format.
     */
    private String departureTime;
    private String carCollectingTime;

    public int getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public int getLineType() {
        return lineType;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getCarCollectingTime() {
        return carCollectingTime;
    }
}
