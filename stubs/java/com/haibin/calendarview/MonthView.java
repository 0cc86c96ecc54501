// Stand-in for huanghaibin's CalendarView MonthView (com.haibin:calendarview 3.x), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的 6x7 网格（周日开头，含前后月份的日子）；子类通过 onDrawSelected/onDrawScheme/onDrawText 绘制每一天
 */
public abstract class MonthView extends View {

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
    protected Paint mSchemeTextPaint = textPaint(0xFFFFFFFF);
    protected Paint mSelectTextPaint = textPaint(0xFF333333);
    protected Paint mCurDayTextPaint = textPaint(0xFFFF0000);
    protected Paint mSchemePaint = fillPaint(0xFF2E9CF4);
    protected Paint mSelectedPaint = fillPaint(0x50CFCFCF);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mParentView;
    final List<Calendar> mItems = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        // The text size and every paint colour are fixed in this stub, whereas the library's
        // MonthView takes them from the CalendarView's XML attributes.
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(textSize);
        }
        mItemHeight = (int) (CalendarView.ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    private static Paint fillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        return p;
    }

    void setup(CalendarView parent, int year, int month) {
        mParentView = parent;
        mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            mItems.add(CalendarView.toCalendar(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i % 7 * mItemWidth, y = i / 7 * mItemHeight;
            boolean isSelected = calendar.equals(mParentView.mSelected);
            boolean hasScheme = mParentView.mSchemes != null && mParentView.mSchemes.contains(calendar);
            if (hasScheme) {
                if (!isSelected || onDrawSelected(canvas, calendar, x, y, true)) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int col = (int) (event.getX() / mItemWidth), row = (int) (event.getY() / mItemHeight);
            if (col >= 0 && col < 7 && row >= 0 && row < 6) mParentView.onDayClick(mItems.get(row * 7 + col));
        }
        return true;
    }

    /**
     * 绘制前调用，此时 mItemWidth/mItemHeight 已确定
     */
    protected void onPreviewHook() {
    }

    /**
     * @return true 时有 scheme 的选中日继续调用 onDrawScheme
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
