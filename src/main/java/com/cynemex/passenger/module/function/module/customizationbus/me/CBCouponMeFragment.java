/*
 * Shows a pull-to-refresh list of coupon records fetched with the saved token. Each card's look
 * depends on the record's overdue flag and status. Base-class refresh and load-more callbacks both
 * reach initData, which requests the list and gives the result to a MyAdapter created on the first
 * success. Each row's ViewHolder takes amounts, name and dates from the record's nested passenger
 * coupon, and takes its styling from the outer record. The row button posts a claim only when the
 * nested coupon's receiveFlag is "1", and then reloads the list.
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
import com.cynemex.passenger.module.function.http.bean.coupon.CouponExampleListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.coupon.CouponExampleListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.coupon.GetCouponExampleRequestBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBCouponMeFragment extends BaseRefreshFragment {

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
        return com.cynemex.passenger.R.layout.fragment_cbcoupon_me;
    }

    @Override
    public void initView() {
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        // Item clicks are sent to this fragment's onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void refreshData() {
        // The spinner is shown before the request so it covers the round trip; both initData
        // callbacks hide it.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // This path hides the spinner first and then makes the same initData request that
        // refreshData makes.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(final boolean isMore) {
        CouponExampleListRequestBean couponExampleListRequestBean = new CouponExampleListRequestBean();
        couponExampleListRequestBean.setToken(SPUtil.getInstance().getToken());
        // Only the token is sent, so each success replaces the adapter's whole list with whatever
        // the server returned.
        RetrofitClient.getInstance().CouponExampleList(context, new HttpRequest<>(couponExampleListRequestBean), new OnHttpResultListener<HttpResult<List<CouponExampleListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CouponExampleListBean>>> call, final HttpResult<List<CouponExampleListBean>> httpResult) {
                //刷新完成
                swipeRefreshLayout.setRefreshing(false);
                // A null data list is allowed here, because getCount turns it into zero rows.
                final List<CouponExampleListBean> couponExampleListBeen = httpResult.getData();
                //加载数据
                if (adapter == null) {
                    // The adapter is built and attached once, on the first success; later
                    // successes just swap its list.
                    adapter = new MyAdapter(couponExampleListBeen);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setCouponExampleListBeen(couponExampleListBeen);
                }
            }

            // A failed load only stops the spinner; rows already shown are kept.
            @Override
            public void onFailure(Call<HttpResult<List<CouponExampleListBean>>> call, HttpResult<List<CouponExampleListBean>> httpResult, Throwable t) {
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
     * Adapter over the coupon records that recycles row views through a ViewHolder kept in each
     * view's tag.
     */
    public class MyAdapter extends BaseAdapter {

        private List<CouponExampleListBean> couponExampleListBeen = null;

        public List<CouponExampleListBean> getCouponExampleListBeen() {
            return couponExampleListBeen;
        }

        /**
         * notifyDataSetChanged makes the ListView ask getCount and getView again for the new list.
         */
        public void setCouponExampleListBeen(List<CouponExampleListBean> couponExampleListBeen) {
            this.couponExampleListBeen = couponExampleListBeen;
            notifyDataSetChanged();
        }

        public MyAdapter(List<CouponExampleListBean> couponExampleListBeen) {
            this.couponExampleListBeen = couponExampleListBeen;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getItem and getView are never called with a
            // position.
            return couponExampleListBeen == null ? 0 : couponExampleListBeen.size();
        }

        @Override
        public CouponExampleListBean getItem(int position) {
            return couponExampleListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is offered; a reused view's holder
            // comes from its tag, so setData must reset every state an earlier record set.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_coupon, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(couponExampleListBeen.get(position));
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

            void setData(CouponExampleListBean couponExampleListBean) {
                // getPassengerCoupon must return non-null for every record, since the amounts,
                // name and dates are all read from it.
                CouponExampleListBean.PassengerCouponBean passengerCouponBean = couponExampleListBean.getPassengerCoupon();
                textViewDownMoney.setText(PriceUtils.formatPriceWithSymbol(passengerCouponBean.getDownMoney()));
                textViewName.setText(passengerCouponBean.getName());
                textViewPayMoney.setText(PriceUtils.formatPrice(passengerCouponBean.getPayMoney()));
                textViewTimeBegin.setText(passengerCouponBean.getBeginTime());
                textViewTimeEnd.setText(passengerCouponBean.getEndTime());
                // Records that are not overdue are styled by status. Overdue records get the
                // cb_overdue icon on a gray card whatever their status.
                if (!couponExampleListBean.isOverdue()) {
                    // The cb_used image is set before the switch; status "0" then hides the icon
                    // and "1" shows it.
                    imageViewIcStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_used);
                    // Status "0" gives a blue card and "1" a gray one. Any other status keeps the
                    // background and icon visibility from the row's previous use, and a null
                    // status throws NullPointerException here.
                    switch (couponExampleListBean.getStatus()) {
                        case "0":
                            imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_blue);
                            buttonGet.setVisibility(View.INVISIBLE);
                            imageViewIcStatus.setVisibility(View.GONE);
                            break;
                        case "1":
                            imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_gray);
                            buttonGet.setVisibility(View.INVISIBLE);
                            imageViewIcStatus.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    imageViewIcStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_overdue);
                    imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_gray);
                    // Every branch hides the claim button with INVISIBLE, so it still takes up its
                    // layout space.
                    buttonGet.setVisibility(View.INVISIBLE);
                    imageViewIcStatus.setVisibility(View.VISIBLE);
                }
                // A new listener is attached on each bind so that clicks on a recycled row act on
                // the record shown now.
                buttonGet.setOnClickListener(new OnGetButtonClickListener(couponExampleListBean));
            }

            /**
             * Click handler tied to a single coupon record.
             */
            private class OnGetButtonClickListener implements View.OnClickListener {

                private CouponExampleListBean couponExampleListBean = null;

                public OnGetButtonClickListener(CouponExampleListBean couponExampleListBean) {
                    this.couponExampleListBean = couponExampleListBean;
                }

                @Override
                public void onClick(View v) {
                    //检查领取数据
                    CouponExampleListBean.PassengerCouponBean passengerCouponBean = couponExampleListBean.getPassengerCoupon();
                    // A claim is sent only when the nested coupon's receiveFlag is "1"; the outer
                    // record's status and overdue flag are not checked here.
                    if (passengerCouponBean.getReceiveFlag().equals("1")) {
                        GetCouponExampleRequestBean getCouponExampleRequestBean = new GetCouponExampleRequestBean();
                        getCouponExampleRequestBean.setToken(SPUtil.getInstance().getToken());
                        getCouponExampleRequestBean.setCouponId(passengerCouponBean.getId());
                        // The claim request carries the token and the nested coupon's id. On
                        // success a toast appears and refreshData reloads the list. A failure is
                        // ignored.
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
