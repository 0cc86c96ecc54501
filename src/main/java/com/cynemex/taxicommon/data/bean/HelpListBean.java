/*
 * Holds a list of HelpInfo entries as the data payload of a RequestBean; toString prints only that
 * list, leaving out anything inherited from RequestBean.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.HelpInfo;

import java.util.List;

public class HelpListBean extends RequestBean {
    private List<HelpInfo> data;

    public List<HelpInfo> getData() {
        return data;
    }

    public void setData(List<HelpInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HelpListBean{" +
                "data=" + data +
                '}';
    }
}
