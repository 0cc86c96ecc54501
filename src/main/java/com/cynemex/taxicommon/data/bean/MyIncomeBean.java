/*
 * Holds one MyIncomeInfo as the data payload of a RequestBean, offering just a getter and setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.MyIncomeInfo;

public class MyIncomeBean extends RequestBean {

    private MyIncomeInfo data;

    public MyIncomeInfo getData() {
        return data;
    }

    public void setData(MyIncomeInfo data) {
        this.data = data;
    }

}
