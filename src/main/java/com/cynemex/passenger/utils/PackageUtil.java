/*
 * Checks whether an app is installed by asking the package manager for it; NameNotFoundException
 * means the app is absent, and the method returns false.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * 是否安装了指定包名的App
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
