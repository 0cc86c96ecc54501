// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo:pickerview 3.x API), which no registry serves.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 一到三列联动选项：第二列是 options2Items.get(第一列)，第三列是 options3Items.get(第一列).get(第二列)
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker p1, p2, p3;

    OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /**
     * The columns here are platform NumberPickers, not the library's own wheel views, so their
     * look and scrolling differ from the library's.
     */
    @Override
    void addColumns(LinearLayout columns) {
        p1 = column(columns);
        p2 = options2Items == null ? null : column(columns);
        p3 = options3Items == null ? null : column(columns);
        fill(p1, options1Items);
        NumberPicker.OnValueChangeListener linkage = (picker, oldVal, newVal) -> link(picker);
        p1.setOnValueChangedListener(linkage);
        if (p2 != null) p2.setOnValueChangedListener(linkage);
        link(p1);
    }

    private void link(NumberPicker changed) {
        if (p2 != null && changed == p1) fill(p2, item(options2Items, p1.getValue()));
        if (p3 != null) fill(p3, item(item(options3Items, p1.getValue()), p2.getValue()));
    }

    private static <E> E item(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    @Override
    void onConfirm(View v) {
        if (options1Items == null || options1Items.isEmpty()) return;
        listener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), v);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Takes only the context and the listener; the library's Builder also sets titles, button
     * texts, colours, text sizes and cyclic wheels, none of which this stub offers.
     */
    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
