/*
 * Keeps one process-wide WebSocket to the push server and fans out parsed messages to registered
 * Handlers. connect reads the stored token and then opens, keeps or replaces the socket.
 * SocketListener callbacks run on OkHttp threads and call dispatch or onDisconnected. Reconnection
 * is scheduled on the main looper through mReconnectRunnable. mSocket, mToken and mReconnect are
 * changed only inside synchronized methods, since both the main thread and the socket threads
 * reach them.
 */
package com.cynemex.taxicommon.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.MsgBaseBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 推送长连接：连接Urls.websocket_url()，升级请求带header "token"(登录token)。
 * 每条文本帧按MsgBaseBean解析(parseData)后，以Message{what=41, obj=MsgBaseBean}发给已注册的Handler。
 * connect(true)时断线后自动重连；未登录(无token)时不连接。
 */
public class MySocketUtils {

    private static final int MSG_PUSH = 41;
    private static final long RECONNECT_DELAY = 5000;

    private static MySocketUtils instance;

    /**
     * A read timeout of 0 disables it, so an idle connection is not dropped. A ping every 30
     * seconds keeps the connection alive and surfaces a dead peer as a failure.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    /**
     * A copy-on-write list lets dispatch iterate on a socket thread while screens add or remove
     * Handlers on the main thread, without ConcurrentModificationException.
     */
    private final List<Handler> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WebSocket mSocket;
    /**
     * The token the current socket was opened with; connect compares against it to decide whether
     * a live socket can be kept.
     */
    private String mToken;
    private boolean mReconnect;

    private MySocketUtils() {
    }

    public static synchronized MySocketUtils getInstance() {
        if (instance == null) {
            instance = new MySocketUtils();
        }
        return instance;
    }

    public void addListener(Handler handler) {
        // A Handler already in the list is not added again, so one registration does not receive
        // each message twice.
        if (!mListeners.contains(handler)) mListeners.add(handler);
    }

    public void removerListener(Handler handler) {
        mListeners.remove(handler);
    }

    /**
     * @param reconnect 断线后是否自动重连
     */
    public synchronized void connect(boolean reconnect) {
        mReconnect = reconnect;
        // Cancels any pending delayed reconnect, so it cannot open a second socket after this
        // explicit connect.
        mMainHandler.removeCallbacks(mReconnectRunnable);
        String token = SPUtil.getInstance().getToken();
        if (mSocket != null) {
            // Same token on a live socket means there is nothing to do, which keeps repeated calls
            // from onResume cheap.
            if (TextUtils.equals(token, mToken)) return;
            // 登录状态变了，用新token重连
            mSocket.close(1000, null);
            // Clearing mSocket means the old socket's later onClosed or onFailure fails the
            // identity check in onDisconnected, so it schedules no reconnect.
            mSocket = null;
        }
        mToken = token;
        // Not logged in: no socket is opened and no reconnect is queued. A later connect or
        // onResume tries again.
        if (TextUtils.isEmpty(token)) return;
        Request request = new Request.Builder().url(Urls.websocket_url()).header("token", token).build();
        mSocket = mClient.newWebSocket(request, new SocketListener());
    }

    /**
     * 页面恢复时检查连接(断开或换了账号则重连)
     */
    public void onResume() {
        // Reconnects only when the last connect asked for it; after onDestory, mReconnect is false
        // and resuming does nothing.
        if (mReconnect) connect(true);
    }

    /**
     * 断开并停止重连
     */
    public synchronized void onDestory() {
        mReconnect = false;
        mMainHandler.removeCallbacks(mReconnectRunnable);
        if (mSocket != null) {
            mSocket.close(1000, null);
            mSocket = null;
        }
    }

    /**
     * Runs on the main looper after RECONNECT_DELAY. It rechecks mReconnect because connect(false)
     * or onDestory may have run in between.
     */
    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mReconnect) connect(true);
        }
    };

    private synchronized void onDisconnected(WebSocket webSocket) {
        // Ignores callbacks from a socket that was already replaced or deliberately closed, so
        // only loss of the current connection schedules a reconnect.
        if (webSocket != mSocket) return;
        mSocket = null;
        // If the server closes at 0 s, connect(true) runs at 5 s; should that attempt fail too,
        // the cycle repeats every 5 seconds until it succeeds or onDestory runs.
        if (mReconnect) mMainHandler.postDelayed(mReconnectRunnable, RECONNECT_DELAY);
    }

    private void dispatch(String text) {
        MsgBaseBean bean;
        try {
            // Malformed frames are logged and dropped rather than thrown, so one bad frame does
            // not break the listener.
            bean = JSON.parseObject(text, MsgBaseBean.class);
        } catch (Exception e) {
            LogUtil.e("MySocketUtils --- 无法解析：" + text);
            return;
        }
        // When parseData returns false, the frame is dropped and no Handler is told.
        if (bean == null || !bean.parseData()) return;
        // 300、24等类型的orderId在帧的顶层，或在data里
        if (TextUtils.isEmpty(bean.orderId) && !TextUtils.isEmpty(bean.getData())) {
            try {
                // Falls back to the orderId inside the data JSON. If data is not valid JSON, the
                // exception is swallowed and orderId stays empty.
                bean.orderId = JSON.parseObject(bean.getData()).getString("orderId");
            } catch (Exception ignored) {
            }
        }
        for (Handler handler : mListeners) {
            // Each Handler gets its own Message but the same bean instance, so a receiver that
            // mutates it affects the others. Delivery happens on each Handler's own thread.
            handler.obtainMessage(MSG_PUSH, bean).sendToTarget();
        }
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtil.d("MySocketUtils --- " + text);
            dispatch(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame with a normal close, so onClosed follows and the
            // reconnect logic runs.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            onDisconnected(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtil.e("MySocketUtils --- 连接失败：" + t.getMessage());
            // A failure takes the same path as a clean close, so a dropped network schedules a
            // reconnect whenever mReconnect is set.
            onDisconnected(webSocket);
        }
    }
}
