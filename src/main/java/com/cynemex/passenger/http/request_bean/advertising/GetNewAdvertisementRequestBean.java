/*
 * Holds the isDriver and showType parameters for the advertisement request; both are plain ints
 * that stay 0 until set.
 */
package com.cynemex.passenger.http.request_bean.advertising;

public class GetNewAdvertisementRequestBean {

    private int isDriver;
    private int showType;

    public int getIsDriver() {
        return isDriver;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
