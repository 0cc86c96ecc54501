/*
 * Shows a remaining-time label over a circle image that rotates once every ten seconds. setDisplay
 * stores the countdown and formats it as minutes and seconds, switching to a fixed zero string
 * below one second. startAnim and stopAnim replace or drop the rotation. PausableAnim can freeze
 * the rotation by pushing its start time forward on each frame while paused.
 */
package com.cynemex.passenger.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynemex.passenger.R;

public class CountdownView extends RelativeLayout {
    /**
     * Duration of one full turn of the circle, in milliseconds.
     */
    private static final int interval = 10*1000;
    private TextView tvTime;
    private ImageView imgCircle;
    private PausableAnim anim;
    private long countdown;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context){
        View mView = LayoutInflater.from(context).inflate(R.layout.lay_countdown,this);
        tvTime = (TextView) mView.findViewById(R.id.tvTime);
        imgCircle = (ImageView) mView.findViewById(R.id.imgCircle);
    }

    /**
     * Builds the rotation only when anim is null; stopAnim clears it, so startAnim always gets a
     * fresh rotation from 0 degrees.
     */
    private void initAnim(){
        if (anim == null){
            anim = new PausableAnim(0,359,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(interval);
            imgCircle.setAnimation(anim);
        }
    }

    /**
     * 获取倒计时
     * @return
     */
    public long getCountdown(){
        return countdown;
    }

    /**
     * 返回true表示走完了
     * @param countdown
     * @return
     */
    public boolean setDisplay(long countdown){
        // Stored before formatting, so getCountdown returns the last value passed in, even one
        // under a second.
        this.countdown = countdown;
        boolean zero = false;
        // Anything below 1000 ms counts as finished, since whole-second formatting would show 0.
        if (countdown < 1000){
            tvTime.setTextSize(14);
            tvTime.setText(R.string.str_countdown_zero);
            zero = true;
        }else {
            String str = getStrCountdown(countdown);
            tvTime.setText(str);
            int textSize;
            // Any string with a minute part is longer than three characters and gets the smaller
            // size: 125000 ms becomes 2'05" at 12, while 45000 becomes 45" at 14.
            if (str.length() > 3){
                textSize = 12;
            }else {
                textSize = 14;
            }
            tvTime.setTextSize(textSize);
        }

        return zero;
    }

    /**
     * Truncates to whole seconds and zero-pads seconds only after a minute part, so 65000 ms gives
     * 1'05" and 5000 gives 5".
     */
    private String getStrCountdown(long countdown){
        int time = (int) (countdown / 1000);
        StringBuilder str = new StringBuilder();
        boolean addZero = false;
        int min = time / 60;
        if (min > 0){
            str.append(min);
            str.append("'");
            addZero = true;
        }

        int sec = time % 60;
        if (addZero && (sec < 10)){
            str.append(0);
        }
        str.append(sec);
        str.append("\"");
        return str.toString();
    }

    public void startAnim(){
        stopAnim();
        initAnim();
    }

    public void stopAnim(){
        imgCircle.clearAnimation();
        anim = null;
    }

    class PausableAnim extends RotateAnimation {
        private long mElapsedAtPause = 0;
        private boolean mPaused = false;

        public PausableAnim(float fromDegrees, float toDegrees, int pivotXType,
                                          float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            // A stored value of 0 means nothing has been captured yet, so the first frame after
            // pause records how far the rotation had run.
            if (mPaused && mElapsedAtPause == 0) {
                mElapsedAtPause = currentTime - getStartTime();
            }
            // Moving the start time forward on every frame keeps the elapsed time constant, so the
            // angle stays frozen until resume.
            if (mPaused)
                setStartTime(currentTime - mElapsedAtPause);
            return super.getTransformation(currentTime, outTransformation);
        }

        public void pause() {
            // Reset so that the next frame captures a new pause point instead of reusing the old
            // one.
            mElapsedAtPause = 0;
            mPaused = true;
        }

        public void resume() {
            mPaused = false;
        }
    }
}
