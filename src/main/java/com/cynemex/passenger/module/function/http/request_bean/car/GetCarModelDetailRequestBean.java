/*
 * Carries the single int carModelStoreId for a car-model detail request; it reads 0 until
 * setCarModelStoreId is called.
 */
package com.cynemex.passenger.module.function.http.request_bean.car;

public class GetCarModelDetailRequestBean {

    /**
     * carModelStoreId : 0
     */
    private int carModelStoreId;



    public int getCarModelStoreId() {
        return carModelStoreId;
    }

    public void setCarModelStoreId(int carModelStoreId) {

        this.carModelStoreId = carModelStoreId;
    }
}
