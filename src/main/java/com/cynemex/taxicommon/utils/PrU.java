/*
 * Formats prices, star scores and timestamps as display strings. The number methods use
 * DecimalFormat patterns. The time methods either format epoch milliseconds or parse a "yyyy-MM-dd
 * HH:mm:ss" string and reformat it, creating a new SimpleDateFormat on each call. Parse failures
 * become an empty string, except in dfValue, which returns the current time.
 */
package com.cynemex.taxicommon.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrU {
    /**
     * Always shows two decimals with comma grouping, so 1234.5 becomes "1,234.50" and 0 becomes
     * "0.00". DecimalFormat rounds half-even.
     */
    public static String rs(double price) {
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
        return df.format(price);
    }

    /**
     * Shows up to two decimals, drops trailing zeros and forces no leading zero, so "1234.50"
     * gives "1,234.5" and "0.5" gives ".5". A null or non-numeric string throws from
     * Double.valueOf.
     */
    public static String ru(String price) {
        DecimalFormat df = new DecimalFormat("###,###,###,###.##");
        return df.format(Double.valueOf(price));
    }

    /**
     * Shows at most one decimal, so 4.0f gives "4" and 4.56f gives "4.6".
     */
    public static String ss(float star) {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(star);
    }

    /**
     * Shows a two-digit month and day with the 月 and 日 characters, then 24-hour time, in the
     * device's default time zone.
     */
    public static String df(long date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        return sdf1.format(new Date(date));
    }

    public static String dfs(long date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return sdf1.format(new Date(date));
    }

    public static String dfTime(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s;
        try {
            // The input must include the time part; a bare "yyyy-MM-dd" string fails to parse and
            // the method returns an empty string.
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }
    /**
     * Uses the same input and output patterns as dfTime.
     */
    public static String dfTimeAu(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s;
        try {
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }
    public static String dfTimeChange(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s;
        try {
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }
    public static String dfTimeD(String date) {
        // Puts the day first and uses a two-digit year; s starts empty, so a failed parse returns
        // "".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s = "";
        try {
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }
    public static String dfTimeS(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s = "";
        try {
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String dfTimeSS(String date) {
        // Of the string parsers here, only this one checks for null, returning an empty string
        // before parsing.
        if (date == null){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s = "";
        try {
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String dfTimeM(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String s;
        try {
            Date parse = sdf1.parse(date);
            s = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * Zero is treated as no timestamp and gives an empty string.
     */
    public static String dfTimeY(long date) {
        if (date == 0) {
            return "";
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy", Locale.CHINA);
        return sdf1.format(new Date(date));
    }

    public static Date dfValue(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date1;
        try {
            // On a parse failure the current time is returned, so callers cannot tell bad input
            // from now.
            date1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = new Date();
        }
        return date1;
    }
}
