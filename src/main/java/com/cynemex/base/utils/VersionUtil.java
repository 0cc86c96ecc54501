/*
 * Thin static wrappers that pass the app version name and the OS version name through to
 * VersionUtils and add no logic of their own.
 */
package com.cynemex.base.utils;

import android.content.Context;

import com.cynemex.taxicommon.utils.VersionUtils;

/**
 * 版本信息
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return VersionUtils.getVersionName(context);
    }

    public static String getOsVersion() {
        return VersionUtils.getSystemVersionName();
    }
}
