/*
 * Phone helpers: opening the dialer or placing a call, checking 11-digit numbers that start with
 * 1, and masking the middle digits.
 */
package com.cynemex.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 电话相关
 */
public class PhoneUtils {

    /**
     * A 1, one digit from 3 to 9, then nine digits: "13800138000" passes, while "12800138000" and
     * "1380013800" fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 跳转到拨号界面
     */
    public static void skip(Context context, String phone) {
        startPhone(context, Intent.ACTION_DIAL, phone);
    }

    /**
     * 直接拨打，没有拨号权限时跳转到拨号界面
     */
    public static void callPhones(Context context, String phone) {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs CALL_PHONE, so without it the dialer is opened instead.
        startPhone(context, canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, phone);
    }

    private static void startPhone(Context context, String action, String phone) {
        Intent intent = new Intent(action, Uri.parse("tel:" + phone));
        // NEW_TASK lets a Context that is not an Activity start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 11位手机号
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 隐藏中间四位：138****8000；不足11位原样返回
     */
    public static String halfCover(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) return phone;
        // Keeps the first 3 characters and everything from index 7, so a longer input keeps its
        // tail: "123456789012" becomes "123****89012".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
