/*
 * Plays the wave animation resource on an image view, with pause and resume. The animation is
 * built on first start and cached, and stop drops it so the next start builds a fresh one. pause
 * and resume do nothing until start has been called.
 */
package com.cynemex.base.widget.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cynemex.base.R;

public class WaveImageView extends ImageView implements IWave {
    PausableAnimation pausableAnim;

    public WaveImageView(Context context) {
        super(context);
    }

    public WaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private PausableAnimation getAnim() {
        if (pausableAnim == null) {
            // The wave animation is nested inside a PausableAnimation so pause and resume can act
            // on it.
            pausableAnim = new PausableAnimation(true);
            Animation waveAnim = AnimationUtils.loadAnimation(getContext(), R.anim.wave);
            pausableAnim.addAnimation(waveAnim);
        }
        return pausableAnim;
    }

    @Override
    public void start() {
        PausableAnimation pausableAnim = getAnim();
        setAnimation(pausableAnim);
    }

    @Override
    public void start(long time) {
        PausableAnimation pausableAnim = getAnim();
        // The offset is in milliseconds and stays on the cached animation. A later start() keeps
        // this delay until stop discards the object.
        pausableAnim.setStartOffset(time);
        setAnimation(pausableAnim);
    }

    @Override
    public void pause() {
        if (pausableAnim != null) {
            pausableAnim.pause();
        }
    }

    @Override
    public void resume() {
        if (pausableAnim != null) {
            pausableAnim.resume();
        }
    }

    @Override
    public void stop() {
        if (pausableAnim != null) {
            // Clears the animation first so the view stops referencing the object before it is
            // released.
            clearAnimation();
            pausableAnim = null;
        }
    }
}
