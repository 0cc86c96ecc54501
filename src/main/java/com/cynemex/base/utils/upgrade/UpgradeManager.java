/*
 * Checks a server for a newer app version, asks the user, downloads the package and hands it to
 * the installer. checkUpgrade posts the request with Volley; listener reads the JSON reply and
 * calls parse, which shows a dialog whose button starts UpgradTask. The task shows a progress
 * notification and streams the file to external storage. It then checks package name and
 * signatures against the running app before opening the install screen. The single instance keeps
 * the context, download URL, expected size and notification objects as shared state across these
 * steps, so showNotify must run before any other notification method.
 */
package com.cynemex.base.utils.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.R;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.BackUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测软件升级
 */
public final class UpgradeManager {

    /**
     * Gates dialogs only when the reply's isUsed is true: such a dialog shows only while this is
     * true, and showing any update dialog sets it false.
     */
    private boolean isFirst;
    /**
     * One-shot: when true, the next "already latest" reply also shows a toast, then it resets.
     */
    private boolean showNoUpdate = false;
    /**
     * Expected size from the reply, used as the divisor for every progress figure; set in parse.
     */
    private int length;
    private String apkurl;
    private Context mContext;
    private NotificationManager mNotifyMgr;
    private Notification mNotify;
    private RemoteViews mViews;
    /**
     * Fixed download target; each download overwrites the file here and the installer intents
     * point at it.
     */
    private static final String UPGRADE_APK_PATH = Environment.getExternalStorageDirectory() + "/qzTaxi/互联打的.apk";

