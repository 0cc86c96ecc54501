/*
 * Lazily fetches a MyConfig over HTTP on a background thread and caches it in a singleton.
 * getMyConfig calls load() whenever nothing is cached. The loading flag, guarded by the instance's
 * monitor, stops a second call from starting another download while one runs. A failed download
 * leaves myConfig null, so the next getMyConfig call tries again.
 */
package com.cynemex.taxicommon.utils.androidconfig;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.entity.MyConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从Urls.android_config()下载配置XML并用PullConfigParser解析；下载在后台线程进行，完成前getMyConfig()为null
 */
public class ParseUtils {

    private static ParseUtils instance;
    /**
     * Volatile so that callers on other threads see the value written by the download thread.
     */
    private volatile MyConfig myConfig;
    private boolean loading;

    private ParseUtils() {
    }

    public static synchronized ParseUtils getInstance() {
        if (instance == null) {
            instance = new ParseUtils();
        }
        return instance;
    }

    /**
     * 返回已下载的配置；尚未下载成功时发起一次下载并返回null
     */
    public MyConfig getMyConfig() {
        if (myConfig == null) load();
        return myConfig;
    }

    private synchronized void load() {
        if (loading) return;
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(Urls.android_config()).openConnection();
                    // Connect and read each give up after 10 seconds and end in the catch block.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream is = conn.getInputStream();
                    myConfig = new PullConfigParser().parse(is);
                    is.close();
                } catch (Exception e) {
                    LogUtil.e("ParseUtils --- 配置下载失败：" + e.getMessage());
                } finally {
                    if (conn != null) conn.disconnect();
                    // Reset under the same monitor that load() holds, so the flag is only ever
                    // changed under that lock.
                    synchronized (ParseUtils.this) {
                        loading = false;
                    }
                }
            }
        }).start();
    }
}
