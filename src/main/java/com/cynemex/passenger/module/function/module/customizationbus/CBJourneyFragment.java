/*
 * Shows the signed-in passenger's bus ticket orders as a paged, pull-to-refresh list that is split
 * into two tabs by commuter ticket type. Pull-down and load-more both go through initData, which
 * asks the server for a page of orders below a cursor id and hands the result to MyAdapter.
 * MyAdapter holds every loaded order in one list and shows only the current tab's orders in a
 * second list, which it rebuilds whenever data arrives or the tab changes. Tapping a row opens one
 * of two detail screens by ticket type, and a row's pay button loads the order's child orders
 * before opening the payment screen.
 */
package com.cynemex.passenger.module.function.module.customizationbus;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerorder.CreatePassengerOrderBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetChildOrdersRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetOrdersRequestBean;
import com.cynemex.passenger.module.function.intent.CBPayIntent;
import com.cynemex.passenger.module.function.module.customizationbus.home.CBPayActivity;
import com.cynemex.passenger.module.function.module.customizationbus.journey.CBJourneySonsListBCActivity;
import com.cynemex.passenger.module.function.module.customizationbus.journey.CBJourneySonsListGJActivity;
import com.cynemex.passenger.module.function.util.PageUtil;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.cynemex.passenger.module.function.view.ListViewWithLoadMore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBJourneyFragment extends BaseRefreshFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.listView)
    ListViewWithLoadMore listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Created by the first successful GetOrders response and reused afterwards; stays null until
     * then, which is why onCheckedChanged checks it.
     */
    private MyAdapter adapter = null;
    private GetOrdersRequestBean getOrdersRequestBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return true;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.fragment_cbjourney;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        // The default tab is selected before the listener is attached, so this initial check fires
        // no onCheckedChanged.
        radioGroup.check(com.cynemex.passenger.R.id.radioButton_gj);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void refreshData() {
        // Pull-down refresh shows the spinner while the first page is reloaded from scratch.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // Load-more works from the list's own loading trigger, so the pull-down spinner is
        // switched off instead of on.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(final boolean isMore) {
        getOrdersRequestBean = new GetOrdersRequestBean();
        getOrdersRequestBean.setToken(SPUtil.getInstance().getToken());
        getOrdersRequestBean.setSize(PageUtil.COUNT_PAGE);
        getOrdersRequestBean.setIsLessThanOrderId(true);

        if (!isMore) {
            // A reload uses Integer.MAX_VALUE as the cursor, so together with the less-than flag
            // no loaded order can cap the first page.
            getOrdersRequestBean.setOrderId(Integer.MAX_VALUE);
        }else {
            // The cursor is the last order in the full loaded list, whichever tab is shown.
            // With an empty list, no cursor is set on the request.
            List<GetOrdersBean> loadedOrders = adapter.getGetOrdersBeen();
            // Example: if the full list ends with order id 120, the next request carries cursor
            // 120, even when that order sits in the hidden tab.
            if (!loadedOrders.isEmpty())
                getOrdersRequestBean.setOrderId(loadedOrders.get(loadedOrders.size() - 1).getOrderId());
        }

        RetrofitClient.getInstance().GetOrders(context, new HttpRequest<>(getOrdersRequestBean), new OnHttpResultListener<HttpResult<List<GetOrdersBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetOrdersBean>>> call, HttpResult<List<GetOrdersBean>> httpResult) {
                // The spinner is cleared on success and on failure alike, so it cannot stay stuck
                // after either outcome.
                swipeRefreshLayout.setRefreshing(false);

                List<GetOrdersBean> getOrdersBeen = httpResult.getData();
                if (adapter == null) {
                    // The constructor filters the first page by whichever tab is checked at this
                    // moment.
                    adapter = new MyAdapter(getOrdersBeen);
                    listView.setAdapter(adapter);
                }else {
                    // isMore decides whether the page replaces the loaded orders or is appended to
                    // them.
                    adapter.setGetOrdersBeen(getOrdersBeen, isMore);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetOrdersBean>>> call, HttpResult<List<GetOrdersBean>> httpResult, Throwable t) {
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
        // position indexes the filtered list of the visible tab, not the full list of loaded
        // orders.
        GetOrdersBean getOrdersBean = adapter.getItem(position);

         // Type 0 orders are the ones the default tab shows; every other type opens the second
         // detail screen, matching the split in filterData.
         if (getOrdersBean.getCommuterTicketType() == 0) {
            goActivity(CBJourneySonsListGJActivity.class, adapter.getItem(position));
        } else {
            goActivity(CBJourneySonsListBCActivity.class, adapter.getItem(position));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switching tabs only refilters the orders already loaded from the full list; no request
        // is sent.
        if (adapter != null)
            adapter.filterData(checkedId, adapter.getGetOrdersBeen());
    }

    /**
     * Keeps two lists: getOrdersBeenAll, every order loaded so far and the source of the paging
     * cursor, and getOrdersBeen, the visible tab's subset that all the BaseAdapter methods read.
     */
    public class MyAdapter extends BaseAdapter {

        private List<GetOrdersBean> getOrdersBeenAll = null;
        private List<GetOrdersBean> getOrdersBeen = null;

        public MyAdapter(List<GetOrdersBean> getOrdersBeen) {
            this.getOrdersBeenAll = getOrdersBeen;
            filterData(radioGroup.getCheckedRadioButtonId(), getOrdersBeenAll);
        }

        /**
         * Returns the full list rather than the filtered one, which initData and onCheckedChanged
         * both depend on.
         */
        public List<GetOrdersBean> getGetOrdersBeen() {
            return getOrdersBeenAll;
        }

        public void setGetOrdersBeen(List<GetOrdersBean> getOrdersBeen, boolean isMore) {
            // A reload starts a new list so that old pages are dropped; a load-more keeps the
            // existing list and appends to it.
            if (!isMore) this.getOrdersBeenAll = new ArrayList<>();
            this.getOrdersBeenAll.addAll(getOrdersBeen);
            filterData(radioGroup.getCheckedRadioButtonId(), getOrdersBeenAll);
        }

        /**
         * Example: for loaded types [0, 2, 0], the radioButton_gj tab keeps the two type 0 orders
         * and the radioButton_bc tab keeps the type 2 order. Any other checkedId, such as -1 when
         * no button is checked, yields an empty list.
         */
        public void filterData(@IdRes int checkedId, List<GetOrdersBean> data) {
            List<GetOrdersBean> getLinesBeen = new ArrayList<>();
            for (GetOrdersBean getLinesBean : data) {
                if (checkedId == com.cynemex.passenger.R.id.radioButton_gj) {
                    if (getLinesBean.getCommuterTicketType() == 0) {
                        getLinesBeen.add(getLinesBean);
                    }
                } else if (checkedId == com.cynemex.passenger.R.id.radioButton_bc) {
                    if (getLinesBean.getCommuterTicketType() != 0) {
                        getLinesBeen.add(getLinesBean);
                    }
                }
            }
            refreshData(getLinesBeen);
        }

        public void refreshData(List<GetOrdersBean> getOrdersBeen) {
            // The filtered list is swapped in whole and the view is then told to redraw from it.
            this.getOrdersBeen = getOrdersBeen;
            MyAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before any data is set the list reports zero rows instead of failing.
            return getOrdersBeen == null ? 0 : getOrdersBeen.size();
        }

        @Override
        public GetOrdersBean getItem(int position) {
            return getOrdersBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so onItemClick receives no useful id and works from position
            // alone.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Inflates and binds a row only when there is no recycled view to reuse; a recycled
            // view carries its ViewHolder in its tag, so the view lookups are not repeated.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_journey, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(getOrdersBeen.get(position));
            return convertView;
        }

        /**
         * Each instance captures one order, so a pay tap acts on the order that row showed when it
         * was last bound.
         */
        private class OnPayButtonClickListener implements View.OnClickListener {

            private GetOrdersBean getOrdersBean = null;

            public OnPayButtonClickListener(GetOrdersBean getOrdersBean) {
                this.getOrdersBean = getOrdersBean;
            }

            @Override
            public void onClick(View v) {
                GetChildOrdersRequestBean getChildOrdersRequestBean = new GetChildOrdersRequestBean();
                getChildOrdersRequestBean.setToken(SPUtil.getInstance().getToken());
                getChildOrdersRequestBean.setOrderId(getOrdersBean.getOrderId());

                RetrofitClient.getInstance().GetChildOrders(context, new HttpRequest<>(getChildOrdersRequestBean), new OnHttpResultListener<HttpResult<List<GetChildOrdersBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetChildOrdersBean>>> call, HttpResult<List<GetChildOrdersBean>> httpResult) {
                        List<GetChildOrdersBean> getChildOrdersBeen = httpResult.getData();
                        // Payment is opened only when the server returns at least one child order;
                        // a null or empty list, and any failure, leave the screen as it is.
                        if (getChildOrdersBeen != null && !getChildOrdersBeen.isEmpty()) {
                            CBPayIntent cbPayIntent = new CBPayIntent();
                            // The payment screen's class name comes from the first child order
                            // only.
                            cbPayIntent.setClassesName(getChildOrdersBeen.get(0).getClassesName());
                            cbPayIntent.setGetChildOrdersBeen(getChildOrdersBeen);

                            // The amounts and stop names come from the parent list order, not from
                            // its child orders.
                            CreatePassengerOrderBean createPassengerOrderBean = new CreatePassengerOrderBean();
                            createPassengerOrderBean.setOrderId(getOrdersBean.getOrderId());
                            createPassengerOrderBean.setTicketPrice(getOrdersBean.getTicketPrice());
                            createPassengerOrderBean.setTotalPrice(getOrdersBean.getTotalPrice());
                            createPassengerOrderBean.setBeginSiteName(getOrdersBean.getBeginSiteName());
                            createPassengerOrderBean.setEndSiteName(getOrdersBean.getEndSiteName());

                            goActivity(CBPayActivity.class, cbPayIntent, createPassengerOrderBean);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetChildOrdersBean>>> call, HttpResult<List<GetChildOrdersBean>> httpResult, Throwable t) {

                    }
                });
            }
        }

        class ViewHolder {
            @BindView(R.id.textView_beginSiteName)
            TextView textViewBeginSiteName;
            @BindView(R.id.textView_endSiteName)
            TextView textViewEndSiteName;
            @BindView(R.id.textView_ctime)
            TextView textViewCTime;
            @BindView(R.id.textView_type)
            TextView textViewType;
            @BindView(R.id.textView_statusName)
            TextView textViewStatusName;
            @BindView(R.id.button_pay)
            Button buttonPay;
            @BindView(R.id.textView_ticketPrice)
            TextView textViewTicketPrice;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Runs on every bind, including recycled rows, so each visible property is set again
             * here to overwrite the previous order's values.
             */
            void setData(GetOrdersBean getOrdersBean) {
                textViewCTime.setText(getOrdersBean.getCtime());
                textViewStatusName.setText(getOrdersBean.getStatusName());
                textViewBeginSiteName.setText(getOrdersBean.getBeginSiteName());
                textViewEndSiteName.setText(getOrdersBean.getEndSiteName());
                textViewTicketPrice.setText(PriceUtils.formatPriceWithSymbol(getOrdersBean.getTicketPrice()));

                // The pay button shows only when payStatus is "0" and status is not "3"; INVISIBLE
                // rather than GONE keeps the row layout the same height either way.
                if (getOrdersBean.getPayStatus().equals("0")) {
                    if (!getOrdersBean.getStatus().equals("3")) {
                        buttonPay.setVisibility(View.VISIBLE);
                    } else {
                        buttonPay.setVisibility(View.INVISIBLE);
                    }
                } else {
                    buttonPay.setVisibility(View.INVISIBLE);
                }

                // The listener is replaced on every bind because a recycled button would otherwise
                // still pay for the order it showed before.
                buttonPay.setOnClickListener(new OnPayButtonClickListener(getOrdersBean));

                // Type 0 orders hide the type label completely; types 1 to 4 get their own label,
                // and any other nonzero type shows the label without setting new text.
                if (getOrdersBean.getCommuterTicketType()==0){
                    textViewType.setVisibility(View.GONE);
                }else
                {
                    textViewType.setVisibility(View.VISIBLE);
                    switch (getOrdersBean.getCommuterTicketType()) {
                        case 1:
                            textViewType.setText("上班");
                            break;
                        case 2:
                            textViewType.setText("下班");
                            break;
                        case 3:
                            textViewType.setText("往返");
                            break;
                        case 4:
                            textViewType.setText("月票");
                            break;
                    }
                }
            }
        }
    }
}
