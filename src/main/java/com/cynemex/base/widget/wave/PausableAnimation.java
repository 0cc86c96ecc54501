/*
 * An animation set that can freeze in place. While paused, each frame moves the start time
 * forward, so the elapsed time, and with it the progress, stays where pause was called. Resume
 * stops the shifting, and the animation continues from that point.
 */
package com.cynemex.base.widget.wave;

import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

/**
 * 可暂停的动画：暂停期间不断后移开始时间，使进度停在暂停处
 */
public class PausableAnimation extends AnimationSet {

    private long mElapsedAtPause;
    private boolean mPaused;

    public PausableAnimation(boolean shareInterpolator) {
        super(shareInterpolator);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // The elapsed time is captured on the first frame after pause, with zero meaning that it
        // has not been captured yet.
        if (mPaused && mElapsedAtPause == 0) {
            mElapsedAtPause = currentTime - getStartTime();
        }
        if (mPaused) {
            setStartTime(currentTime - mElapsedAtPause);
        }
        return super.getTransformation(currentTime, outTransformation);
    }

    public void pause() {
        mElapsedAtPause = 0;
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}
