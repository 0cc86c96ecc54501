/*
 * Supplies WheelView rows from an array, turning each element into one TextView and reusing a
 * passed-in TextView when there is one. The observable only relays the wheel's register and
 * unregister calls.
 */
package com.cynemex.taxicommon.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组为数据的滚轮适配器，每项是居中的单行文字(String.valueOf(item))
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;
	private final DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes give null instead of throwing; WheelView's buildItems skips null
		// rows.
		if (index < 0 || index >= items.length) return null;
		TextView tv = getTextView(convertView);
		tv.setText(String.valueOf(items[index]));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = getTextView(convertView);
		// WheelView asks for these for positions before index 0 and past the last item, so the
		// edge items can still scroll to the centre.
		tv.setText("");
		return tv;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	private TextView getTextView(View convertView) {
		// A reused TextView keeps the styling it got when it was created; only its text is
		// replaced.
		if (convertView instanceof TextView) return (TextView) convertView;
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setTextColor(Color.rgb(51, 51, 51));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Converts 10 dp to pixels, e.g. 30 px at density 3, placed above and below the text.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		tv.setPadding(0, pad, 0, pad);
		return tv;
	}
}
