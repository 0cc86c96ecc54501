/*
 * Carries one int line id, which reads as 0 until setLineId is called.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

public class GetLineDetailRequestBean {
    private int lineId;

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }
}
