/*
 * Carries a single BusinessDistrictInfo in its data field, extending RequestBean and adding only a
 * getter and setter for it.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.BusinessDistrictInfo;

public class BusinessDistrictBean extends RequestBean {
    private BusinessDistrictInfo data;

    public BusinessDistrictInfo getData() {
        return data;
    }

    public void setData(BusinessDistrictInfo data) {
        this.data = data;
    }
}
