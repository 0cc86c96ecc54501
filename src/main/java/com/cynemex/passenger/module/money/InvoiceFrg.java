/*
 * Lists completed orders that can be invoiced, lets the passenger pick some or all, and passes the
 * total and the picked order ids to AddInvoiceActivity. The selection lives in each order's isC
 * flag. Row taps in InvoiceAdapter, the select-all box and each page reply all end in change(),
 * which recomputes the total, syncs the select-all box and enables or disables the next button.
 * The next button reads the total back from the money text, so it relies on change() having run
 * since the last selection change. Paging uses lastPage as a cursor, reset to 1 by a first-page
 * reply.
 */
package com.cynemex.passenger.module.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.coupon.ClickSum;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.utils.PrU;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class InvoiceFrg extends BaseRefreshFrg {

    private CheckBox all;
    HeaderView mHeaderView;
    private InvoiceAdapter mAdapter;
    private TextView money;
    private TextView next;
    /**
     * Last page loaded: reset to 1 by a first-page reply, increased by each next-page reply; the
     * next request asks for one more.
     */
    private int lastPage = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_invoice, container, false);
        mHeaderView = (HeaderView) mView.findViewById(R.id.header);
        initRefreshLayout();
        mHeaderView.setTitle("开具发票");
        mHeaderView.setRightText("开票历史");
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setListener(new HeaderView.HeaderViewListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                // The header's right text opens the invoice history list in a CommonAty host.
                CommonAty.callIntent(getActivity(), InvoiceHistoryFrg.class);
            }
        });
        mAdapter = new InvoiceAdapter(this.getContext());
        mRefreshLayout.setAdapter(mAdapter);
        View mEmptyView = mView.findViewById(R.id.tvEmpty);
        mAdapter.setLayEmpty(mEmptyView);
        // Every row tap ends here, keeping the total, the select-all box and the next button in
        // step with the rows.
        mAdapter.setClickSum(new ClickSum() {
            @Override
            public void click() {
                change();
            }
        });
        next = (TextView) mView.findViewById(R.id.activity_invoice_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder orderids = new StringBuilder();
                // Parses the amount change() wrote: drops the leading ¥ and all commas, e.g.
                // "¥1,234.50" becomes 1234.5.
                double price = Double.valueOf(money.getText().toString().substring(1).replaceAll(",", ""));
                // Collects the ids of checked orders in list order, each followed by a comma, e.g.
                // ids 5 and 9 give "5,9,".
                for (InvoiceListBean.DataBean.OrderDoneBean orderDoneBean : mAdapter.getData()) {
                    if (orderDoneBean.isC()) {
                        orderids.append(orderDoneBean.getId());
                        orderids.append(",");
                    }
                }
                // drop the trailing comma
                AddInvoiceActivity.start(getActivity(), price, orderids.toString().substring(0, orderids.length() - 1));
            }
        });
        all = (CheckBox) mView.findViewById(R.id.activity_invoice_all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the box's new checked state to every loaded order, then redraws all rows
                // and recomputes the total.
                if (mAdapter != null && mAdapter.getData() != null) {
                    for (InvoiceListBean.DataBean.OrderDoneBean orderDoneBean : mAdapter.getData()) {
                        orderDoneBean.setC(all.isChecked());
                    }
                }
                mAdapter.notifyDataSetChanged();
                change();
            }
        });
        // Looked up after the listeners are attached; they read it only when clicked, and by then
        // it is set.
        money = (TextView) mView.findViewById(R.id.activity_invoice_money);
        reqFirstPageData();
        return mView;
    }

    /**
     * Sums the fares of checked rows and counts them, e.g. checked fares 12.5 and 30 give a total
     * of 42.5 and a count of 2.
     */
    private void change() {
        double price = 0;
        int index = 0;

        for (InvoiceListBean.DataBean.OrderDoneBean orderDoneBean : mAdapter.getData()) {
            if (orderDoneBean.isC()) {
                price += orderDoneBean.getFare();
                index++;
            }
        }
        // Select-all is ticked only when every loaded row is checked; with an empty list both
        // counts are 0, so it shows ticked.
        if (index == mAdapter.getData().size()) {
            all.setChecked(true);
        } else {
            all.setChecked(false);
        }
        if (money != null) {
            money.setText("¥" + PrU.rs(price));
        }
        // The next button is enabled only for a positive total; a zero total, from no selection or
        // zero fares, switches it to the other background colour and disables it.
        if (price > 0) {
            next.setBackgroundColor(0xFFFFBA00);
            next.setEnabled(true);
        } else {
            next.setBackgroundColor(0xFFA8A8A8);
            next.setEnabled(false);
        }
    }

    private void reqFirstPageData() {
        if (ifPressed()) return;
        // Always asks for page 1; the get_first_page tag makes the reply replace the list.
        requestData("get_first_page", Urls.invoice_list(), RM.POST, InvoiceListBean.class, new RequestParams.Builder().putParam("nowPage", 1L).build(), false);
    }

    private void reqNextPageData() {
        if (ifPressed()) return;
        // Asks for the page after lastPage; the get_next_page tag makes the reply append.
        requestDataWithoutLoading("get_next_page", Urls.invoice_list(), RM.POST, InvoiceListBean.class, new RequestParams.Builder().putParam("nowPage", lastPage + 1).build());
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
        InvoiceListBean bean = (InvoiceListBean) baseBean;
        List<InvoiceListBean.DataBean.OrderDoneBean> usedList = bean.getData().getOrderDone();
        if ("get_first_page".equals(baseBean.getRequestTag())) {
            // Carries the selection over before replacing the list: each loaded order passes its
            // isC flag to the new order with the same id. Picked orders that are still in page 1
            // therefore stay picked after a refresh. Orders not in the new page are dropped, along
            // with their selection.
            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                for (InvoiceListBean.DataBean.OrderDoneBean orderDoneBean : mAdapter.getData()) {
                    for (InvoiceListBean.DataBean.OrderDoneBean doneBean : usedList) {
                        if (orderDoneBean.getId() == doneBean.getId()) {
                            doneBean.setC(orderDoneBean.isC());
                            break;
                        }
                    }
                }
            }
            mAdapter.setFirstData(usedList);
            // Resets the cursor, so the next load asks for page 2 even if more pages were loaded
            // before the refresh.
            lastPage = 1;
            change();
            onRefreshComplete();
        } else if ("get_next_page".equals(baseBean.getRequestTag())) {
            mAdapter.addData(usedList);
            lastPage++;
            // Fewer than 10 rows, or none, is taken as the last page and shows the no-more-data
            // toast.
            if (usedList == null || usedList.size() < 10) {
                ToastUtil.getInstance().toast(R.string.base_has_nomore_data);
            }
            // New rows may arrive already checked or not, so the total and the select-all state
            // are recomputed after appending.
            change();
            onLoadComplete();
        }
        // Runs for both page kinds: 10 or more rows keeps loading more enabled, and anything
        // shorter or null marks the end.
        if (usedList != null && usedList.size() >= 10) {
            hasNoMoreData(false);
        } else {
            hasNoMoreData(true);
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // Ends both indicators, because the failed request may have been a refresh or a load.
        onLoadComplete();
        onRefreshComplete();
    }
}
