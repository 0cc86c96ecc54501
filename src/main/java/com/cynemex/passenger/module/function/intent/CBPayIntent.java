/*
 * A Serializable holder that pairs a list of GetChildOrdersBean objects with a classes name
 * string, stored and returned as given.
 */
package com.cynemex.passenger.module.function.intent;

import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;

import java.io.Serializable;
import java.util.List;

public class CBPayIntent implements Serializable {

    /**
     * The list reference is kept as it is, not copied, so later edits by the caller show through
     * this getter.
     */
    private List<GetChildOrdersBean> getChildOrdersBeen;
    private String classesName;

    public List<GetChildOrdersBean> getGetChildOrdersBeen() {
        return getChildOrdersBeen;
    }

    public void setGetChildOrdersBeen(List<GetChildOrdersBean> getChildOrdersBeen) {
        this.getChildOrdersBeen = getChildOrdersBeen;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }
}
