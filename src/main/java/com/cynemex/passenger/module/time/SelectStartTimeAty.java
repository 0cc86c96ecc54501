/*
 * Shows a two-wheel picker for a departure time: the first wheel lists up to three days starting
 * today, and the second lists 10-minute time slots. initData builds the day labels, the matching
 * MyDate list and the slot arrays (tag1 for the rest of today, tag2 for a whole day), and it works
 * out the starting wheel positions, which initUI then applies. When the day wheel moves between
 * today and another day, onChanged swaps the time wheel's list and keeps the same clock time where
 * it exists. On confirm, the chosen day and slot become epoch milliseconds and are returned with
 * the skip flag as the activity result.
 */
package com.cynemex.passenger.module.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.MyDate;
import com.cynemex.taxicommon.wheel.adapter.ArrayWheelAdapter;
import com.cynemex.taxicommon.wheel.hh.OnWheelChangedListener;
import com.cynemex.taxicommon.wheel.hh.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectStartTimeAty extends BaseAty implements OnWheelChangedListener {

	private List<MyDate> daysList = new ArrayList<MyDate>();
	private SelectHolder holder;
	/**
	 * index1 and index2 hold the current positions of the day and time wheels; onChanged updates
	 * them and getDepartTime reads them.
	 */
	private int index1, index2, lastIndex2;
	/**
	 * 1 when today is offered (days has three entries and index 0 uses tag1), 0 when it is not
	 * (two entries, and every day uses tag2).
	 */
	private int startIndex = 1;// 默认从第一天算起
	private boolean isSet = false;// 日期排序是否已经显示在页面上
	private String[] days, tag1, tag2;
	private long departTime;
	private boolean skipDirectly;// 是否需要跳过开始选择时间，直接弹出时间选择框

	private int firstIndex1;// 第一个选择框第一次加载的位置索引
	private int firstIndex2;// 第二个选择框第一次加载的位置索引

	private static final int delayTime = 20;// 从现在起开始延时20分钟后允许选择的出发时间
	private static final int delayNum = 1;// 总计允许出发的时间点
	private static final int dayNumbers = 3;// 需要展示的日期，从现在起为起始日，向后递推的天数

	/**
	 * Starts the picker for a result with request code 101 and no transition animation; PARAMS
	 * carries the preset time (0 means the earliest slot) and CONFIG the skip flag, the same keys
	 * the result uses.
	 */
	public static void actionStart(Activity aty, long departTime, boolean isDirectly) {
		Intent intent = new Intent(aty, SelectStartTimeAty.class);
		intent.putExtra("PARAMS", departTime);
		intent.putExtra("CONFIG", isDirectly);
		aty.startActivityForResult(intent, 101);
		aty.overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View parent = getLayoutInflater().inflate(R.layout.aty_selectstarttime, null);
		setContentView(parent);
		departTime = getIntent().getLongExtra("PARAMS", 0);
		skipDirectly = getIntent().getBooleanExtra("CONFIG", false);
		initData();
		initUI(parent);
	}

	private void initData() {
		Calendar cal = Calendar.getInstance();
		// 判断是否允许立即用车（系统当前时间+延时，是否在同一天）
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// The 20-minute lead time is added first; if that crosses midnight, today has no slots
		// left, and the calendar is stepped back so that the loop below lands on tomorrow.
		cal.add(Calendar.MINUTE, delayTime);
		int hrs = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		if (cal.get(Calendar.DAY_OF_MONTH) != day) {
			startIndex = 0;
			cal.add(Calendar.DAY_OF_MONTH, -1);
			days = new String[dayNumbers - 1];
		} else if (hrs == 23 && minute >= 30) {
			// 23:30之后不再提供今天的选项
			startIndex = 0;
			days = new String[dayNumbers - 1];
		} else {
			startIndex = 1;
			days = new String[dayNumbers];
			setDays(0, cal);
			tag1 = getTag1(hrs, minute);
		}

		// 依次填充之后的日期
		for (int i = startIndex; i < days.length; i++) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			setDays(i, cal);
		}
		tag2 = getTag2();
		// The month-day labels from setDays are replaced by relative day names, while daysList
		// keeps the real dates, index-aligned with days, for lookup and for the result.
		if (startIndex == 1) {
			days[0] = "今天";
			days[1] = "明天";
			days[2] = "后天";
		}
		else
		{
			days[0] = "明天";
			days[1] = "后天";
			
		}

		// departTime为0时默认选中最早可选的时间点，否则定位到指定的时间
		if (departTime == 0) {
			int size = 0;
			if (tag1 != null) {
				size = tag1.length;
			}
			// 延时后的时间点，是否还在同一天里？
			if (delayNum <= size) {
				firstIndex1 = 0;
				firstIndex2 = 0;
			} else {
				// With no slots today, size is 0, so firstIndex2 = 1 - 0 - 1 = 0, the first slot
				// of the first listed day; at 14:23 the branch above instead opens on today's
				// first slot, 14:30.
				firstIndex1 = startIndex;
				firstIndex2 = delayNum - size - 1;
			}
		} else {
			cal.setTimeInMillis(departTime);
			int y = cal.get(Calendar.YEAR);
			int mon = cal.get(Calendar.MONTH) + 1;
			int d = cal.get(Calendar.DAY_OF_MONTH);
			int h = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);

			MyDate myDate = new MyDate(y, mon, d);
			// The lookup relies on MyDate equality; a date outside the listed days falls back to
			// the first day.
			firstIndex1 = daysList.indexOf(myDate);

			if (firstIndex1 == -1) {
				LogUtil.e("--- 在daysList中没有找到对应的值 ---");
				firstIndex1 = 0;		// 找不到时默认选中第一天
			}
			// getIndex returns -1 when the stored time is not an exact slot in the chosen list,
			// for example a minute not on a 10-minute mark or a time already passed today.
			String str = getStr(h, min);
			if (startIndex == 1 && firstIndex1 == 0) {
				firstIndex2 = getIndex(tag1, str);
			} else {
				firstIndex2 = getIndex(tag2, str);
			}
		}
		LogUtil.d("firstIndex1=" + firstIndex1 + " | firstIndex2=" + firstIndex2);
	}

	// 从指定的数组中，获取同步项的位置索引
	private int getIndex(String[] tag, String str) {
		int i;
		for (i = 0; i < tag.length; i++) {
			if (tag[i].equals(str)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Must be called in increasing index order so that daysList positions line up with days.
	 */
	private void setDays(int index, Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		daysList.add(new MyDate(year, month, day));
		StringBuilder str = new StringBuilder();
		str.append(month);
		str.append("月");
		str.append(day);
		str.append("日 ");
		str.toString();
		days[index] = str.toString();
	}

	private String[] getTag1(int hrs, int minute) {
		int i;
		int size;
		if (minute >= 50) {
			hrs++;
			i = 0;
			// Example: 14:55 rounds up to 15:00, giving 9 hours × 6 = 54 slots, from 15:00 to
			// 23:50.
			size = (24 - hrs) * (60 / 10);
		} else {
			int scale = minute / 10;// 时间的比例
			i = (scale + 1) * 10;
			// Example: 14:23 gives scale 2, a first slot of 14:30 and size 60 - 3 = 57 (three
			// slots in hour 14 plus 54 after it); the 23:30 cut-off in initData keeps size above
			// 0.
			size = (24 - hrs) * (60 / 10) - scale - 1;// 滑动滚轮的统计单位为10分钟
		}
		String[] tag = new String[size];
		int index = 0;
		while (hrs < 24) {
			tag[index] = getStr(hrs, i);
			i = i + 10;
			if (i >= 60) {
				i = 0;
				hrs++;
			}
			index++;
		}
		return tag;
	}

	private String[] getTag2() {
		String[] tag = new String[24 * (60 / 10)];
		for (int i = 0; i < tag.length; i++) {
			// 144 slots in all; for example, i = 51 gives 08:30.
			int hrs = i / 6;
			int minute = i % 6 * 10;
			tag[i] = getStr(hrs, minute);
		}
		return tag;
	}

	/**
	 * Zero-pads both parts to HH:mm, so (8, 5) gives 08:05; these strings also serve as the keys
	 * for getIndex.
	 */
	private String getStr(int hrs, int minute) {
		StringBuilder str = new StringBuilder();
		if (hrs < 10) {
			str.append("0");
		}
		str.append(hrs);
		str.append(":");
		if (minute < 10) {
			str.append("0");
		}
		str.append(minute);
		return str.toString();
	}

	private void initUI(View view) {
		holder = new SelectHolder(view);
		holder.layBG.setOnClickListener(this);
		holder.tvConfirm.setOnClickListener(this);
		holder.tvCancel.setOnClickListener(this);
		holder.wheelItem1.setViewAdapter(new ArrayWheelAdapter<String>(this, days));
		holder.wheelItem1.addChangingListener(this);
		holder.wheelItem1.setVisibleItems(5);
		holder.wheelItem1.setCurrentItem(firstIndex1);
		// The time wheel starts on tag1 only when today is offered and is the selected day.
		String[] ss = (firstIndex1 == 0 && startIndex == 1) ? tag1 : tag2;
		holder.wheelItem2.setViewAdapter(new ArrayWheelAdapter<String>(this, ss));
		holder.wheelItem2.addChangingListener(this);
		holder.wheelItem2.setVisibleItems(5);
		holder.wheelItem2.setCurrentItem(firstIndex2);
		// Until this is true, changeDisplay leaves the time wheel's list alone.
		isSet = true;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == holder.wheelItem1) {
			index1 = newValue;
			changeDisplay(oldValue, newValue);
		} else if (wheel == holder.wheelItem2) {
			index2 = newValue;
		}
	}

	private void changeDisplay(int oldValue, int newValue) {
		if (startIndex == 0) {

		} else if (isSet) {
			// Leaving today: the same clock time is shown again in the full-day list.
			if (oldValue == 0) {
				if (newValue > 0) {
					String str = tag1[index2];
					holder.wheelItem2.setViewAdapter(new ArrayWheelAdapter<String>(this, tag2));
					int index = getIndex(tag2, str);
					holder.wheelItem2.setCurrentItem(index);
				}
			} else {
				// Entering today: the time is looked up in tag1, falling back to the earliest slot
				// if it has passed. Position 0 is set first because tag1 is never longer than
				// tag2. Example: tomorrow's 08:00 becomes today's 14:30 when it is 14:23.
				if (newValue == 0) {
					String str = tag2[index2];
					int temp = -1;
					int index = getIndex(tag1, str);
					if (index == -1) {
						index = 0;
						temp = index2;
					}
					holder.wheelItem2.setCurrentItem(0);
					holder.wheelItem2.setViewAdapter(new ArrayWheelAdapter<String>(this, tag1));
					holder.wheelItem2.setCurrentItem(index);
					lastIndex2 = temp;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tapping the background or cancel closes without setting a result.
		if (id == R.id.layBG || id == R.id.tvCancel) {
			closeAty();
		} else if (id == R.id.tvConfirm) {
			returnDepartTime();
		}
	}

	private void returnDepartTime() {
		Intent data = new Intent();
		data.putExtra("PARAMS", getDepartTime());
		data.putExtra("CONFIG", skipDirectly);
		setResult(Activity.RESULT_OK, data);
		closeAty();
	}

	private long getDepartTime() {
		MyDate myDate = daysList.get(index1);
		String myTime;
		// The time comes from tag1 only for today's slots, which matches the list the time wheel
		// shows.
		if (startIndex == 1 && index1 == 0) {
			myTime = tag1[index2];
		} else {
			myTime = tag2[index2];
		}
		String[] split = myTime.split(":");
		
		// 设置毫秒数
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, myDate.year);
		cal.set(Calendar.MONTH, myDate.month - 1);
		cal.set(Calendar.DAY_OF_MONTH, myDate.day);

		cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
		cal.set(Calendar.MINUTE, Integer.valueOf(split[1]));
		// Seconds and milliseconds are zeroed so the result sits exactly on the slot; tomorrow
		// with 08:30 gives 08:30:00.000.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		departTime = cal.getTimeInMillis();
		return departTime;
	}

	@Override
	public void onBackPressed() {
		closeAty();
	}

	private void closeAty() {
		finish();
		overridePendingTransition(0, 0);
	}

}
