/*
 * Holds a list of ComplaintTag entries as the data payload of a RequestBean, with a fixed
 * serialVersionUID and a plain getter and setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.ComplaintTag;

import java.util.List;

public class ComplaintTagBean extends RequestBean {

    private static final long serialVersionUID = -6196552566994512752L;

    private List<ComplaintTag> data;

    public List<ComplaintTag> getData() {
        return data;
    }

    public void setData(List<ComplaintTag> data) {
        this.data = data;
    }

}
