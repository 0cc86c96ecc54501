/*
 * Formats epoch milliseconds in the device's default time zone with a Chinese locale; each call
 * makes its own SimpleDateFormat, as that class is not thread-safe.
 */
package com.cynemex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 2017-01-02 13:04
     */
    public static String getDate(Long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 2017-01-02
     */
    public static String getStrTime2(Long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 01月02日
     */
    public static String translateDate(long time) {
        return format("MM月dd日", time);
    }
}
