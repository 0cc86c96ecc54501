/*
 * Uploads form fields and files as one multipart/form-data POST over HttpURLConnection.
 * startUpload reads the token on the calling thread, runs upload on a new thread and posts
 * progress and the result to the main looper. upload writes each non-null parameter as a text
 * part, each FormFile as a file part, then the closing boundary, and returns the body of an HTTP
 * 200 reply read as UTF-8; an IOException or any other status gives onFinish null.
 */
package com.cynemex.base.uploadFile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data上传文件和表单参数，带登录token请求头。
 * 在子线程上传，回调在主线程；失败时onFinish收到null。
 */
public class HttpRequester {

    private static final String LINE_END = "\r\n";

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private HttpRequester() {
    }

    public static HttpRequester getInstanse(Context context) {
        return new HttpRequester();
    }

    public void startUpload(final String url, final Map<String, String> params, final FormFile[] files,
                            final OnRequestListener listener) {
        // Read before the thread starts, so the token saved when startUpload is called is the one
        // sent.
        final String token = SPUtil.getInstance().getToken();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    response = upload(url, token, params, files, listener);
                } catch (IOException e) {
                    LogUtil.e("HttpRequester", "上传失败：" + e);
                }
                final String result = response;
                // Posting to the main looper lets the listener update views.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result);
                    }
                });
            }
        }).start();
    }

    private String upload(String url, String token, Map<String, String> params, FormFile[] files,
                          final OnRequestListener listener) throws IOException {
        // Dashes are removed from a random UUID and four are put in front, making a boundary
        // unlikely to occur inside the content.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (!TextUtils.isEmpty(token)) conn.setRequestProperty("token", token);

        // Counts only file bytes, not parameters or part headers, so progress reaches total with
        // the last file byte; a 1000-byte data part plus a 3000-byte File give 4000.
        final long total = files == null ? 0 : sumLength(files);
        try {
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) continue;
                    write(out, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END);
                }
            }
            long sent = 0;
            if (files != null) {
                for (FormFile file : files) {
                    write(out, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + file.getParameterName()
                            + "\"; filename=\"" + new File(file.getFileName()).getName() + "\"" + LINE_END
                            + "Content-Type: " + file.getContentType() + LINE_END + LINE_END);
                    if (file.getData() != null) {
                        out.write(file.getData());
                        sent += file.getData().length;
                        // Bytes held in memory are reported as a single progress step.
                        postProgress(listener, sent, total);
                    } else {
                        InputStream in = new FileInputStream(file.getFile());
                        try {
                            // Streams in 8192-byte chunks with a progress post after each, so a
                            // 20000-byte file reports 8192, 16384 and 20000.
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                sent += len;
                                postProgress(listener, sent, total);
                            }
                        } finally {
                            in.close();
                        }
                    }
                    // CRLF ends the content so the next boundary line starts on its own line.
                    write(out, LINE_END);
                }
            }
            // Two trailing dashes mark the end of the multipart body.
            write(out, "--" + boundary + "--" + LINE_END);
            out.flush();
            // The body must be fully written and closed before getResponseCode, which reads the
            // server's reply.
            out.close();

            int code = conn.getResponseCode();
            // Any status but 200, other 2xx codes included, gives null.
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.e("HttpRequester", "上传失败：HTTP " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            return bos.toString("UTF-8");
        } finally {
            // Runs after a reply, an error status or an exception alike.
            conn.disconnect();
        }
    }

    private static long sumLength(FormFile[] files) {
        long total = 0;
        for (FormFile file : files) {
            total += file.getLength();
        }
        return total;
    }

    private static void write(OutputStream out, String str) throws IOException {
        out.write(str.getBytes("UTF-8"));
    }

    private void postProgress(final OnRequestListener listener, final long sent, final long total) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressing((int) sent, (int) total);
            }
        });
    }

    /**
     * Progress posts are queued before the onFinish post on the same looper, so onFinish comes
     * after every onProgressing call.
     */
    public interface OnRequestListener {
        /**
         * @param finishedLength 已上传字节数
         * @param transferLength 文件总字节数
         */
        void onProgressing(int finishedLength, int transferLength);

        /**
         * @param response 服务器返回，失败时为null
         */
        void onFinish(String response);
    }
}
