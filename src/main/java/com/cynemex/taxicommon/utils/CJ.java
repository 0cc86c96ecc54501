/*
 * Sets a TextView to two concatenated strings, the first styled with one size and color and the
 * second with another.
 */
package com.cynemex.taxicommon.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接两段不同字号、颜色的文字
 */
public class CJ {

    /**
     * @param size1  第一段字号(sp)
     * @param color1 第一段颜色资源
     */
    public static void cNoC(String str1, String str2, int size1, int size2, int color1, int color2, TextView tv, Activity aty) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str1 + str2);
        // The split point is the first string's length, e.g. "12" + "km" styles 0..2 and 2..4;
        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at their edges.
        int end = str1.length();
        // The true flag makes the size density-independent instead of raw pixels.
        ssb.setSpan(new AbsoluteSizeSpan(size1, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(aty.getResources().getColor(color1)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(size2, true), end, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(aty.getResources().getColor(color2)), end, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }
}
