/*
 * Lets the user pick a coupon for an order and returns the choice to the calling activity.
 * Arguments must carry the fare under "PARAMS" and the order under "orderId" before onCreateView
 * runs. Usable coupons are loaded page by page under a "do not use coupon" header row. select
 * works out the discount for the picked coupon against the fare and finishes with CONFIG set to
 * the coupon id and PARAMS set to the discount. The header row instead finishes with CONFIG set to
 * 0.
 */
package com.cynemex.passenger.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.CouponBean;
import com.cynemex.taxicommon.data.entity.CouponData;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

/**
 * 选择优惠券
 */
public class SelectCouponFrg extends BaseRefreshFrg implements
        SelectCouponAdp.SelectCouponListener {
    SelectCouponAdp mCouponAdp;
    /**
     * Order total taken from the "PARAMS" argument; every discount in select is computed against
     * it.
     */
    private double fare;
    private String orderId;
    private int lastPage = 0;
    /**
     * The "do not use coupon" row, kept in a field so it can be added again after the headers are
     * cleared.
     */
    View headerView;
    HeaderView mHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_select_coupon, container, false);
        fare = getArguments().getDouble("PARAMS");
        orderId = getArguments().getString("orderId");
        mHeaderView=(HeaderView) mView.findViewById(R.id.headerView);
        initRefreshLayout();

        mHeaderView.setTitle(R.string.str_my_coupon);
        mHeaderView.initHeadView(this);
        mCouponAdp = new SelectCouponAdp(getContext(), this);
        headerView = inflater.inflate(R.layout.item_coupon_not_use,
                container, false);
        View notUseCoupon = this.headerView.findViewById(R.id.tx_not_coupon);
        // Clicks on this row are handled in this fragment's onClick.
        notUseCoupon.setOnClickListener(this);
        mCouponAdp.addHeaderView(headerView);
        mRefreshLayout.setAdapter(mCouponAdp);
        reqFirstPageData();
        return mView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onLoad() {
        reqNextPageData();
    }

    @Override
    public void onRefresh() {
        reqFirstPageData();
    }

    private void reqFirstPageData() {
        if (!ifPressed()) {
            requestData(
                    "get_first_page",
                    Urls.getCouponOrderList(),
                    RM.POST,
                    CouponBean.class,
                    new RequestParams.Builder()
                            .putParam("nowPage", 1L)
                            .putParam("orderId", orderId).build(), false);
        }
    }

    private void reqNextPageData() {
        if (!ifPressed()) {
            requestDataWithoutLoading(
                    "get_next_page",
                    Urls.getCouponOrderList(),
                    RM.POST,
                    CouponBean.class,
                    new RequestParams.Builder()
                            .putParam("nowPage", lastPage + 1)
                            .putParam("orderId", orderId).build());
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        CouponBean bean = (CouponBean) baseBean;
        List<CouponData> usingList = bean.getData().getUsingList();
        if ("get_first_page".equals(baseBean.getRequestTag())) {

            if (usingList == null || usingList.size() == 0) {
                // The not-use row already counts as one header, so the empty placeholder is added
                // only while fewer than 2 headers exist. A first empty load goes from 1 header to
                // 2, and a second empty refresh adds nothing.
                if (mCouponAdp.getHanderViewSize() < 2) {
                    View view = LayoutInflater.from(getContext()).inflate(
                            R.layout.item_coupon_none, mRefreshLayout, false);
                    mCouponAdp.addHeaderView(view);
                }

            } else {
                // When coupons exist, any placeholder goes and only the not-use row is put back.
                if (mCouponAdp.getHanderViewSize() > 0) {
                    mCouponAdp.removeAllHeaderView();
                }
                mCouponAdp.addHeaderView(headerView);

            }

            // A first page replaces all rows and resets paging to page 1.
            mCouponAdp.setData(usingList);
            lastPage = 1;
            onRefreshComplete();
        } else if ("get_next_page".equals(baseBean.getRequestTag())) {
            mCouponAdp.addData(usingList);
            lastPage++;
            onLoadComplete();
            if (usingList == null || usingList.size() < 10) {
                ToastUtil.getInstance()
                        .toast(R.string.base_has_nomore_data);
            }
        }
        // Pages hold 10 items, so a full page keeps load-more enabled and a shorter or null one
        // stops it.
        if (usingList != null && usingList.size() >= 10) {
            hasNoMoreData(false);
        } else {
            hasNoMoreData(true);
        }

    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        onLoadComplete();
        onRefreshComplete();
    }

    @Override
    public void select(CouponData couponData) {

        // astrict plays two roles: for type "0" it is the minimum fare, and for other types it
        // caps the discount, where 0 means no cap.
        double astrict = TypeUtil.getValue(couponData.getAstrict());
        double money;
        // Type "0" subtracts a fixed amount. For example, with fare 30 and astrict 50, a toast is
        // shown and the method returns without setting a result.
        if (couponData.getType().equals("0")) {

            if (fare < astrict) {
                toast("总金额不满" + astrict + "元，不能使用该优惠券");
                return;
            } else {
                money = Double.valueOf(couponData.getMoney());

            }
        } else {
            // Other types treat money as tenths of the fare that is still paid. Money "8" with
            // fare 50 gives actPay 40 and a discount of 10.
            double actPay = Double.valueOf(couponData.getMoney()) * 0.1 * fare;
            money = fare - actPay;
            // The discount stays uncapped when astrict is 0 or the discount is below it, and is
            // then recomputed from actPay passed through MathUtil.getDoubleValue with 1. Otherwise
            // it is capped: fare 100, money "8" and astrict 15 give a discount of 20, which
            // becomes 15.
            if (astrict == 0 || money < astrict) {
                // 实际支付
                actPay = MathUtil.getDoubleValue(actPay, 1);
                // 优惠的金额需要用实际支付的金额计算
                money = MathUtil.getDoubleValue(fare - actPay, 1);
            } else {
                money = astrict;
            }
        }

        Intent data = new Intent();
        data.putExtra("CONFIG", couponData.getId());
        data.putExtra("PARAMS", money);
        // mContext serves as the host activity here, so the result goes to whoever started it for
        // a result.
        mContext.setResult(Activity.RESULT_OK, data);
        mContext.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // CONFIG set to 0 with no PARAMS tells the caller that no coupon was chosen.
        if (i == R.id.tx_not_coupon) {// 作为返回结果输出
            Intent data = new Intent();
            data.putExtra("CONFIG", 0);
            mContext.setResult(Activity.RESULT_OK, data);
            mContext.finish();
        }
    }
}
