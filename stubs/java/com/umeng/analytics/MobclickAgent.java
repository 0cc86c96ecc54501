// Stand-in for Umeng analytics' MobclickAgent (the served jar fails the JVM's bytecode verification): page
// statistics are an outside service, so the calls are only counted.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
