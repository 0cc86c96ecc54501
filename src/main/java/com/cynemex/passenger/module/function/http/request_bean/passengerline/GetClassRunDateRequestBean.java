/*
 * Asks for the run dates of one scheduled trip, identified by an int classId.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerline;

import java.io.Serializable;

/**
 * 班次运行日期
 */
public class GetClassRunDateRequestBean implements Serializable {

    private int classId;

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
