/*
 * Handles a download-complete broadcast and installs the APK only when its id equals
 * currentDownloadId and currentFilePath is non-empty; both static fields must be set before the
 * broadcast arrives.
 */
package com.cynemex.passenger.recevier;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynemex.passenger.utils.APKUpdateUtil;

/**
 * 安装包下载完成后的接收者
 * 
 * @remark 1.捕捉到下载完成的事件 2.判断是否是要下载的安装包 3.取出完整的安装包文件地址，安装APK
 */
public class APKUpdateReceiver extends BroadcastReceiver {

	public static String currentFilePath = null;
	public static long currentDownloadId = -1;
	public static String APK_FILENAME = "Passenger.apk";

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is returned when the extra is absent, and it also equals the unset currentDownloadId,
		// hence the explicit check.
		long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (completeDownloadId != -1 && completeDownloadId == currentDownloadId && currentFilePath != null
				&& !currentFilePath.isEmpty()) {
			APKUpdateUtil.install(context, currentFilePath);
		}
	}
}
