/*
 * Requests runtime permissions and routes the result to one pending listener. If every permission
 * is already granted, requestPermissionsResult reports success at once. Otherwise it stores the
 * request code and listener in static fields and asks the system. The host's
 * onRequestPermissionsResult must forward to this class's method of the same name, which matches
 * the code, clears the stored state and reports once. Only one request can be pending: a second
 * request replaces the first listener.
 */
package com.cynemex.passenger.module.function.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 6.0 运行时权限申请，结果由 Activity/Fragment 的 onRequestPermissionsResult 转发回来
 */
public class MPermissionUtil {
    /**
     * -1 means no request is pending; this value is always stored and cleared together with the
     * listener.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // Stops at the first permission not yet granted, but then asks for the whole array, not
        // only the missing ones.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                mRequestCode = requestCode;
                mOnPermissionListener = listener;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results with another request code, and results that arrive after the listener
        // has already been used.
        if (requestCode != mRequestCode || mOnPermissionListener == null) return;
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the callback runs, so a listener that starts a new request does not have
        // its new state wiped afterwards.
        mOnPermissionListener = null;
        mRequestCode = -1;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        // An empty result array, which the system can deliver when the request is interrupted,
        // counts as denied.
        if (grantResults.length > 0) listener.onPermissionGranted();
        else listener.onPermissionDenied();
    }

    /**
     * 权限被拒绝后提示去设置页开启
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请在设置-应用-权限中开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // turn permissions on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }
}