    private static UpgradeManager instance = new UpgradeManager();

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return instance;
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup fails.
     */
    private int getCurrVersion() {
        int version = 0;
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setShowNoUpdate(boolean b){
        showNoUpdate = b;
    }

    public void checkUpgrade(Context context, String url, final Map<String, String> params) {

        LogUtil.d("执行checkUpgrade");
        // The context is kept for parse, the dialogs, the notification and the installer, so the
        // latest caller's context is used for the whole flow.
        this.mContext = context;
        // A new request queue is created on every check.
        RequestQueue queue = Volley.newRequestQueue(mContext);
        LogUtil.d("url: " + url);

        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("key", "YOUR_API_KEY");
                return headers;
            }
        };
        queue.add(request);
    }

    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            LogUtil.d("response=" + response);
            try {
                JSONObject object = new JSONObject(response);
                // A nonzero errCode only logs the server's message; no dialog follows.
                int code = object.getInt("errCode");
                if (code != 0) {
                    String msg = object.getString("message");
                    LogUtil.e("UpgradeManager：" + msg);
                } else {
                    // data is read as text and parsed a second time into its own object.
                    String result = object.getString("data");
                    JSONObject rObject = new JSONObject(result);
                    boolean update = rObject.getBoolean("update");

                    if (!update) {
                        if(showNoUpdate) {
                            ToastUtil.getInstance().toast("已是最新版本");
                            showNoUpdate = false;
                        }
                        LogUtil.d("已是最新版本");
                    } else {
                        // 判断是否只弹出一次
                        boolean isUsed = rObject.getBoolean("isUsed");
                        // isUsed true with isFirst false means this update was already offered, so
                        // nothing is shown; isUsed false always reaches parse.
                        if (isUsed && !isFirst) {
                            LogUtil.d("非强制升级版本，不重复弹出提示");
                        } else {
                            isFirst = false;
                            parse(rObject, isUsed);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.w("请求失败");
        }
    };

    private void parse(JSONObject info, boolean isUsed) {
        try {
            apkurl = info.getString("updUrl");
            // fileSize is scaled by 1024 and truncated, e.g. 2.5 becomes 2560.
            length = (int) (info.getDouble("fileSize") * 1024);
            final String content = info.getString("updContent");

            // With isUsed the dialog offers a background download or postponing; otherwise its
            // confirm action starts the download and calls BackUtils.pressHome.
            if (isUsed) {
                AlertUtils.showDialog2(mContext, "软件版本更新", content, "后台下载", "以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upgrade(apkurl);
                        AlertUtils.dismissDailog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertUtils.dismissDailog();
                    }
                }, 3);
            } else {
                AlertUtils.showConfirmDialog(mContext, "软件版本更新", content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upgrade(apkurl);
                        BackUtils.pressHome(mContext);
                        AlertUtils.dismissDailog();
                    }
                }, 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据发送过来的url下载apk
    private void upgrade(String apkurl) {
        new UpgradTask().execute(apkurl);
    }

    class UpgradTask extends AsyncTask<String, Integer, String> {

        /**
         * 显示通知条
         */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground and creates the notification objects
            // every later update uses.
            showNotify();
        }

        /**
         * 下载apk
         */
        @Override
        protected String doInBackground(String... params) {

            URL url;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Timeouts of 25000 ms apply to connecting and to each read; only HTTP 200 is
                // downloaded, and any other status returns null.
                url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(25000);
                conn.setReadTimeout(25000);
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int progress = 0;
                    int count = 0;

                    File upgradeFile = new File(UPGRADE_APK_PATH);
                    // 如果文件夹不存在就新建
                    if (!upgradeFile.exists()) {
                        // Only the parent folder is created; an existing file is overwritten by
                        // the stream.
                        upgradeFile.getParentFile().mkdirs();
                    }

                    fos = new FileOutputStream(UPGRADE_APK_PATH);
                    while (-1 != (len = is.read(buffer))) {
                        progress += len;

                        fos.write(buffer, 0, len);
                        // Progress is published at most once per read, whenever the percentage
                        // reaches the next multiple of 8: with length 102400 and 1024-byte reads
                        // it publishes on reads 1, 8, 16, 24 and so on. The long cast keeps
                        // progress * 100 from overflowing int above about 21 million bytes.
                        if ((long) progress * 100 / length >= count * 8) {
                            ++count;
                            publishProgress(progress);
                        }
                    }
                    // Marks 100% only after the whole stream has been written.
                    completeNotify();
                    return UPGRADE_APK_PATH;
                }

            } catch (MalformedURLException e) {
            } catch (IOException e) {
            } finally {
                // Streams and the connection are closed on every path, including the caught
                // failures, which fall through to return null.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        /**
         * 更新通知条
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            updateNotify(values[0]);
        }

        /**
         * 显示下载进度并安装
         */
        @Override
        protected void onPostExecute(String result) {
            // A failed download, or a package whose name or signatures differ from this app's,
            // removes the notification and never reaches the installer.
            if (result == null || !isSignedAsThisApp(result)) {
                mNotifyMgr.cancel(12345);
                return;
            }
            finishNotify();
            // 解析一个私有的URI获得文件
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(UPGRADE_APK_PATH)), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    /**
     * 安装包的包名和签名须与本应用一致，被替换的安装包不交给安装程序
     */
    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo apk = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        try {
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // apk is null when the file cannot be parsed as a package; signature arrays must match
            // element by element, in order.
            return apk != null && own.packageName.equals(apk.packageName) && Arrays.equals(own.signatures, apk.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void completeNotify() {
        // Forces the bar and text to full regardless of length.
        mViews.setProgressBar(R.id.progressBar1, 100, 100, false);
        mViews.setTextViewText(R.id.textView1, 100 + "%");
        mViews.setTextViewText(R.id.textView2, "已完成下载");
        mNotifyMgr.notify(12345, mNotify);
    }

    private void updateNotify(int progress) {
        // The bar's maximum is length in raw units while the label is a percentage; e.g. progress
        // 51200 of length 102400 shows 50%.
        int percent = (int) ((long) progress * 100 / length);
        mViews.setProgressBar(R.id.progressBar1, length, progress, false);
        mViews.setTextViewText(R.id.textView1, percent + "%");
        mViews.setTextViewText(R.id.textView2, "正在下载最新版本");
        mNotifyMgr.notify(12345, mNotify);
    }

    private void finishNotify() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(UPGRADE_APK_PATH)), "application/vnd.android.package-archive");

        // Tapping the finished notification opens the same install screen as onPostExecute.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

        mNotify.contentIntent = contentIntent;
        /** 0x00000010：用户单击该通知后自动取消 */
        mNotify.flags = Notification.FLAG_AUTO_CANCEL;
        mNotifyMgr.notify(12345, mNotify);
    }

    private void showNotify() {
        // Creates the manager, layout views and notification that the other notify methods reuse;
        // using id 12345 everywhere makes each notify replace the previous one.
        mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mViews = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
        mNotify = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("下载新版本")
                .setWhen(System.currentTimeMillis())
                // 使用自定义布局显示下载进度
                .setContent(mViews)
                .build();
        /** 0x00000020：用户按下“清除所有”时不清除该通知 */
        mNotify.flags = Notification.FLAG_NO_CLEAR;
        mNotifyMgr.notify(12345, mNotify);
    }
}
