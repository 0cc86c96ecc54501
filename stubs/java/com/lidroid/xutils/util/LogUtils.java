// Stand-in for xUtils' LogUtils (com.lidroid:xutils), which no registry serves.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /**
     * Tag: 调用者的类名
     */
    public static void w(String content) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        Log.w(caller.substring(caller.lastIndexOf('.') + 1), content);
    }
}
