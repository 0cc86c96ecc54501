/*
 * Extends MyBaseListener with onChange, taking a type string, an int process and a Bundle.
 */
package com.cynemex.passenger.utils;

import android.os.Bundle;

import com.cynemex.base.utils.monitor.MyBaseListener;

public interface PassOrderListener extends MyBaseListener{
    void onChange(String type,int process, Bundle bundle);
}
