/*
 * Holds one application-wide Context set by initContext; a later call replaces it.
 */
package com.cynemex.base.utils;

import android.content.Context;

/**
 * 按名称查找资源时使用的Context，在Application中设置
 */
public class ResFinder {

    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }
}
