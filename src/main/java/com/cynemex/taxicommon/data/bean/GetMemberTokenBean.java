/*
 * Wraps one GetMemberToken as a RequestBean payload; it declares Serializable without a
 * serialVersionUID, so Java derives one from the class shape.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.GetMemberToken;

import java.io.Serializable;

public class GetMemberTokenBean extends RequestBean implements Serializable {
    private GetMemberToken data;

    public GetMemberToken getData() {
        return data;
    }

    public void setData(GetMemberToken data) {
        this.data = data;
    }
}
