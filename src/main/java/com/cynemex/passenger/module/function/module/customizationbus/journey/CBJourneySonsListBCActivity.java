/*
 * Shows the child orders of one parent order in a pull-to-refresh list and opens a detail screen
 * for a tapped row. initData takes the parent order from the launching intent and requests its
 * children with the stored token. It keeps only entries whose isDispaly flag is set, then creates
 * or refills MyAdapter. onItemClick remembers the tapped position and starts the detail screen for
 * a result. onActivityResult then writes the returned status back onto that row.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetOrdersBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetChildOrdersRequestBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBJourneySonsListBCActivity extends BaseRefreshActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Stays null until the first successful response. onItemClick and onActivityResult both call
     * it, so they rely on a load having finished.
     */
    private MyAdapter adapter = null;
    private GetOrdersBean getOrdersBean = null;
    /**
     * Row position of the last tap; onItemClick sets it, and onActivityResult reads it to find the
     * row to update.
     */
    private int currentSelectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return true;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_cbjourney_sons_list_bc;
    }

    @Override
    public void initView() {
        setTitle("我的行程");

        // The activity is both the refresh listener and the item-click listener, so pulls reach
        // onRefresh and taps reach onItemClick.
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // Clears the spinner rather than showing it, then issues the same child-order request as
        // refreshData.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(boolean isMore) {
        // The parent order is read from the intent on every reload. The intent must carry a
        // GetOrdersBean under INTENT_OBJ, or the next getOrderId call fails.
        getOrdersBean = (GetOrdersBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);

        GetChildOrdersRequestBean getChildOrdersRequestBean = new GetChildOrdersRequestBean();

        getChildOrdersRequestBean.setToken(SPUtil.getInstance().getToken());
        getChildOrdersRequestBean.setOrderId(getOrdersBean.getOrderId());

        RetrofitClient.getInstance().GetChildOrders(
                context,
                new HttpRequest<>(getChildOrdersRequestBean),
                new OnHttpResultListener<HttpResult<List<GetChildOrdersBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetChildOrdersBean>>> call, HttpResult<List<GetChildOrdersBean>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        List<GetChildOrdersBean> getChildOrdersBeen = response.getData();
                        List<GetChildOrdersBean> getChildOrdersBeenNew = new ArrayList<>();

                        // Row positions refer to this filtered list. With five children where the
                        // second and fourth are hidden, row 2 shows the fifth child.
                        for(GetChildOrdersBean getChildOrdersBean:getChildOrdersBeen){
                            if(getChildOrdersBean.isDispaly()){
                                getChildOrdersBeenNew.add(getChildOrdersBean);
                            }
                        }

                        // The first response builds the adapter and attaches it to the list. Later
                        // responses swap its list, and that swap also calls notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new MyAdapter(getChildOrdersBeenNew);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setGetChildOrdersBeen(getChildOrdersBeenNew);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetChildOrdersBean>>> call, HttpResult<List<GetChildOrdersBean>> response, Throwable t) {
                        // On failure only the spinner is cleared; the rows already shown stay as
                        // they were.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentSelectedIndex = position;
        // The request code passed here must match the one onActivityResult checks.
        goActivityForResult(CBJourneyDetailBCActivity.class, adapter.getItem(position), 17712);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17712 && resultCode == Activity.RESULT_OK) {
            GetChildOrdersBean getChildOrdersBean = (GetChildOrdersBean) data.getSerializableExtra(BaseActivity.INTENT_OBJ);
            // Copies the returned status name and status onto the stored row and redraws, so the
            // list updates in place without a new request.
            adapter.getItem(currentSelectedIndex).setStatusName(getChildOrdersBean.getStatusName());
            adapter.getItem(currentSelectedIndex).setStatus(getChildOrdersBean.getStatus());
            adapter.notifyDataSetChanged();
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

    /**
     * Holds the list reference it is given without copying it, so edits made to items elsewhere
     * appear after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        List<GetChildOrdersBean> getChildOrdersBeen = null;

        public MyAdapter(List<GetChildOrdersBean> getChildOrdersBeen) {
            this.getChildOrdersBeen = getChildOrdersBeen;
        }

        public List<GetChildOrdersBean> getGetChildOrdersBeen() {
            return getChildOrdersBeen;
        }

        public void setGetChildOrdersBeen(List<GetChildOrdersBean> getChildOrdersBeen) {
            this.getChildOrdersBeen = getChildOrdersBeen;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows zero rows instead of failing.
            return getChildOrdersBeen == null ? 0 : getChildOrdersBeen.size();
        }

        @Override
        public GetChildOrdersBean getItem(int position) {
            return getChildOrdersBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates and binds a new row only when no recycled view is offered. A recycled view
            // already carries the holder stored in its tag here.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_journey_sons_bc, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(getChildOrdersBeen.get(position));

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.textView_date_className)
            TextView textViewDateClassName;
            @BindView(R.id.textView_orderId)
            TextView textViewOrderId;
            @BindView(R.id.textView_count)
            TextView textViewCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            void setData(GetChildOrdersBean sonsBean) {
                // Date and class name share one view, joined by a single space.
                textViewDateClassName.setText(sonsBean.getDate() + " " + sonsBean.getClassesName());
                textViewOrderId.setText(sonsBean.getOrderNo());
                // The view named textViewCount receives the status name.
                textViewCount.setText(sonsBean.getStatusName());
            }
        }
    }
}
