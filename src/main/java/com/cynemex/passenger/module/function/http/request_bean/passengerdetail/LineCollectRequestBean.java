/*
 * Collects a suggested route from home to work, with two times. Every value is a string, so any
 * left null is omitted. The parameter keys keep the field names with their underscores, for
 * example home_latitude.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerdetail;

import java.io.Serializable;

/**
 * 线路征集
 */
public class LineCollectRequestBean implements Serializable {

    private String token;
    private String home_location;
    /**
     * The coordinates are strings, so the caller formats them; nothing here converts or validates
     * them.
     */
    private String home_latitude;
    private String home_longitude;
    private String work_location;
    private String work_latitude;
    private String work_longitude;
    private String up_time;
    private String down_time;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Only the two locations and the two times have getters; the coordinates can be set but not
     * read back.
     */
    public String getHome_location() {
        return home_location;
    }

    public void setHome_location(String home_location) {
        this.home_location = home_location;
    }

    public void setHome_latitude(String home_latitude) {
        this.home_latitude = home_latitude;
    }

    public void setHome_longitude(String home_longitude) {
        this.home_longitude = home_longitude;
    }

    public String getWork_location() {
        return work_location;
    }

    public void setWork_location(String work_location) {
        this.work_location = work_location;
    }

    public void setWork_latitude(String work_latitude) {
        this.work_latitude = work_latitude;
    }

    public void setWork_longitude(String work_longitude) {
        this.work_longitude = work_longitude;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }
}
