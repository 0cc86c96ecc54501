/*
 * Converts dp values to pixels and reads the screen width, both from the context's display
 * metrics.
 */
package com.cynemex.passenger.module.function.util;

import android.content.Context;

/**
 * 尺寸转换、屏幕宽度
 */
public class DensityUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }
}
