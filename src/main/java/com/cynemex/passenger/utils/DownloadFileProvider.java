package com.cynemex.passenger.utils;

import android.support.v4.content.FileProvider;

/**
 * 文件提供商，主要用来允许APP安装APK
 */
public class DownloadFileProvider extends FileProvider {
}
