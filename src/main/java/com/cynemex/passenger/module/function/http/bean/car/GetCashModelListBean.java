/*
 * A Serializable list row with the same eight fields and plain accessors as GetCarModelListBean.
 * It is a separate type, so neither class can be passed where the other is expected, even though
 * their data match field for field.
 */
package com.cynemex.passenger.module.function.http.bean.car;

import java.io.Serializable;

public class GetCashModelListBean implements Serializable {


    /**
     * carModelStoreId and storeId are primitives that read 0 when never set, while the String
     * fields stay null.
     */
    private int     carModelStoreId;
    private String  carModelName;
    private String  carImageUrl;
    private String  carModelDesc;
    private String  modelPrice; // 押金
    private String  driverDayPrice; // 司机用车日金额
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
     * Returned exactly as stored. It is text, so a caller needing a number must parse it and
     * handle null or non-numeric content.
     */
    public String getModelPrice() {
        return modelPrice;
    }

    public void setModelPrice(String modelPrice) {
        this.modelPrice = modelPrice;
    }

    /**
     * Like modelPrice, this is held as a String rather than the double used for the same name in
     * GetCarModelDetailBean.
     */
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
