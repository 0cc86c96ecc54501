/*
 * Keeps one process-wide connection to SoundService for playing sounds. init starts the service
 * and binds to it with BIND_AUTO_CREATE. The binder arrives later in onServiceConnected, and play
 * calls made before then are dropped with a warning.
 */
package com.cynemex.taxicommon.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.service.SoundService;

public class SoundUtil {

    private SoundUtil() {
    }

    private SoundService.SoundBinder binder;
    private static SoundUtil instance;

    public static SoundUtil getInstance() {
        if (instance == null) {
            synchronized (SoundUtil.class) {
                if (instance == null) {
                    instance = new SoundUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context appContext) {
        Intent i = new Intent(appContext, SoundService.class);
        appContext.startService(i);
        appContext.bindService(i, mConn, Context.BIND_AUTO_CREATE);
    }

    public void play() {
        // Passes 0 as the sound argument; SoundBinder decides what that means.
        play(0);
    }

    public void play(int soundRes) {
        if (null == binder) {
            LogUtil.w("请检查是否初始化");
            return;
        }
        // The binder's player is stopped before each new play request is handed over.
        binder.stopPlayer();
        binder.play(soundRes);
    }


    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (SoundService.SoundBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
