/*
 * Supplies the two wheel columns for choosing when an item was lost: the last seven dates, with
 * today first, and three periods of the day. The clock is read once in the constructor, so the
 * date labels and getTimeMillis always refer to the same moment. The constructor arguments set the
 * initially selected row in each column, and both default to 0.
 */
package com.cynemex.taxicommon.module.lostcenter;

import com.cynemex.base.utils.TimeUtil;
import com.cynemex.taxicommon.view.WheelAty;

import java.util.ArrayList;
import java.util.List;

public class LostWheelAction implements WheelAty.WheelAction {

    /**
     * Milliseconds in a day, 86,400,000; because the field is long, i * oneDay is computed in long
     * arithmetic.
     */
    private static final long oneDay = 24 * 60 * 60 * 1000;
    private long mCurrentTime;
    private List<String> column1 = new ArrayList<>(7);
    private List<String> column2 = new ArrayList<>(3);
    private int mIndex1;
    private int mIndex2;

    public LostWheelAction(int index1, int index2) {
        mIndex1 = index1;
        mIndex2 = index2;
        mCurrentTime = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            column1.add(TimeUtil.translateDate(mCurrentTime - i * oneDay));
        }
        column2.add("上午");
        column2.add("下午");
        column2.add("晚上");
    }

    public LostWheelAction() {
        this(0, 0);
    }

    @Override
    public boolean needReload(int index, int position) {
        return false;
    }

    @Override
    public WheelAty.WheelShowConfig getShowConfig(int index, int preSelected) {
        WheelAty.WheelShowConfig config = null;
        if (index == 0) {
            config = new WheelAty.WheelShowConfig(column1, mIndex1);
        } else if (index == 1) {
            config = new WheelAty.WheelShowConfig(column2, mIndex2);
        }
        return config;
    }

    /**
     * Date label and period label joined by a space; an index outside 0–6 or 0–2 makes List.get
     * throw.
     */
    public String getTime(int index1, int index2) {
        return column1.get(index1) + " " + column2.get(index2);
    }

    /**
     * The same clock time shifted back by whole days; for example, index 2 gives mCurrentTime −
     * 172,800,000.
     */
    public long getTimeMillis(int index1) {
        return mCurrentTime - index1 * oneDay;
    }

    public String getBucket(int index2) {
        return column2.get(index2);
    }
}
