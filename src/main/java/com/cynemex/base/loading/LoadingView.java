/*
 * Loading indicator built from three items. While it runs, a 400 ms Handler chain cycles index
 * from 0 to 3, and setDisplay marks the first index items as selected, so the items fill in one by
 * one and then clear. startLoading starts the chain, and stopLoading ends it and clears every
 * item.
 */
package com.cynemex.base.loading;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynemex.base.R;
import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends LinearLayout {

	private Context mContext;

	private List<View> viewList = new ArrayList<View>();

	private long startTime;

	/**
	 * Incremented on each stop, so a chain posted before a stop ends even if loading restarts
	 * within 400 ms.
	 */
	private int generation = 0;

	private int index = 0;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		initView();
	}

	private void initView() {

		LayoutInflater inflater = LayoutInflater.from(mContext);

		View layout = inflater.inflate(R.layout.base_lay_loading_view, null);

		viewList.clear();

		int[] resId = new int[] { R.id.loadingItem1, R.id.loadingItem2, R.id.loadingItem3 };
		for (int i = 0; i < resId.length; i++) {
			View item = layout.findViewById(resId[i]);
			viewList.add(item);
		}

		setDisplay();

		addView(layout);
	}

	private void setDisplay() {

		// The update goes through runOnUiThread, so the context must be an Activity.
		if (viewList.size() != 3) {
			LogUtil.w("LoadingView --- viewList.size()必须为3");
		} else if (index > 3) {
			LogUtil.e("LoadingView --- index必须小于3");
		} else {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < viewList.size(); i++) {
						View item = viewList.get(i);
						// Example: index 2 selects items 0 and 1 and clears item 2.
						if (i < index) {
							item.setSelected(true);
						} else {
							item.setSelected(false);
						}
					}
				}
			});
		}
	}

	public void startLoading() {
		// A nonzero startTime marks a running chain, so repeated calls don't start a second one.
		if (startTime == 0) {
			startTime = System.currentTimeMillis();

			autoRepeat();
		}
	}

	private void autoRepeat() {

		final int chainGeneration = generation;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// stopLoading zeroes startTime and advances generation, which ends the chain at the next tick.
				if (startTime != 0 && generation == chainGeneration) {
					index += 1;
					// Wraps 3 back to 0, so the tick after all three items are selected clears
					// them.
					index = index % 4;

					setDisplay();
					autoRepeat();
				}
			}
		}, 400);
	}

	public void stopLoading() {
		startTime = 0;
		generation++;
		index = 0;

		setDisplay();
	}
}
