/*
 * Two static helpers around a downloaded update package: clearApk removes a stale copy by name
 * from the app's external Downloads folder, and install hands a package at a full path to the
 * system installer.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 新版本安装包的清理与安装
 */
public class APKUpdateUtil {

    /**
     * 删除下载目录中之前下载的安装包
     */
    public static void clearApk(Context context, String fileName) {
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (apk.exists()) {
            apk.delete();
        }
    }

    /**
     * 把下载好的安装包交给系统安装器，7.0 起经 DownloadFileProvider 提供 content:// 地址
     */
    public static void install(Context context, String filePath) {
        File apk = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context, such as an application or service
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = DownloadFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read that content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
