/*
 * Builds and posts a system notification from a JPush message bundle; tapping it opens
 * HomeActivity with that same bundle as extras. The public showNotify derives a time-based id,
 * builds the notification around a PendingIntent keyed by that id, then hands both to
 * NotificationManager. Any exception along the way is logged and swallowed, so a bad push never
 * reaches the caller.
 */
package com.cynemex.passenger.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.home.HomeActivity;

public class NotifyUtils {

    public static void showNotify(Context mContext, Bundle bundle) {
        try {
            // The same id is used as the PendingIntent request code and as the notification id, so
            // each post gets its own intent and its own slot.
            int notifyId = getNotifyId();
            Notification notify = getNotify(mContext, bundle, notifyId);
            showNotify(mContext, notify, notifyId);
        } catch (Exception e) {
            LogUtil.e("NotifyUtils --- 出现异常！");
        }
    }

    private static Notification getNotify(Context mContext, Bundle bundle, int id) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        // The whole push bundle is forwarded, so HomeActivity receives the title, message and
        // extras keys that JPush put into it.
        intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT matters only when an id repeats; the existing intent's extras are
        // then replaced by the new bundle.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        /**
         * 从bundle中获得消息标题和内容
         */
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String text = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        long time = System.currentTimeMillis();
        Notification mNotify = new NotificationCompat.Builder(mContext)
                    /*
                     *   设置small icon：
                     *   small icon是必须设置的，否则这条通知会被系统忽略。
                     */
                .setSmallIcon(R.mipmap.ic_launcher)

                    /*
                     *   setWhen
                     *   通知对应事件的时间
                     */
                .setWhen(time)

                    /*
                     *   setTicker()
                     *   用于Notification到来的时候，给statusbar一个提示
                     */
                .setTicker(text)
                    /*
                     *   setContentTitle
                     *   通知的标题
                     */
                .setContentTitle(title)
                    /*
                     *   setContentText
                     *   通知的内容说明
                     */
                .setContentText(text)
                    /*
                     *   setContentIntent
                     *   关联PendingIntent
                     */
                .setContentIntent(contentIntent)

                    /*
                     * 使用默认提示音
                     */
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();

        /*
         * 使 Notification 可在点击后自动消失
         */
        mNotify.flags = Notification.FLAG_AUTO_CANCEL;

        return mNotify;
    }

    /**
     * 由于notifyID决定了相同的notifyID只能显示一个通知。否者会被覆盖
     */
    private static int getNotifyId() {
        long time = System.currentTimeMillis();
        String str = String.valueOf(time);
        // Keeps the last 8 digits of the millisecond clock, e.g. a clock value ending in
        // ...45678901 gives "45678901". The result is at most 99999999, so it always fits an int.
        // Ids repeat after 100,000,000 ms (about 27.8 hours), and two posts in the same
        // millisecond share an id.
        String id = str.substring(str.length() - 8, str.length());
        LogUtil.d("NotifyUtils --- getNotifyId()： id=" + id);
        // Integer.valueOf drops leading zeros, so a suffix such as "00012345" becomes 12345.
        return Integer.valueOf(id);
    }

    private static void showNotify(Context mContext, Notification mNotify, int notifyId) {
        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification.
        mNotifyMgr.notify(notifyId, mNotify);
    }
}
