/*
 * A price range option filled by Gson, pairing a numeric id with a display name.
 */
package com.cynemex.passenger.module.function.http.bean.car;

/**
 * 车型价格区间
 */
public class GetCarPriceListBean {

    private int priceId;
    private String priceName;

    public int getPriceId() {
        return priceId;
    }

    public String getPriceName() {
        return priceName;
    }
}
