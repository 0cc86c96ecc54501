/*
 * Holds one car model at a store as a list row: ids, name, image path, description, store name,
 * and two amounts kept as Strings. Its accessors copy values in and out without checks, and the
 * class is Serializable, so a row can be passed whole.
 */
package com.cynemex.passenger.module.function.http.bean.car;

import java.io.Serializable;

public class GetCarModelListBean implements Serializable {


    /**
     * The int ids read 0 when never set, while the String fields read null.
     */
    private int     carModelStoreId;
    private String  carModelName;
    private String  carImageUrl;
    private String  carModelDesc;
    /**
     * Prices are text here, unlike the doubles in GetCarModelDetailBean, so any arithmetic needs
     * parsing first, and null or non-numeric values are possible.
     */
    private String  modelPrice;
    private String  driverDayPrice;
    private int     storeId; // 门店ID
    private String  storeName; // 门店名字

    public int getCarModelStoreId() {
        return carModelStoreId;
    }

    public void setCarModelStoreId(int carModelStoreId) {
        this.carModelStoreId = carModelStoreId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }

    public String getCarModelDesc() {
        return carModelDesc;
    }

    public void setCarModelDesc(String carModelDesc) {
        this.carModelDesc = carModelDesc;
    }

    /**
     * Returns the stored text unchanged; this accessor does no formatting or rounding.
     */
    public String getModelPrice() {
        return modelPrice;
    }

    public void setModelPrice(String modelPrice) {
        this.modelPrice = modelPrice;
    }

    public String getDriverDayPrice() {
        return driverDayPrice;
    }

    public void setDriverDayPrice(String driverDayPrice) {
        this.driverDayPrice = driverDayPrice;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
