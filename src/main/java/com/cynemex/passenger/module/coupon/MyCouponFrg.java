/*
 * Loads the user's coupons from the server into a MyCouponAdapter, one page at a time.
 * onCreateView builds the screen and requests page 1. Pull-to-refresh requests page 1 again, and
 * load-more requests page lastPage + 1. requestSuccess branches on the request tag: a first page
 * replaces both lists and adds placeholders for empty sections, while a later page appends only
 * used coupons. Whether more can be loaded depends on the size of the used list returned.
 */
package com.cynemex.passenger.module.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.CouponBean;
import com.cynemex.taxicommon.data.entity.CouponData;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponFrg extends BaseRefreshFrg {
	private static String TAG = "bin-->";
	HeaderView mHeaderView;
	private MyCouponAdapter mAdapter;
	/**
	 * Number of the last page received successfully; it is reset to 1 by every first-page
	 * response.
	 */
	private int lastPage = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.lay_my_coupon, container, false);
		mHeaderView=(HeaderView) mView.findViewById(R.id.headerView);
		initRefreshLayout();

		mHeaderView.setTitle(R.string.str_my_coupon);
		mHeaderView.initHeadView(this);
		mAdapter = new MyCouponAdapter(getContext());
		mRefreshLayout.setAdapter(mAdapter);
		reqFirstPageData();
		return mView;
	}

	private void reqFirstPageData() {
		if (!ifPressed()) {
			requestData(
					"get_first_page",
					Urls.get_coupon_list(),
					RM.POST,
					CouponBean.class,
					new RequestParams.Builder()
							.putParam("nowPage", 1L).build(),
					false);
		}
	}

	private void reqNextPageData() {
		if (!ifPressed()) {
			requestDataWithoutLoading("get_next_page",
					Urls.get_coupon_list(),
					RM.POST,
					CouponBean.class,
					new RequestParams.Builder()
							.putParam("nowPage", lastPage + 1)
							.build());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onLoad() {
		reqNextPageData();
	}

	@Override
	public void onRefresh() {
		reqFirstPageData();
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		CouponBean bean = (CouponBean) baseBean;
		List<CouponData> usingList = bean.getData().getUsingList();
		List<CouponData> usedList = bean.getData().getUsedList();
		if ("get_first_page".equals(baseBean.getRequestTag())) {
			mAdapter.setFirstData(usingList, usedList);
			// Headers are cleared first so that a refresh starts again from only the placeholders
			// added below.
			mAdapter.removeAllHeaderView();
			if (usingList == null || usingList.size() == 0) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_coupon_none, mRefreshLayout, false);
				mAdapter.addHeaderView(view);
			}
			// Reuses the empty-placeholder layout and rewrites its texts so it labels the used
			// section instead.
			if (usedList == null || usedList.size() == 0) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_coupon_none, mRefreshLayout, false);
				TextView title = (TextView) view
						.findViewById(R.id.tx_coupon_none_title);
				TextView info = (TextView) view
						.findViewById(R.id.tx_coupon_none_info);

				title.setText("失效优惠券");
				info.setText("目前没有失效优惠券");
				mAdapter.addHeaderView(view);
			}
			lastPage = 1;
			onRefreshComplete();
		} else if ("get_next_page".equals(baseBean.getRequestTag())) {
			// Later pages append only the used list; any usable coupons in the response are
			// ignored.
			mAdapter.addData(usedList);
			lastPage++;
			if (usedList == null || usedList.size() < 10) {
				ToastUtil.getInstance()
						.toast(R.string.base_has_nomore_data);
			}
			onLoadComplete();
		}
		// Pages hold 10 items. Only a full 10-item used list keeps loading enabled, and this
		// applies to the first page too, whatever its usable list holds.
		if (usedList != null && usedList.size() >= 10) {
			hasNoMoreData(false);
		} else {
			hasNoMoreData(true);
		}
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		super.requestFail(baseBean, config);
		// The tag is not checked on failure, so both the refresh and the load indicators are
		// ended.
		onLoadComplete();
		onRefreshComplete();
	}

}
