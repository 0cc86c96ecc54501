/*
 * Opens the dialer with a number filled in; ACTION_DIAL places no call, so no call permission is
 * needed, and NEW_TASK allows non-Activity contexts.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TelUtil {

    /**
     * 打开拨号界面并填好号码
     */
    public static void goTel(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
