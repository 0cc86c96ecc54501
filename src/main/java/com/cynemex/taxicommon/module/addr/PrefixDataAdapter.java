/*
 * Lists prefix items in a recycler and hands each row to PrefixDataHolder along with the current
 * display mode and located city, so the holder can decide whether to show the location marker. The
 * data, the mode and the city are kept here and read again each time a row is bound. Row clicks
 * from the base adapter are passed on to an optional OnItemClickListener.
 */
package com.cynemex.taxicommon.module.addr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.bean.PrefixBaseDataBean;

import java.util.List;

/**
 * Prefix数据列表适配器
 */
public class PrefixDataAdapter extends MySimpleAdapter<PrefixBaseDataBean, PrefixDataHolder> {

	/** 当前定位的城市名字 */
	private String mCurLoctionCity;

	/** 列表数据展示模式 */
	private int mDataMode = -1;

	private PrefixDataAdapter.OnItemClickListener mItemClickListener;

	/**
	 * The list is passed to setData only when it has at least one element, so a null or empty list
	 * leaves the base adapter's data as it was. The raw List cast lets the wildcard-typed list be
	 * handed to setData.
	 */
	public PrefixDataAdapter(Context mContext, List<? extends PrefixBaseDataBean> list, int dataMode) {
		super(mContext);
		if (list != null && list.size() > 0) {
			setData((List) list);
		}
		mDataMode = dataMode;
	}

	/**
	 * 刷新数据
	 * 
	 * @param list
	 * @param dataMode
	 */
	public void refreshData(List<? extends PrefixBaseDataBean> list, int dataMode) {
		// Unlike the constructor, an empty list is still passed to setData and only null keeps the
		// current data. A refresh is always requested, even when the list is null.
		if (list != null) {
			setData((List) list);
		}
		notifyDataSetChanged();
		mDataMode = dataMode;
	}

	/**
	 * 设置当前定位城市
	 * 
	 * @param locationCity
	 */
	public void setLocationCity(String locationCity) {
		this.mCurLoctionCity = locationCity;
		// Setting a null or empty city stores it but does not redraw, so marker rows already on
		// screen keep their state until the next refresh.
		if (!TextUtils.isEmpty(mCurLoctionCity)) {
			notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_prefix_data;
	}

	@Override
	protected PrefixDataHolder findViewHolder(View view, boolean isNormal) {
		return new PrefixDataHolder(view, isNormal);
	}

	@Override
	protected void setViewDisplay(int position, PrefixBaseDataBean item, PrefixDataHolder holder) {
		// The mode and city are read at bind time, so a row shows whatever values are set when it
		// is bound.
		holder.setContent(item, mDataMode, mCurLoctionCity);
	}

	@Override
	public void onItemClick(int position, PrefixBaseDataBean item, PrefixDataHolder holder, View v) {
		// With no listener set, clicks are silently dropped.
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(position, item);
		}
	}

	public void setOnItemClickListener(PrefixDataAdapter.OnItemClickListener mListener) {
		this.mItemClickListener = mListener;
	}

	public interface OnItemClickListener {

		void onItemClick(int position, PrefixBaseDataBean item);
	}
}
