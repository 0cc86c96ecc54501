/*
 * Builds an ACTION_SEND intent from a title, text and link, and starts it through the system
 * chooser. Both public methods end in share(). A resource picture travels as an android.resource
 * stream with an image MIME type, while a web picture's address is only appended to the text.
 */
package com.cynemex.taxicommon.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 通过系统分享面板分享：标题为主题，内容与链接为正文
 */
public class ShareUtil {

    /**
     * 图片为应用内资源
     */
    public static void shareWithResource(Context context, String title, String content, String url, int imageRes) {
        share(context, title, content, url, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + imageRes));
    }

    /**
     * 图片为网络地址，附在正文末尾
     */
    public static void shareWithUrl(Context context, String title, String content, String url, String imageUrl) {
        share(context, title, TextUtils.isEmpty(imageUrl) ? content : content + "\n" + imageUrl, url, null);
    }

    private static void share(Context context, String title, String content, String url, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Example: content "c" with url "u" gives "c\nu"; shareWithUrl with image address "i"
        // gives "c\ni\nu".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? content : content + "\n" + url);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // Lets the receiving app read the stream URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
