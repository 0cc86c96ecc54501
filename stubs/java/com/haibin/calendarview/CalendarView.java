// Stand-in for huanghaibin's CalendarView (com.haibin:calendarview 3.x), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 星期栏 + 按月翻页的月视图（1971-2055 年）。月视图的类由布局属性 month_view（MonthView 子类的完整类名）指定。
 */
public class CalendarView extends FrameLayout {

    /**
     * The row height is fixed here, whereas the library takes it from the calendar_height layout
     * attribute.
     */
    static final int ITEM_HEIGHT_DP = 56;
    /**
     * Fixed here, whereas the library reads the min_year and max_year layout attributes for this
     * range.
     */
    private static final int MIN_YEAR = 1971, MAX_YEAR = 2055;

    private final ViewPager mMonthPager;
    private String mMonthViewClass;
    private final Calendar mCurrentDate = toCalendar(java.util.Calendar.getInstance());
    Calendar mSelected = mCurrentDate;
    List<Calendar> mSchemes;
    private int mLastYear;
    private OnDateChangeListener mDateChangeListener;
    private OnDateSelectedListener mDateSelectedListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only month_view is read, and every other layout attribute the library accepts is
        // ignored.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) mMonthViewClass = attrs.getAttributeValue(i);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String week : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            weekBar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(weekBar);
        mMonthPager = new ViewPager(context);
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthChange(position);
            }
        });
        content.addView(mMonthPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ITEM_HEIGHT_DP * 6 * getResources().getDisplayMetrics().density)));
        addView(content);
        mLastYear = mCurrentDate.getYear();
        mMonthPager.setCurrentItem(indexOf(mCurrentDate), false);
    }

    static Calendar toCalendar(java.util.Calendar c) {
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    private static int indexOf(Calendar calendar) {
        return (calendar.getYear() - MIN_YEAR) * 12 + calendar.getMonth() - 1;
    }

    public int getCurDay() {
        return mCurrentDate.getDay();
    }

    public int getCurMonth() {
        return mCurrentDate.getMonth();
    }

    public int getCurYear() {
        return mCurrentDate.getYear();
    }

    /**
     * 选中今天并翻到本月
     */
    public void scrollToCurrent() {
        mSelected = mCurrentDate;
        mMonthPager.setCurrentItem(indexOf(mCurrentDate));
        if (mDateSelectedListener != null) mDateSelectedListener.onDateSelected(mCurrentDate, false);
        update();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mDateChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    /**
     * 标记的日期；列表被引用而非复制，之后对它的增删在 update() 后显示
     */
    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes = schemes;
        update();
    }

    public void update() {
        for (int i = 0; i < mMonthPager.getChildCount(); i++) {
            mMonthPager.getChildAt(i).invalidate();
        }
    }

    void onDayClick(Calendar calendar) {
        mSelected = calendar;
        mMonthPager.setCurrentItem(indexOf(calendar));
        if (mDateSelectedListener != null) mDateSelectedListener.onDateSelected(calendar, true);
        update();
    }

    private void onMonthChange(int position) {
        int year = MIN_YEAR + position / 12, month = position % 12 + 1;
        Calendar calendar = mSelected;
        if (calendar.getYear() != year || calendar.getMonth() != month) {
            calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(1);
        }
        if (mDateChangeListener != null) {
            mDateChangeListener.onDateChange(calendar);
            if (year != mLastYear) mDateChangeListener.onYearChange(year);
        }
        mLastYear = year;
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (MAX_YEAR - MIN_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view;
            try {
                view = (MonthView) Class.forName(mMonthViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("CalendarView needs month_view=\"<MonthView subclass>\"", e);
            }
            view.setup(CalendarView.this, MIN_YEAR + position / 12, position % 12 + 1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnDateChangeListener {

        void onDateChange(Calendar calendar);

        void onYearChange(int year);
    }

    public interface OnDateSelectedListener {

        void onDateSelected(Calendar calendar, boolean isClick);
    }
}
