/*
 * Shows a pull-to-refresh list of coupons fetched from the server and lets the user claim the ones
 * open to claim. Refresh and load-more callbacks from the base class both lead to initData.
 * initData sends a coupon list request carrying only the token and, on success, hands the returned
 * list to a MyAdapter that is created on first use. Each row is filled by the adapter's
 * ViewHolder; its claim button posts a claim for that row's coupon and, on success, calls
 * refreshData so the list reloads from the server. refreshData turns the swipeRefreshLayout
 * spinner on, and either initData callback turns it off.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.coupon.CouponListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.coupon.CouponListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.coupon.GetCouponExampleRequestBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBCouponAllFragment extends BaseRefreshFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    private MyAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.fragment_cbcoupon_all;
    }

    /**
     * Swipe gestures reach onRefresh and then refreshData; no item click listener is set on the
     * list here.
     */
    @Override
    public void initView() {
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void refreshData() {
        // The spinner is shown before the request is sent so it covers the whole round trip; both
        // callbacks in initData hide it again.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // Unlike refreshData, this path hides the spinner first and then makes the same initData
        // request.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(final boolean isMore) {
        CouponListRequestBean couponListRequestBean = new CouponListRequestBean();
        couponListRequestBean.setToken(SPUtil.getInstance().getToken());
        // No page or offset is sent, only the saved token, so each success replaces the adapter's
        // whole list.
        RetrofitClient.getInstance().CouponList(context, new HttpRequest<>(couponListRequestBean), new OnHttpResultListener<HttpResult<List<CouponListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CouponListBean>>> call, final HttpResult<List<CouponListBean>> httpResult) {
                //刷新完成
                swipeRefreshLayout.setRefreshing(false);
                // getData may return null; the adapter accepts this because getCount then reports
                // zero rows.
                final List<CouponListBean> couponListBeen = httpResult.getData();
                //加载数据
                if (adapter == null) {
                    // The adapter is created and attached on the first successful response. Later
                    // responses only swap its list, so the ListView keeps the same adapter
                    // instance.
                    adapter = new MyAdapter(couponListBeen);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setCouponListBeen(couponListBeen);
                }
            }

            // On failure only the spinner is stopped, and the rows already shown stay as they
            // were.
            @Override
            public void onFailure(Call<HttpResult<List<CouponListBean>>> call, HttpResult<List<CouponListBean>> httpResult, Throwable t) {
                //刷新完成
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
    }

    /**
     * Adapter over the coupon list that reuses row views through a ViewHolder kept in each view's
     * tag.
     */
    public class MyAdapter extends BaseAdapter {

        private List<CouponListBean> couponListBeen = null;

        public List<CouponListBean> getCouponListBeen() {
            return couponListBeen;
        }

        /**
         * notifyDataSetChanged must follow the swap so the ListView asks getCount and getView
         * again for the new list.
         */
        public void setCouponListBeen(List<CouponListBean> couponListBeen) {
            this.couponListBeen = couponListBeen;
            notifyDataSetChanged();
        }

        public MyAdapter(List<CouponListBean> couponListBeen) {
            this.couponListBeen = couponListBeen;
        }

        @Override
        public int getCount() {
            // A null list, as when the response had no data, gives zero rows, so getItem and
            // getView are never asked for a position.
            return couponListBeen == null ? 0 : couponListBeen.size();
        }

        @Override
        public CouponListBean getItem(int position) {
            return couponListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated and bound only when the ListView offers no recycled view;
            // otherwise the holder stored in the tag is reused. Because of this, setData must
            // overwrite every view state a previous coupon left behind.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_coupon, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(couponListBeen.get(position));
            return convertView;
        }

        class ViewHolder {

            @BindView(com.cynemex.passenger.R.id.imageView_bg_status)
            ImageView imageViewBgStatus;
            @BindView(R.id.textView_downMoney)
            TextView textViewDownMoney;
            @BindView(R.id.textView_name)
            TextView textViewName;
            @BindView(R.id.button_get)
            Button buttonGet;
            @BindView(R.id.textView_payMoney)
            TextView textViewPayMoney;
            @BindView(R.id.textView_time_begin)
            TextView textViewTimeBegin;
            @BindView(R.id.textView_time_end)
            TextView textViewTimeEnd;
            @BindView(R.id.imageView_ic_status)
            ImageView imageViewIcStatus;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * The down and pay amounts are formatted by PriceUtils (the down amount with a
             * currency symbol), and the name and begin/end times are copied as given.
             */
            void setData(CouponListBean couponListBean) {
                textViewDownMoney.setText(PriceUtils.formatPriceWithSymbol(couponListBean.getDownMoney()));
                textViewName.setText(couponListBean.getName());
                textViewPayMoney.setText(PriceUtils.formatPrice(couponListBean.getPayMoney()));
                textViewTimeBegin.setText(couponListBean.getBeginTime());
                textViewTimeEnd.setText(couponListBean.getEndTime());
                // receiveFlag picks the card look: "1" gives a blue card with the claim button
                // shown and the status icon hidden. "2" gives a gray card with the button hidden
                // and the icon shown. "3" gives a blue card with both hidden. Any other value
                // keeps the background and visibility from the row's previous use, and a null flag
                // throws NullPointerException at this switch.
                switch (couponListBean.getReceiveFlag()) {
                    case "1":
                        imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_blue);
                        buttonGet.setVisibility(View.VISIBLE);
                        imageViewIcStatus.setVisibility(View.GONE);
                        break;
                    case "2":
                        imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_gray);
                        buttonGet.setVisibility(View.INVISIBLE);
                        imageViewIcStatus.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_blue);
                        buttonGet.setVisibility(View.INVISIBLE);
                        imageViewIcStatus.setVisibility(View.GONE);
                        break;
                }
                // A new listener is attached on every bind because the row view is recycled;
                // capturing the bean here makes a click act on the coupon currently shown.
                buttonGet.setOnClickListener(new OnGetButtonClickListener(couponListBean));
            }

            /**
             * Click handler tied to a single coupon, holding it from the bind that created it.
             */
            private class OnGetButtonClickListener implements View.OnClickListener {

                private CouponListBean couponListBean = null;

                public OnGetButtonClickListener(CouponListBean couponListBean) {
                    this.couponListBean = couponListBean;
                }

                @Override
                public void onClick(View v) {
                    //检查领取数据
                    if (couponListBean.getReceiveFlag().equals("1")) {
                        GetCouponExampleRequestBean getCouponExampleRequestBean = new GetCouponExampleRequestBean();
                        getCouponExampleRequestBean.setToken(SPUtil.getInstance().getToken());
                        getCouponExampleRequestBean.setCouponId(couponListBean.getId());
                        // The claim request carries the token and the coupon id. On success a
                        // toast appears and refreshData reloads the list, so the row shows the
                        // flag the server now reports. Failure is ignored and the row stays
                        // unchanged.
                        RetrofitClient.getInstance().GetCouponExample(context, new HttpRequest<>(getCouponExampleRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                            @Override
                            public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> httpResult) {
                                Toast.makeText(context, "领取成功", Toast.LENGTH_SHORT).show();
                                refreshData();
                            }

                            @Override
                            public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> httpResult, Throwable t) {

                            }
                        });
                    }
                }
            }
        }
    }
}
