/*
 * One shared ToastUtil showing short toasts. init must be called before the first toast, because
 * toast uses the stored context; the last toast is kept only so the next call can cancel it.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局toast，新的toast替换正在显示的
 */
public class ToastUtil {

    private static Context mContext;
    private static ToastUtil instance;

    private Toast mToast;

    /**
     * 在Application中调用
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void toast(int strId) {
        toast(mContext.getString(strId));
    }

    public void toast(String str) {
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
