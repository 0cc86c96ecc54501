/*
 * Response model for the points balance: getData().getHorseShoe() gives the count, an int that
 * reads 0 when data is present but the key is absent.
 */
package com.cynemex.passenger.module.money;

import com.cynemex.base.request.RequestBean;

/**
 * 积分（马蹄）
 */
public class GetHorseShoeBean extends RequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int horseShoe;

        public int getHorseShoe() {
            return horseShoe;
        }

        public void setHorseShoe(int horseShoe) {
            this.horseShoe = horseShoe;
        }
    }
}
