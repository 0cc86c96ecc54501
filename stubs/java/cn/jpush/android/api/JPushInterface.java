// Stand-in for the JPush SDK's JPushInterface (cn.jiguang jpush-android), which no registry serves.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    static boolean debugMode;
    static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag and starts no push service, so pushes reach the app only through
        // deliver.
        initialized = true;
        if (debugMode) Log.d("JPush", "init, registrationId=" + getRegistrationID(context));
    }

    /**
     * 每次安装生成一次，保存在应用的 SharedPreferences 中
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            // Made locally from a random UUID cut to 19 hex characters, whereas the SDK receives
            // it from the JPush server once registration succeeds.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Hands a push to the app the way the SDK does: a broadcast with the given action
     * (ACTION_MESSAGE_RECEIVED or ACTION_NOTIFICATION_OPENED) limited to the app's package.
     */
    public static void deliver(Context context, String action, String title, String message, String extraJson) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }
}
