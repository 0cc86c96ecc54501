/*
 * Holds the private preferences file named "function"; the field stays null until init runs.
 */
package com.cynemex.passenger.module.function.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * function 模块的 SharedPreferences，Application 中初始化
 */
public class SharedPreferencesUtil {
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("function", Context.MODE_PRIVATE);
    }
}
