/*
 * Filter state passed to the car filter screen and back; the ids drive the query and the names
 * only the label.
 */
package com.cynemex.passenger.module.function.intent;

import java.io.Serializable;

/**
 * 选车筛选条件，id 为 0 表示不限
 */
public class RCChooseCarFilterIntent implements Serializable {

    /**
     * RCChooseCarActivity copies priceId and carTypeId into its request bean, so 0 there means no
     * limit on that criterion.
     */
    private int priceId;
    /**
     * A null name is left out of RCChooseCarActivity's filter label, and if both names are null
     * the label is hidden.
     */
    private String priceName;
    private int carTypeId;
    private String carTypeName;

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }
}
