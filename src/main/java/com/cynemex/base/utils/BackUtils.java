/*
 * Goes to the home screen by starting the launcher; NEW_TASK lets a Context that is not an
 * Activity start it.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.Intent;

public class BackUtils {

    /**
     * 回到桌面，应用留在后台
     */
    public static void pressHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
