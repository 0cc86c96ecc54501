/*
 * Builds styled text in one SpannableStringBuilder; each style call adds a span from start to the
 * builder's end, and into sets the whole text on a TextView.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 链式拼接文字，textColor/size/sizeSp作用于最后一次setText或append的那段文字
 */
public class SpannableWrap {

    private SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset where the last piece begins: setText("ab").append("cd") leaves 2, so a following
     * textColor covers only "cd".
     */
    private int start;

    private SpannableWrap() {
    }

    public static SpannableWrap setText(String text) {
        return new SpannableWrap().append(text);
    }

    public SpannableWrap append(String text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpannableWrap textColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * @param dip true时size单位为dip，否则为px
     */
    public SpannableWrap size(int size, boolean dip) {
        return span(new AbsoluteSizeSpan(size, dip));
    }

    public SpannableWrap sizeSp(int sp, Context context) {
        // Converts sp to pixels with the display metrics, which include the user's font scale,
        // because this AbsoluteSizeSpan constructor takes pixels.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
        return span(new AbsoluteSizeSpan(px));
    }

    private SpannableWrap span(Object what) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the span even though it lands at
        // the span's end.
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void into(TextView tv) {
        tv.setText(builder);
    }
}
