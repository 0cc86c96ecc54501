/*
 * Groups a cycle id and a begin and end site id as three mutable ints with plain accessors.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

public class GetMoneyRequestBean {
    private int cycleId;
    /**
     * The two site ids are set independently. Nothing checks that they differ, and an unset one
     * reads 0.
     */
    private int beginSiteId;
    private int endSiteId;

    public int getCycleId() {
        return cycleId;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public int getBeginSiteId() {
        return beginSiteId;
    }

    public void setBeginSiteId(int beginSiteId) {
        this.beginSiteId = beginSiteId;
    }

    public int getEndSiteId() {
        return endSiteId;
    }

    public void setEndSiteId(int endSiteId) {
        this.endSiteId = endSiteId;
    }
}
