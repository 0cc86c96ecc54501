/*
 * Thin wrappers over android.util.Log; the forms without a tag log under "LogUtil". Each message
 * goes through String.valueOf, so a null message is printed as "null".
 */
package com.cynemex.base.utils;

import android.util.Log;

import com.cynemex.base.MyConfig;

/**
 * 日志，MyConfig.LOG_ENABLED为false时不输出
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void v(String msg) {
        if (MyConfig.LOG_ENABLED) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (MyConfig.LOG_ENABLED) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (MyConfig.LOG_ENABLED) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (MyConfig.LOG_ENABLED) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (MyConfig.LOG_ENABLED) Log.e(tag, String.valueOf(msg));
    }
}
