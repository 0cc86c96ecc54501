/*
 * Serializable input for the address picker: a mode type, a city id and a store id, all ints that
 * default to 0.
 */
package com.cynemex.passenger.module.function.intent;

import java.io.Serializable;

/**
 * 选择上门地址页面参数，type 区分送车(30083)/取车(30084)
 */
public class RCChooseAddressIntent implements Serializable {

    /**
     * Holds one of the two codes named above; this class does not check the value.
     */
    private int type;
    private int cityId;
    private int storeId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
