/*
 * A broadcast receiver that reacts only to JPush custom-message broadcasts and passes their extras
 * to NotifyUtils.showNotify. Any other action is ignored.
 */
package com.cynemex.passenger.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的自定义消息，用NotifyUtils显示成通知，点开后交给首页处理
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            NotifyUtils.showNotify(context, intent.getExtras());
        }
    }
}
