/*
 * A car type option filled by Gson, pairing a numeric id with a display name.
 */
package com.cynemex.passenger.module.function.http.bean.car;

/**
 * 车辆类型
 */
public class GetCarTypeListBean {

    private int carTypeId;
    private String carTypeName;

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }
}
