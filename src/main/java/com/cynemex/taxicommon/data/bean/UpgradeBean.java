/*
 * Carries an UpgradeInfo as the RequestBean payload; the data field is package-private, so
 * same-package code can reach it without the setter.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.UpgradeInfo;

/**
 * 更新
 */
public class UpgradeBean extends RequestBean {
    UpgradeInfo data;

    public UpgradeInfo getData() {
        return data;
    }

    public void setData(UpgradeInfo data) {
        this.data = data;
    }
}
