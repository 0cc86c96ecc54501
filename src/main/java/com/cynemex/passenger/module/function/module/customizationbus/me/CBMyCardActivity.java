/*
 * Lists the passenger's recharge cards and links to charging and to the charge history. Every
 * load, whether started by pull to refresh or by the load-more callback, sends one request with
 * the token and hands the whole returned list to MyAdapter, replacing what it showed before. The
 * first response creates the adapter and attaches it to the list; later responses only swap its
 * data. Each row is drawn by the inner ViewHolder, which styles a card blue or gray depending on
 * its remaining days.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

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
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseRefreshActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.card.CardExampleListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.card.CardExampleListRequestBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 我的充值卡
 */

public class CBMyCardActivity extends BaseRefreshActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null until the first successful response. initData uses this null check to decide between
     * creating the adapter and updating it.
     */
    private MyAdapter adapter = null;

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
        return com.cynemex.passenger.R.layout.activity_my_card;
    }

    @Override
    public void initView() {
        setTitle("充值卡");

        setRightText("充值明细");

        // The activity itself is the refresh listener; a pull reaches onRefresh, which calls
        // refreshData.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 充值明细
     */
    @Override
    public void submit(View view) {
        // Runs the base handling first, then opens CBMyCardDetailActivity for the 充值明细 (charge
        // details) entry set by setRightText.
        super.submit(view);

        goActivity(CBMyCardDetailActivity.class);
    }

    @Override
    public void refreshData() {
        // Pull to refresh shows the spinner until the response or failure callback clears it.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // Load-more clears the pull spinner first and then sends the same request a refresh does.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(boolean isMore) {
        CardExampleListRequestBean cardExampleListRequestBean = new CardExampleListRequestBean();
        cardExampleListRequestBean.setToken(SPUtil.getInstance().getToken());
        // The request holds only the token, with no page or offset. Each response is therefore the
        // full card list and replaces the previous one.
        RetrofitClient.getInstance().CardExampleList(context, new HttpRequest<>(cardExampleListRequestBean), new OnHttpResultListener<HttpResult<List<CardExampleListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CardExampleListBean>>> call, HttpResult<List<CardExampleListBean>> result) {
                // The spinner is cleared in both callbacks, so a failed load does not leave it
                // spinning.
                swipeRefreshLayout.setRefreshing(false);

                List<CardExampleListBean> cardExampleListBeen = result.getData();
                // The adapter is created once, so the ListView stays attached to the same
                // instance. Later loads go through setCardExampleListBeen, which tells the list to
                // redraw.
                if (adapter == null) {
                    adapter = new MyAdapter(cardExampleListBeen);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setCardExampleListBeen(cardExampleListBeen);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<CardExampleListBean>>> call, HttpResult<List<CardExampleListBean>> result, Throwable t) {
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

    @OnClick({R.id.button_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_charge:

                goActivity(CBChargeActivity.class);

                break;
        }
    }

    public class MyAdapter extends BaseAdapter {
        private List<CardExampleListBean> cardExampleListBeen = null;

        public MyAdapter(List<CardExampleListBean> cardExampleListBeen) {
            this.cardExampleListBeen = cardExampleListBeen;
        }

        public List<CardExampleListBean> getCardExampleListBeen() {
            return cardExampleListBeen;
        }

        /**
         * Swaps the list reference and asks the ListView to redraw. Passing null empties the list,
         * because getCount treats null as zero rows.
         */
        public void setCardExampleListBeen(List<CardExampleListBean> cardExampleListBeen) {
            this.cardExampleListBeen = cardExampleListBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cardExampleListBeen == null ? 0 : cardExampleListBeen.size();
        }

        @Override
        public CardExampleListBean getItem(int position) {
            return cardExampleListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row is inflated and its holder stored as the view's tag
            // only when convertView is null; a recycled row reuses the holder from its tag.
            // setData must therefore reset every styled property, and it does so in both card
            // states.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_card, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(cardExampleListBeen.get(position));

            return convertView;
        }

        /**
         * Holds one row's widgets, bound by ButterKnife from the row view, and restyles them for
         * each card it is given.
         */
        class ViewHolder {
            @BindView(R.id.textView_cardName)
            TextView textViewCardName;
            @BindView(R.id.textView_validDate)
            TextView textViewValidDate;
            @BindView(R.id.textView_balance_title)
            TextView textViewBalanceTitle;
            @BindView(R.id.textView_balance)
            TextView textViewBalance;
            @BindView(R.id.textView_balanceDay)
            TextView textViewBalanceDay;
            @BindView(R.id.textView_startTime)
            TextView textViewStartTime;
            @BindView(R.id.imageView_bg_status)
            ImageView imageViewBgStatus;
            @BindView(R.id.imageView_ic_status)
            ImageView imageViewIcStatus;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Fills in the texts and picks the style. For example, a card with validDate 30 and
             * balanceDay 5 shows (有效期为30天) and 5天 and takes the blue branch below.
             */
            void setData(CardExampleListBean cardExampleListBean) {

                textViewCardName.setText(cardExampleListBean.getCardName());
                textViewValidDate.setText("(有效期为" + cardExampleListBean.getValidDate() + "天)");

                // PriceUtils formats the balance with a currency symbol. The day count is printed
                // raw with 天 appended.
                textViewBalance.setText(PriceUtils.formatPriceWithSymbol(cardExampleListBean.getBalance()));
                textViewBalanceDay.setText(cardExampleListBean.getBalanceDay() + "天");
                textViewStartTime.setText(cardExampleListBean.getStartTime());

                // A nonzero balanceDay gets the blue background, the deep title color, a yellow
                // balance and a hidden status icon. Zero days gets the gray background, light text
                // for both title and balance, and a visible status icon. Both branches set all
                // four properties, which recycled rows rely on.
                if (cardExampleListBean.getBalanceDay() != 0) {
                    imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_blue);

                    textViewBalanceTitle.setTextColor(getResources().getColor(com.cynemex.passenger.R.color.rc_text_black_deep));
                    textViewBalance.setTextColor(getResources().getColor(com.cynemex.passenger.R.color.cb_bg_yellow));

                    imageViewIcStatus.setVisibility(View.GONE);
                } else {
                    imageViewBgStatus.setImageResource(com.cynemex.passenger.R.drawable.cb_bg_card_gray);

                    textViewBalanceTitle.setTextColor(getResources().getColor(com.cynemex.passenger.R.color.rc_text_black_light));
                    textViewBalance.setTextColor(getResources().getColor(com.cynemex.passenger.R.color.rc_text_black_light));

                    imageViewIcStatus.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
