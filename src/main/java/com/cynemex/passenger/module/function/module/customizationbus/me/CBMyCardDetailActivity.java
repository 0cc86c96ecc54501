/*
 * Shows a single list of card top-up payment records that is fetched with the saved token and
 * refreshed by pull-to-refresh or load-more. Both gestures end in initData, which posts one
 * request. Its success callback creates the list adapter on the first response and swaps the data
 * into that same adapter afterwards. Each row is inflated once, and its ViewHolder is kept in the
 * view's tag. The holder is reused when the ListView recycles the row, and only its two text
 * fields are rewritten per position.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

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
import com.cynemex.passenger.module.function.common.BaseRefreshActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.card.BuyCardPayListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.card.BuyCardPayListRequestBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBMyCardDetailActivity extends BaseRefreshActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Stays null until the first successful response, so an empty screen simply has no adapter set
     * yet.
     */
    private MyAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh()
    {
        return false;
    }

    @Override
    public int getContentId()
    {
        return com.cynemex.passenger.R.layout.activity_card_detail;
    }

    @Override
    public void initView()
    {
        setTitle("充值明细");

        // Pulling the list down now calls onRefresh, which leads to refreshData and then a network
        // fetch.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void refreshData()
    {
        // The spinner shown here is hidden again in both the response and the failure callback.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore()
    {
        // Load-more hides the pull spinner before fetching, so only a pull-to-refresh shows it
        // during the request.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(boolean isMore)
    {
        BuyCardPayListRequestBean buyCardPayListRequestBean = new BuyCardPayListRequestBean();
        // The request body carries only the token read from shared settings, and no page or
        // offset.
        buyCardPayListRequestBean.setToken(SPUtil.getInstance().getToken());

        RetrofitClient.getInstance().BuyCardPayList(context, new HttpRequest<BuyCardPayListRequestBean>(buyCardPayListRequestBean), new OnHttpResultListener<HttpResult<List<BuyCardPayListBean>>>()
        {
            @Override
            public void onResponse(Call<HttpResult<List<BuyCardPayListBean>>> call, HttpResult<List<BuyCardPayListBean>> response)
            {
                // Every completed request stops the spinner first, whatever data came back.
                swipeRefreshLayout.setRefreshing(false);

                List<BuyCardPayListBean> buyCardPayListBeen = response.getData();

                // The first response installs a new adapter. Later responses reuse it, so the
                // ListView is never handed a second adapter.
                if (adapter == null)
                {
                    adapter = new MyAdapter(buyCardPayListBeen);
                    listView.setAdapter(adapter);
                }
                else
                {
                    // Replacing the list calls notifyDataSetChanged inside the adapter, which
                    // redraws the visible rows.
                    adapter.setBuyCardPayListBeen(buyCardPayListBeen);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<BuyCardPayListBean>>> call, HttpResult<List<BuyCardPayListBean>> response, Throwable t)
            {
                // On failure, any rows already shown stay as they were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh()
    {
        refreshData();
    }

    @Override
    public void onMore()
    {
        refreshMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    public class MyAdapter extends BaseAdapter
    {

        /**
         * May be null, both before data arrives and when the server returns no list.
         */
        private List<BuyCardPayListBean> buyCardPayListBeen = null;

        public MyAdapter(List<BuyCardPayListBean> buyCardPayListBeen)
        {
            this.buyCardPayListBeen = buyCardPayListBeen;
        }

        public List<BuyCardPayListBean> getBuyCardPayListBeen()
        {
            return buyCardPayListBeen;
        }

        public void setBuyCardPayListBeen(List<BuyCardPayListBean> buyCardPayListBeen)
        {
            this.buyCardPayListBeen = buyCardPayListBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows. A list of 3 records gives 3 rows.
            return buyCardPayListBeen == null ? 0 : buyCardPayListBeen.size();
        }

        @Override
        public BuyCardPayListBean getItem(int position)
        {
            // Positions are expected to stay below getCount(), which the ListView keeps to.
            return buyCardPayListBeen.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so row ids cannot tell records apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;

            // A new row is inflated only when there is no recycled view. The holder is stored in
            // the tag so a reused row skips the view lookups.
            if (convertView == null)
            {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_card_detail, null);
                viewHolder = new ViewHolder(convertView);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rebinds the holder to the record for this position, so a recycled row always shows
            // current data.
            viewHolder.setData(buyCardPayListBeen.get(position));

            return convertView;
        }

        class ViewHolder
        {
            @BindView(R.id.textView_totalPrice)
            TextView textViewTotalPrice;
            @BindView(R.id.textView_payTime)
            TextView textViewPayTime;

            /**
             * ButterKnife fills the two annotated TextView fields from this row view through the
             * generated binding class.
             */
            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }

            void setData(BuyCardPayListBean buyCardPayListBean)
            {
                // The total price goes through PriceUtils so it is shown with a currency symbol.
                // The pay time is shown exactly as the server sent it.
                textViewTotalPrice.setText(PriceUtils.formatPriceWithSymbol(buyCardPayListBean.getTotalPrice()));
                textViewPayTime.setText(buyCardPayListBean.getPayTime());
            }
        }
    }
}
