/*
 * Formats and parses the time strings used for rentals and shuttles, always with the China locale.
 * Each call creates a new SimpleDateFormat, so no formatter instance is shared between threads.
 * The parse helper returns null on bad or null input, and the string converters then return their
 * input unchanged.
 */
package com.cynemex.passenger.module.function.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 租车、班车的时间格式化
 */
public class TimeUtils {
    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm";   // 接口传输
    private static final String FORMAT_DATE = "MM月dd日";           // 日期显示
    private static final String FORMAT_TIME = "HH:mm";              // 时间显示

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 接口时间 yyyy-MM-dd HH:mm
     */
    public static String getTime(Calendar calendar) {
        return format(FORMAT_FULL, calendar.getTime());
    }

    /**
     * 显示日期 MM月dd日
     */
    public static String getTime2(Calendar calendar) {
        return format(FORMAT_DATE, calendar.getTime());
    }

    /**
     * 显示时间 HH:mm
     */
    public static String getTime3(Calendar calendar) {
        return format(FORMAT_TIME, calendar.getTime());
    }

    /**
     * Date -> HH:mm
     */
    public static String getDate(Date date) {
        return format(FORMAT_TIME, date);
    }

    /**
     * HH:mm -> Date（只有时、分有效）
     */
    public static Date getDate(String time) {
        return parse(FORMAT_TIME, time);
    }

    /**
     * 接口时间 yyyy-MM-dd HH:mm[:ss] 的日期部分 MM月dd日，无法解析时原样返回
     */
    public static String getDateString(String time) {
        // parse(String) reads from the start of the string and ignores text after the pattern, so
        // trailing seconds after HH:mm are dropped rather than rejected.
        Date date = parse(FORMAT_FULL, time);
        return date == null ? time : format(FORMAT_DATE, date);
    }

    /**
     * 接口时间 yyyy-MM-dd HH:mm[:ss] 的时间部分 HH:mm，无法解析时原样返回
     */
    public static String getTimeString(String time) {
        Date date = parse(FORMAT_FULL, time);
        return date == null ? time : format(FORMAT_TIME, date);
    }

    /**
     * 租期天数，按整分钟计(租车时间只到分)，不足一天按一天算
     */
    public static long daysBetween(Date begin, Date end) {
        // Each timestamp is truncated to whole minutes before subtracting, so leftover seconds
        // never add an extra day.
        long minutes = end.getTime() / 60000 - begin.getTime() / 60000;
        // This is ceiling division by 1440 minutes. For example, 1441 minutes gives
        // (1441+1439)/1440 = 2 days, exactly 1440 gives 1, and 0 gives 0.
        return (minutes + 24 * 60 - 1) / (24 * 60);
    }
}
