/*
 * Plays one raw sound resource at a time for clients bound to the service. onBind hands out a
 * single SoundBinder whose play and stopPlayer share the service's one MediaPlayer field. Each
 * play releases the previous player before creating a new one, the player releases itself when
 * playback completes, and onDestroy releases whatever is still playing.
 */
package com.cynemex.taxicommon.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.cynemex.base.utils.LogUtil;

/**
 * 播放提示音(res/raw)的服务，由SoundUtil绑定后通过SoundBinder调用
 */
public class SoundService extends Service {

    private MediaPlayer mPlayer;
    private final SoundBinder mBinder = new SoundBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Without this, a sound still in progress when the service is destroyed would keep its
        // player unreleased.
        mBinder.stopPlayer();
        super.onDestroy();
    }

    public class SoundBinder extends Binder {

        /**
         * 播放raw资源，0表示没有声音
         */
        public void play(int soundRes) {
            if (soundRes == 0) return;
            // Releasing first makes a new sound cut off the one before it rather than overlap it.
            stopPlayer();
            mPlayer = MediaPlayer.create(SoundService.this, soundRes);
            // MediaPlayer.create returns null when the resource can't be prepared, so nothing is
            // started.
            if (mPlayer == null) {
                LogUtil.w("SoundService --- 无法播放：" + soundRes);
                return;
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                }
            });
            mPlayer.start();
        }

        public void stopPlayer() {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }
}
