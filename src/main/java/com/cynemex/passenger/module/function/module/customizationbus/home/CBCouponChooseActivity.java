/*
 * Lets the passenger pick a coupon for the order passed in the launch intent, or pick none. The
 * picked coupon, or no extra at all, is handed back as the activity result. Pull-to-refresh and
 * load-more both call initData, which fetches the full coupon list with the saved token. initData
 * keeps only the coupons that fit the order and passes them to a single adapter. That adapter is
 * built on the first response and reused after it. Tapping a row returns that filtered entry and
 * closes the screen.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.common.BaseRefreshActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.coupon.CouponExampleListBean;
import com.cynemex.passenger.module.function.http.bean.passengerorder.CreatePassengerOrderBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.coupon.CouponExampleListRequestBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBCouponChooseActivity extends BaseRefreshActivity {

    /**
     * Request code under which callers can start this screen for a result.
     */
    public final static int CODE_CHOOSE_COUPON = 0x1271;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until the first successful response, so rows exist to click only after that.
     */
    private MyAdapter adapter = null;

    /**
     * Read from the launch intent in initView. The coupon filter in initData compares each
     * coupon's payMoney with this order's total.
     */
    private CreatePassengerOrderBean createPassengerOrderBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_cbcoupon_choose;
    }

    @Override
    public void initView() {
        setTitle("选择优惠券");
        setRightText("不使用");

        // This activity serves as both the refresh listener and the row click listener; onRefresh
        // and onItemClick below handle those events.
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        // The launcher must put the order under INTENT_OBJ, because the filter dereferences it
        // when coupons arrive.
        createPassengerOrderBean = (CreatePassengerOrderBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);
    }

    @Override
    public void submit(View view) {
        super.submit(view);
        // Unlike onItemClick, this result carries no INTENT_OBJ extra, which marks the choice of
        // no coupon.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void refreshData() {
        // A pull refresh shows the spinner while loading; load-more hides it instead.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(final boolean isMore) {
        // The request holds only the saved token, so each call fetches the whole coupon list, and
        // the result replaces the rows rather than being appended to them.
        CouponExampleListRequestBean couponExampleListRequestBean = new CouponExampleListRequestBean();
        couponExampleListRequestBean.setToken(SPUtil.getInstance().getToken());
        RetrofitClient.getInstance().CouponExampleList(context, new HttpRequest<>(couponExampleListRequestBean), new OnHttpResultListener<HttpResult<List<CouponExampleListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CouponExampleListBean>>> call, HttpResult<List<CouponExampleListBean>> response) {
                // The spinner is stopped on both success and failure.
                swipeRefreshLayout.setRefreshing(false);
                List<CouponExampleListBean> coupons = response.getData();
                // A fresh list is built on every response, so coupons that no longer pass the
                // filter drop out of the rows.
                List<CouponExampleListBean> couponExampleListBeen = new ArrayList<>();
                // A coupon is offered only if it is not overdue, has status "0", has a
                // PassengerCoupon, and the order total is at least its payMoney. For example,
                // with a total of 30, a payMoney of 50 is hidden and a payMoney of 30 is shown.
                for (CouponExampleListBean couponExampleListBean : coupons) {
                    // The checks run left to right and stop at the first false one, so getPayMoney
                    // is reached only after the PassengerCoupon null check.
                    if (!couponExampleListBean.isOverdue()     //没有过期的
                            && couponExampleListBean.getStatus().equals("0")        //没使用的
                            && couponExampleListBean.getPassengerCoupon() != null   //有额度的
                            && createPassengerOrderBean.getTotalPrice() >= couponExampleListBean.getPassengerCoupon().getPayMoney()  //订单总金额不小于优惠券的payMoney
                            ) {
                        couponExampleListBeen.add(couponExampleListBean);
                    }
                }
                // The first response creates the adapter and attaches it to the list. Later
                // responses swap in the new list, and setCouponExampleListBeen then calls
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new MyAdapter(couponExampleListBeen);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setCouponExampleListBeen(couponExampleListBeen);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<CouponExampleListBean>>> call, HttpResult<List<CouponExampleListBean>> httpResult, Throwable t) {
                // On failure, the rows from the previous load stay as they were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


    @Override
    public void onMore() {
        refreshMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes the filtered list, so the coupon returned under INTENT_OBJ is the
        // one the row displayed.
        intent.putExtra(BaseActivity.INTENT_OBJ, adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Shows the filtered coupons, one inflated row per recycled view, with each row's ViewHolder
     * kept in the view's tag.
     */
    public class MyAdapter extends BaseAdapter {
        private List<CouponExampleListBean> couponExampleListBeen = null;

        public MyAdapter(List<CouponExampleListBean> couponExampleListBeen) {
            this.couponExampleListBeen = couponExampleListBeen;
        }

        public List<CouponExampleListBean> getCouponExampleListBeen() {
            return couponExampleListBeen;
        }

        public void setCouponExampleListBeen(List<CouponExampleListBean> couponExampleListBeen) {
            this.couponExampleListBeen = couponExampleListBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return couponExampleListBeen == null ? 0 : couponExampleListBeen.size();
        }

        @Override
        public CouponExampleListBean getItem(int position) {
            return couponExampleListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row view is inflated and bound only when there is no view to recycle. A
            // recycled view gets its holder back from the tag, so no lookups are repeated.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_coupon_choose, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // setData must set every image and visibility it touches, because a recycled row still
            // shows the previous coupon's state.
            viewHolder.setData(couponExampleListBeen.get(position));
            return convertView;
        }


        /**
         * Its fields are filled by ButterKnife.bind in the constructor through the generated
         * ViewHolder binding class.
         */
        class ViewHolder {
            @BindView(R.id.textView_time_begin)
            TextView textViewTimeBegin;
            @BindView(R.id.textView_time_end)
            TextView textViewTimeEnd;
            @BindView(R.id.textView_payMoney)
            TextView textViewPayMoney;
            @BindView(R.id.textView_name)
            TextView textViewName;
            @BindView(R.id.textView_downMoney)
            TextView textViewDownMoney;
            @BindView(com.cynemex.passenger.R.id.imageView_bg_status)
            ImageView imageViewBgStatus;
            @BindView(R.id.imageView_ic_status)
            ImageView imageViewIcStatus;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            void setData(CouponExampleListBean couponExampleListBean) {
                // The PassengerCoupon is dereferenced without a check; the filter in initData
                // admits only coupons that have one.
                CouponExampleListBean.PassengerCouponBean passengerCouponBean = couponExampleListBean.getPassengerCoupon();
                // The reduction amount is shown with a currency symbol and the payMoney threshold
                // without one, both formatted by PriceUtils.
                textViewDownMoney.setText(PriceUtils.formatPriceWithSymbol(passengerCouponBean.getDownMoney()));
                textViewName.setText(passengerCouponBean.getName());
                textViewPayMoney.setText(PriceUtils.formatPrice(passengerCouponBean.getPayMoney()));
                textViewTimeBegin.setText(passengerCouponBean.getBeginTime());
                textViewTimeEnd.setText(passengerCouponBean.getEndTime());
                //未过期
                if (!couponExampleListBean.isOverdue()) {
                    imageViewIcStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_used);
                    switch (couponExampleListBean.getStatus()) {
                        case "0": //未使用
                            imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_blue);
                            imageViewIcStatus.setVisibility(View.GONE);
                            break;
                        case "1": //已使用
                            imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_gray);
                            imageViewIcStatus.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Overdue coupons get a gray card with the overdue icon showing, whatever
                    // their status.
                    imageViewIcStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_overdue);
                    imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_gray);
                    imageViewIcStatus.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
