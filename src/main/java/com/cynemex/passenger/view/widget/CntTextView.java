/*
 * Shows a number that climbs at random intervals toward a target derived from a driver count.
 * startIncrease resets the count and back-dates timeStamp by the countdown. refreshDisplay then
 * adds a time-dependent step and reposts itself through the Handler until maxCnt is reached, and
 * stopIncrease drops any pending repost. Which growth phase applies depends only on the time
 * elapsed since timeStamp.
 */
package com.cynemex.passenger.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;

import java.util.Random;

public class CntTextView extends TextView {
    /**
     * Phase boundaries in milliseconds, used by getAddCnt and getRandomTime.
     */
    private static final int one = (1) * 60 * 1000;
    private static final int two = (2) * 60 * 1000;
    private static final int five = (5) * 60 * 1000;
    int currentCnt;
    int driverCnt;
    int maxCnt;
    long timeStamp;
    Random random = new Random();
    Handler hlr = new Handler();
    Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            refreshDisplay();
        }
    };

    public CntTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pending ticks are removed first so an earlier run does not keep ticking alongside the new
     * one.
     */
    public void startIncrease(int cnt, long countdown) {
        stopIncrease();
        currentCnt = 0;
        driverCnt = cnt;
        maxCnt = getMaxCnt(driverCnt);
        LogUtil.v("startIncrease--- maxCnt = " + maxCnt);
        // Elapsed time starts at five minutes minus countdown. A countdown of 300000 starts in the
        // first phase, 120000 starts three minutes in (the middle phase), and 0 jumps straight to
        // maxCnt.
        timeStamp = System.currentTimeMillis() - five + countdown;
        LogUtil.v("startIncrease--- timeStamp = " + timeStamp);
        refreshDisplay();
    }

    public void stopIncrease() {
        hlr.removeCallbacks(mTimer);
    }

    private void refreshDisplay() {
        int addCnt = getAddCnt();
        LogUtil.v("refreshDisplay --- addCnt = " + addCnt);

        currentCnt += addCnt;
        setText(String.valueOf(currentCnt));

        LogUtil.v("refreshDisplay --- currentCnt = " + currentCnt);
        if (currentCnt < maxCnt) {
            LogUtil.v("refreshDisplay --- 执行～");
            hlr.postDelayed(mTimer, getRandomTime());
        } else {
            LogUtil.v("refreshDisplay --- 不执行～");
        }
    }

    /**
     * Adds half the driver count, capped at 20: 10 gives 15, and 60 gives 80.
     */
    private int getMaxCnt(int driverCnt) {
        int addCnt = driverCnt / 2;
        if (addCnt > 20) {
            addCnt = 20;
        }
        return driverCnt + addCnt;
    }

    /**
     * Under one second nothing is added. Before two minutes the step is random below driverCnt/10
     * (bound raised to 2 when that is 1 or less) and forced to 1 while below driverCnt, so 10
     * drivers climb by 1 per tick. From two to five minutes it jumps to driverCnt and then adds 0
     * or 1; after five minutes it jumps to maxCnt.
     */
    private int getAddCnt() {
        int addCnt = 0;
        if (timeStamp > 0) {
            long elapseTime = System.currentTimeMillis() - timeStamp;
            LogUtil.v("getAddCnt --- elapseTime ＝ " + elapseTime);

            if (elapseTime >= 1000) {
                if (elapseTime < two) {
                    if (currentCnt >= maxCnt) {
                        addCnt = 0;
                    } else {
                        int per = driverCnt / 10;
                        if (per <= 1) {
                            per = 2;
                        }
                        addCnt = random.nextInt(per);
                        if (currentCnt < driverCnt) {
                            if (addCnt == 0) {
                                addCnt = 1;
                            }
                        }
                    }
                } else if (elapseTime < five) {
                    if (currentCnt >= maxCnt) {
                        addCnt = 0;
                    } else {
                        if (currentCnt < driverCnt) {
                            addCnt = driverCnt - currentCnt;
                        } else {
                            addCnt = random.nextInt(2);
                        }
                    }
                } else {
                    addCnt = maxCnt - currentCnt;
                }
            }
        }
        return addCnt;
    }

    /**
     * Delay before the next tick: 1 to 3 s in the first minute, 1 to 5 s until two minutes, then 5
     * to 10 s.
     */
    private long getRandomTime() {
        long elapseTime = System.currentTimeMillis() - timeStamp;
        long waitTime = 0;
        if (elapseTime < one) {
            waitTime = (random.nextInt(3) + 1) * 1000;
        } else if (elapseTime < two) {
            waitTime = (random.nextInt(5) + 1) * 1000;
        } else {
            waitTime = (random.nextInt(6) + 5) * 1000;
        }
        LogUtil.v("getRandomTime --- waitTime = " + waitTime);
        return waitTime;
    }
}
