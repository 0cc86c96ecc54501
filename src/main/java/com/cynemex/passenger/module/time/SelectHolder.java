/*
 * View holder for the departure-time picker: the constructor looks up the cancel and confirm
 * labels and the two wheels in the inflated layout once, so callers reuse the fields.
 */
package com.cynemex.passenger.module.time;

import android.view.View;
import android.widget.TextView;

import com.cynemex.passenger.R;
import com.cynemex.taxicommon.wheel.hh.WheelView;

/**
 * 出发时间选择框：日期、时间两个滚轮
 */
class SelectHolder {
	View layBG;
	TextView tvCancel;
	TextView tvConfirm;
	WheelView wheelItem1;
	WheelView wheelItem2;

	/**
	 * Each id must exist in the passed view; findViewById returns null for a missing one, leaving
	 * that field null.
	 */
	SelectHolder(View view) {
		layBG = view.findViewById(R.id.layBG);
		tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
		wheelItem1 = (WheelView) view.findViewById(R.id.wheelItem1);
		wheelItem2 = (WheelView) view.findViewById(R.id.wheelItem2);
	}
}
