/*
 * Relays payment results to the Android Handler last given to setListener on this process-wide
 * singleton. paySuccess posts an empty message with what 57 and payFail posts one with what 56.
 */
package com.cynemex.taxicommon.utils;

import android.os.Handler;
import android.os.Message;

public class OrderPayUtils {

    private OrderPayUtils() {

    }

    private static OrderPayUtils instance;

    public static OrderPayUtils getInstance() {
        if (instance == null) {
            synchronized (OrderPayUtils.class) {
                if (instance == null) {
                    instance = new OrderPayUtils();
                }
            }
        }
        return instance;
    }

    private Handler handler;

    public void setListener(Handler h) {
        handler = h;
    }


    public void paySuccess() {
        sendMsg(57);
    }

    public void payFail() {
        sendMsg(56);
    }

    /**
     * Does nothing while no Handler is set, so a result reported before setListener is dropped.
     */
    private void sendMsg(int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            handler.sendMessage(msg);
        }
    }
}
