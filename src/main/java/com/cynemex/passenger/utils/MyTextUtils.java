/*
 * Builds styled SpannableStringBuilder text for coupon, car-count and address TextViews; the
 * coupon methods set spans directly on a formatted string resource, and the rest go through the
 * AppendString builder with Append style pairs.
 */
package com.cynemex.passenger.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.cynemex.base.utils.append.Append;
import com.cynemex.base.utils.append.AppendString;
import com.cynemex.base.utils.append.AppendType;
import com.cynemex.passenger.R;

public class MyTextUtils {

	public static void setCouponPrice(TextView tv, String price) {
		String str = tv.getContext().getString(R.string.qx_coupon_price, price);
		// The span covers the first occurrence of price in the formatted text; that part is drawn
		// three times larger in the main color.
		int start = str.indexOf(price);
		int end = start + price.length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new RelativeSizeSpan(3), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int clr = tv.getContext().getResources().getColor(R.color.clr_main);
		style.setSpan(new ForegroundColorSpan(clr), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}

	public static void setCouponInfo(TextView tv, String title, String timeStamp, String trigger) {
		String str = tv.getContext().getString(R.string.qx_coupon_info, title, timeStamp, trigger);
		// Only the title is colored; timeStamp and trigger keep the default style.
		int start = str.indexOf(title);
		int end = start + title.length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		int clr = tv.getContext().getResources().getColor(R.color.clr_main);
		style.setSpan(new ForegroundColorSpan(clr), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}

	public static void setCarNum(TextView tv, int carNum) {
		// The count is added to qx_car_num in white at size 11.
		SpannableStringBuilder style = new AppendString(R.string.qx_car_num).build(String.valueOf(carNum),
				new Append(AppendType.Color, R.color.white), new Append(AppendType.Size, 11)).toString(tv.getContext());
		tv.setText(style);
	}

	public static void setHomeAddr(TextView tv, String addr, String province_city) {
		// addr gets the main color; province_city gets size 14 in grey.
		SpannableStringBuilder style = new AppendString(R.string.qx_main_start)
				.build(addr, AppendType.Color, R.color.clr_main)
				.build(province_city, true, new Append(AppendType.Size, 14), new Append(AppendType.Color, R.color.clr_grey_999))
				.toString(tv.getContext());
		tv.setText(style);
	}

	public static void setCommonAddrEmpty(TextView tv) {
		// Adds the str_common_addr_notset text to str_common_addr_clickset in dark color at size
		// 16.
		SpannableStringBuilder style = new AppendString(R.string.str_common_addr_clickset).build(tv.getContext().getResources()
				.getString(R.string.str_common_addr_notset), new Append(AppendType.Color, R.color.clr_dark),
				new Append(AppendType.Size, 16)).toString(tv.getContext());
		tv.setText(style);
	}

	public static void setCommonAddr(TextView tv, String addr, String sampleName) {
		// addr is dark at size 16; sampleName is added with AppendType.NoChange and value 0.
		SpannableStringBuilder style = new AppendString(R.string.str_common_addr_append).build(addr,
				new Append(AppendType.Color, R.color.clr_dark), new Append(AppendType.Size, 16))
				.build(sampleName, AppendType.NoChange, 0).toString(tv.getContext());
		tv.setText(style);
	}
}
