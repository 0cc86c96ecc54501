/*
 * Shows the logged-in user's rental orders as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped order. A single reused request bean carries the token and
 * page index. initData either resets the bean to the first page (refresh, or the fragment becoming
 * visible) or advances it (load-more). It then fetches that page and replaces or appends rows in
 * MyAdapter. pagesAdded counts the load-more steps so a failed one can roll the page index back. A
 * touch listener enables the swipe gesture only while the list is at its top.
 */
package com.cynemex.passenger.module.function.module.rentcart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.order.GetOrderListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.order.GetOrderListRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.order.RCOrderDetailActivity;
import com.cynemex.passenger.module.function.util.PageUtil;
import com.cynemex.passenger.module.function.util.TimeUtils;
import com.cynemex.passenger.module.function.view.ListViewWithLoadMore;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCOrderFragment extends BaseRefreshFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListViewWithLoadMore listView;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Created lazily on the first successful response and null until then, so the logged-out
     * branch checks it before clearing.
     */
    private MyAdapter adapter = null;
    /**
     * Reused for every page; it holds the token and the current page index, and is created once in
     * initView.
     */
    private GetOrderListRequestBean getOrderListRequestBean = null;
    /**
     * Number of load-more pages requested since the last first-page load; it is reset to 0 on
     * refresh and used to restore the page index when a load-more fails.
     */
    private int pagesAdded = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return true;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.fragment_rcorder;
    }

    @Override
    public void initView() {
        setTitle("订单列表");
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnListViewMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(emptyView);
        // The swipe container is switched on and off during each drag, so pull-to-refresh fires
        // only when the list cannot scroll further up.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        Log.d("Measure","listview.getListPaddingTop():" + listView.getListPaddingTop()
                                +" listview.getTop():" + listView.getTop()
                                +"listview.getChildAt(0).getTop():" + listView.getChildAt(0).getTop()) ;
                        // pull-to-refresh is only allowed while the list is scrolled to its top
                        if (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop()>=listView.getListPaddingTop()) {
                            swipeRefreshLayout.setEnabled(true);
                            Log.d("TAG","reach top!!!");
                        } else {
                            // Disabling the container while the list is scrolled lets an upward
                            // drag scroll the list instead of starting a refresh.
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    default:break;
                }

                // Returning false leaves the touch for the ListView itself, so scrolling and item
                // clicks still work.
                return false;
            }
        });
        // The guard keeps an existing bean and its page index if initView runs again for a
        // recreated view.
        if (getOrderListRequestBean == null) {
            getOrderListRequestBean = new GetOrderListRequestBean();
            getOrderListRequestBean.setToken(SPUtil.getInstance().getToken());
        }
    }

    @Override
    public void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment goes through refreshData, so the spinner appears and the list
            // restarts at the first page.
            refreshData();
        }
    }

    @Override
    public void initData(final boolean isMore) {
        if (!LoginUtil.isLogin()) {
            swipeRefreshLayout.setRefreshing(false);
            // With no adapter yet there are no rows to clear.
            if (adapter != null) {
                adapter.clearData();
            }
        } else {
            // Refresh resets to the first page and pagesAdded to 0; after two load-mores the index
            // has advanced twice and pagesAdded is 2.
            if (!isMore) {
                getOrderListRequestBean.setPageIndex(PageUtil.FIRST_PAGE);
                pagesAdded = 0;
            } else {
                getOrderListRequestBean.addPage();
                pagesAdded++;
            }
            // The token is renewed on every request so a login made since initView is picked up.
            getOrderListRequestBean.setToken(SPUtil.getInstance().getToken());
            RetrofitClient.getInstance().GetOrderList(context, new HttpRequest<>(getOrderListRequestBean), new OnHttpResultListener<HttpResult<List<GetOrderListBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetOrderListBean>>> call, HttpResult<List<GetOrderListBean>> httpResult) {
                    swipeRefreshLayout.setRefreshing(false);
                    List<GetOrderListBean> getOrderListBeen = httpResult.getData();
                    // The first successful response builds the adapter from this page alone, so
                    // isMore has no effect on that first page.
                    if (adapter == null) {
                        adapter = new MyAdapter(getOrderListBeen);
                        listView.setAdapter(adapter);
                    } else {
                        // isMore decides whether this page replaces the rows or is appended to
                        // them.
                        adapter.setGetOrderListBeen(getOrderListBeen, isMore);
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetOrderListBean>>> call, HttpResult<List<GetOrderListBean>> httpResult, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    // Rollback: with pagesAdded at 3 after a failed third load-more, it drops to 2
                    // and the index is set to FIRST_PAGE + 2. The next load-more then requests the
                    // failed page again.
                    if (isMore && pagesAdded > 0) {
                        getOrderListRequestBean.setPageIndex(PageUtil.FIRST_PAGE + --pagesAdded);
                    }
                }
            });
        }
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped row's order bean is passed to the detail screen; clicks only come from rows
        // the adapter has built, so adapter is set by then.
        goActivity(RCOrderDetailActivity.class, adapter.getItem(position));
    }

    /**
     * Backs the list with a list of order beans, and each row is filled in by a holder kept on the
     * row's view.
     */
    public class MyAdapter extends BaseAdapter {
        private List<GetOrderListBean> getOrderListBeen = null;

        public MyAdapter(List<GetOrderListBean> getOrderListBeen) {
            // A null page becomes an empty list so getCount, clearData and appends work on the
            // first response.
            this.getOrderListBeen = getOrderListBeen == null ? new ArrayList<GetOrderListBean>() : getOrderListBeen;
        }

        public List<GetOrderListBean> getGetOrderListBeen() {
            return getOrderListBeen;
        }

        public void setGetOrderListBeen(List<GetOrderListBean> getOrderListBeen, boolean isMore) {
            if (!isMore) {
                // A new list is started rather than clearing the old one, so the list handed to
                // the constructor is not modified.
                this.getOrderListBeen = new ArrayList<>();
            }
            // A null page adds no rows but still notifies, so a replace with null leaves an empty
            // list.
            if (getOrderListBeen != null) {
                this.getOrderListBeen.addAll(getOrderListBeen);
            }
            notifyDataSetChanged();
        }

        public void clearData() {
            getOrderListBeen.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return getOrderListBeen == null ? 0 : getOrderListBeen.size();
        }

        @Override
        public GetOrderListBean getItem(int position) {
            return getOrderListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // returns that same holder.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_order, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(getOrderListBeen.get(position));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.textView_order_id)
            TextView textViewOrderId;
            @BindView(R.id.textView_order_state)
            TextView textViewOrderState;
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.textView_name)
            TextView textViewName;
            @BindView(com.cynemex.passenger.R.id.textView_desc)
            TextView textViewDesc;
            @BindView(R.id.textView_begin_date)
            TextView textViewBeginDate;
            @BindView(R.id.textView_begin_time)
            TextView textViewBeginTime;
            @BindView(R.id.textView_days)
            TextView textViewDays;
            @BindView(R.id.textView_end_date)
            TextView textViewEndDate;
            @BindView(R.id.textView_end_time)
            TextView textViewEndTime;
            @BindView(R.id.textView_begin_type)
            TextView textViewBeginType;
            @BindView(R.id.textView_begin_city)
            TextView textViewBeginCity;
            @BindView(R.id.textView_begin_address)
            TextView textViewBeginAddress;
            @BindView(R.id.textView_end_type)
            TextView textViewEndType;
            @BindView(R.id.textView_end_city)
            TextView textViewEndCity;
            @BindView(R.id.textView_end_address)
            TextView textViewEndAddress;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            void setData(GetOrderListBean getOrderListBean) {
                textViewOrderId.setText(String.valueOf(getOrderListBean.getOrderId()));
                // State codes -2, -1 and 1 to 6 each get a fixed label, and code 1 is split on pay
                // mode 1 versus any other mode. An unknown code leaves the text from the recycled
                // row.
                switch (getOrderListBean.getState()) {
                    case -2:
                        textViewOrderState.setText("系统取消");
                        break;
                    case -1:
                        textViewOrderState.setText("用户取消");
                        break;
                    case 1:
                        if(getOrderListBean.getPayMode() == 1){
                            textViewOrderState.setText("未支付");
                        }else{
                            textViewOrderState.setText("线下订单");
                        }
                        break;
                    case 2:
                        textViewOrderState.setText("待取车");
                        break;
                    case 3:
                        textViewOrderState.setText("租赁中");
                        break;
                    case 4:
                        textViewOrderState.setText("已超时");
                        break;
                    case 5:
                        textViewOrderState.setText("已还车");
                        break;
                    case 6:
                        textViewOrderState.setText("已完成");
                        break;
                }
                // Picasso loads the car image asynchronously into this row's image view.
                Picasso.with(context).load(getOrderListBean.getCarImageUrl()).into(imageView);
                textViewName.setText(getOrderListBean.getCarModelName());
                textViewDesc.setText(getOrderListBean.getCarModelDesc());
                textViewBeginDate.setText(TimeUtils.getDateString(getOrderListBean.getBeginTime()));
                textViewBeginTime.setText(TimeUtils.getTimeString(getOrderListBean.getBeginTime()));
                textViewDays.setText(String.valueOf(getOrderListBean.getRentDays()));
                textViewEndDate.setText(TimeUtils.getDateString(getOrderListBean.getEndTime()));
                textViewEndTime.setText(TimeUtils.getTimeString(getOrderListBean.getEndTime()));

                // Begin types 1 and 2 have labels; any other value keeps the text from the
                // recycled row, as does the end type below.
                switch (getOrderListBean.getBeginType()) {
                    case 1:
                        textViewBeginType.setText("到店");
                        break;
                    case 2:
                        textViewBeginType.setText("上门");
                        break;
                }
                // Both city views are always cleared, so no city text carries over from a recycled
                // row.
                textViewBeginCity.setText(null);
                textViewBeginAddress.setText(getOrderListBean.getBeginAddress());

                switch (getOrderListBean.getEndType()) {
                    case 1:
                        textViewEndType.setText("到店");
                        break;
                    case 2:
                        textViewEndType.setText("上门");
                        break;
                }
                textViewEndCity.setText(null);
                textViewEndAddress.setText(getOrderListBean.getEndAddress());
            }
        }
    }
}
