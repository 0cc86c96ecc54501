// Stand-in for the Baidu Map SDK's SDKInitializer: there is no native engine to start, it only records that it ran.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
