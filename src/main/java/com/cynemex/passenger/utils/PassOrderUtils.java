/*
 * Fan-out point for order status changes: getInstance asks the base class for the instance
 * registered under this class, and onChange passes each change, unchanged, to every listener in
 * its list.
 */
package com.cynemex.passenger.utils;

import android.os.Bundle;

import com.cynemex.base.utils.monitor.MyBaseUtils;

/**
 * 乘客端订单状态变化的分发：推送/长连接收到的变化转给已注册的订单界面
 */
public class PassOrderUtils extends MyBaseUtils<PassOrderListener> {

    public static PassOrderUtils getInstance() {
        return (PassOrderUtils) getInstance(PassOrderUtils.class);
    }

    public void onChange(String orderId, int status, Bundle bundle) {
        for (PassOrderListener listener : list) {
            listener.onChange(orderId, status, bundle);
        }
    }
}
