/*
 * A frame layout that starts each IWave child with an evenly spaced delay, so the rings spread one
 * after another. Stop is passed on to every IWave child.
 */
package com.cynemex.base.widget.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 水波扩散：子view中的IWave（如WaveImageView）依次错开开始，形成一圈圈扩散
 */
public class WaveLayout extends FrameLayout {

    /**
     * 与R.anim.wave的时长一致
     */
    private static final long DURATION = 1500;

    public WaveLayout(Context context) {
        super(context);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IWave) count++;
        }
        // The delay is DURATION * index / count, so three waves start at 0, 500 and 1000 ms. With
        // no IWave children the division is never reached, so a zero count is never divided by.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IWave) {
                ((IWave) child).start(DURATION * index++ / count);
            }
        }
    }

    public void stop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IWave) ((IWave) child).stop();
        }
    }
}
