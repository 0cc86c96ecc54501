package com.cynemex.taxicommon.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * Register for data change notifications. Call unregisterDataSetObserver with the same
	 * observer to stop receiving them.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Returns view for specified item
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取空数据view
	 * */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Returns count of wheel items
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();
}
