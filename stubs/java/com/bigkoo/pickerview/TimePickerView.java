// Stand-in for Android-PickerView's TimePickerView (com.bigkoo:pickerview 3.x API), which no registry serves.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 年/月/日/时/分/秒六列，setType 决定显示哪些；未显示的列保持 setDate 给的值
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Years are fixed to 1900–2100 here, whereas the library's Builder also lets the year range be
     * set.
     */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0}, MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        type = builder.type;
    }

    public void setDate(Calendar date) {
        if (date != null) this.date.setTimeInMillis(date.getTimeInMillis());
    }

    @Override
    void addColumns(LinearLayout columns) {
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (!type[i]) continue;
            int value = value(i);
            pickers[i] = column(columns);
            range(pickers[i], MIN[i], MAX[i], value);
        }
        NumberPicker.OnValueChangeListener dayLimit = (picker, oldVal, newVal) -> limitDays();
        if (pickers[0] != null) pickers[0].setOnValueChangedListener(dayLimit);
        if (pickers[1] != null) pickers[1].setOnValueChangedListener(dayLimit);
        limitDays();
    }

    /**
     * 显示的列取选中值，其余取 setDate 的值（月份从 1 开始）
     */
    private int value(int i) {
        if (pickers[i] != null) return pickers[i].getValue();
        return date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void limitDays() {
        if (pickers[2] != null) pickers[2].setMaxValue(daysInMonth());
    }

    @Override
    void onConfirm(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, Math.min(value(2), daysInMonth()), value(3), value(4), value(5));
        date.setTime(c.getTime());
        listener.onTimeSelect(c.getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Takes only the context, the listener and the column flags; the library's Builder also sets
     * the year range, labels, colours and cyclic wheels, which this stub lacks.
     */
    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * @param type 依次为 年、月、日、时、分、秒 是否显示
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
