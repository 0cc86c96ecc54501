/*
 * Converts dip to pixels by screen density with rounding: 3 dip at density 1.5 is 4.5 + 0.5 = 5.0,
 * cast to 5; also gives the screen width in pixels.
 */
package com.cynemex.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int dip2px(int dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWitdh(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
