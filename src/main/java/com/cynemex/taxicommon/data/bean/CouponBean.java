/*
 * Wraps a CouponResponse, which splits CouponData entries into a usingList and a usedList, as the
 * data payload of a RequestBean.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.CouponData;

import java.util.List;

public class CouponBean extends RequestBean {
    private CouponResponse data;

    public CouponResponse getData() {
        return data;
    }

    public void setData(CouponResponse data) {
        this.data = data;
    }


    /**
     * Static nested class, so it can be built without a CouponBean; its two list fields are
     * package-private and each stays null until set.
     */
    public static class CouponResponse {
        List<CouponData> usingList;
        List<CouponData> usedList;

        public List<CouponData> getUsingList() {
            return usingList;
        }

        public void setUsingList(List<CouponData> usingList) {
            this.usingList = usingList;
        }

        public List<CouponData> getUsedList() {
            return usedList;
        }

        public void setUsedList(List<CouponData> usedList) {
            this.usedList = usedList;
        }

    }
}
