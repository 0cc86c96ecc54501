/*
 * Loads a url into an ImageView with Glide. Each getInstance builds a new object that keeps the
 * application context, so loads follow the application's lifecycle rather than an activity's.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载网络图片
 */
public class MyBitmapUtil {

    private Context mContext;

    private MyBitmapUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MyBitmapUtil getInstance(Context context) {
        return new MyBitmapUtil(context);
    }

    public void setBitmap(ImageView imageView, String url) {
        Glide.with(mContext).load(url).into(imageView);
    }
}
