/*
 * Draws each day cell of a month calendar in one of three styles. Days with a scheme get a filled
 * circle and scheme-coloured text. Days found in the static canSelectedcalendars list get the
 * current-month text colour, and every other day gets the other-month colour. The list is static
 * and shared, so whatever fills it sets the look of every instance until it is changed.
 */
package com.cynemex.passenger.module.function.util;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购票日历：已选的日期（scheme）画实心圆，可选（有班次）的日期正常显示，其余日期置灰
 */
public class ColorfulMonthView extends MonthView {
    /**
     * 可选择的日期，由购票页面按班次填充
     */
    public static List<Calendar> canSelectedcalendars = new ArrayList<>();

    private int mRadius;

    public ColorfulMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Computed before drawing as two fifths of the smaller cell side, using integer division;
        // for example, a 100x80 cell gives 80/5*2 = 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    /**
     * 选中状态由 scheme 表示，这里不单独绘制，返回 true 继续绘制 scheme
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // x and y are the cell's top-left corner, so half the cell size is added to centre the
        // circle.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        // contains matches list entries against the drawn day through Calendar.equals.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                hasScheme ? mSchemeTextPaint
                        : canSelectedcalendars.contains(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
