/*
 * Shows the passenger's invoice history as a paged list with pull-to-refresh and load-more.
 * Creating the view and onRefresh both request page 1, and onLoad requests the page after
 * lastPage. requestSuccess tells the two replies apart by request tag, then either replaces or
 * appends the adapter data. lastPage is the only paging state and moves only when a reply arrives.
 * A reply of fewer than 10 items switches load-more off.
 */
package com.cynemex.passenger.module.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class InvoiceHistoryFrg extends BaseRefreshFrg {


    /**
     * Holds the rows; requestSuccess replaces its data on the first-page tag and appends to it on
     * the next-page tag.
     */
    private InvoiceHistoryAdapter mAdapter;
    HeaderView mHeaderView;
    /**
     * Last page number loaded so far; it is 0 until the first page arrives, so a load before then
     * asks for page 1.
     */
    private int lastPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_inv_history, container, false);
        mHeaderView = (HeaderView) mView.findViewById(R.id.header);
        mHeaderView.setTitle("开票历史");
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setListener(new HeaderView.HeaderViewListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        initRefreshLayout();
        mAdapter = new InvoiceHistoryAdapter(getContext());
        mRefreshLayout.setAdapter(mAdapter);
        View mEmptyView = mView.findViewById(R.id.tvEmpty);
        mAdapter.setLayEmpty(mEmptyView);
        reqFirstPageData();
        return mView;
    }

    private void reqFirstPageData() {
        // The request is sent only while ifPressed() returns false; otherwise the call does
        // nothing.
        if (!ifPressed()) {
            requestData("get_first_page", Urls.invoice_getInvoiceHistory(), RM.POST,
                    InvoicehistoryBean.class, new RequestParams.Builder().putParam("nowPage", 1L).build(), false);
        }
    }

    private void reqNextPageData() {
        if (!ifPressed()) {
            // Asks for lastPage + 1: once page 1 has loaded, lastPage is 1, so this sends nowPage
            // 2.
            requestDataWithoutLoading("get_next_page", Urls.invoice_getInvoiceHistory(), RM.POST,
                    InvoicehistoryBean.class, new RequestParams.Builder().putParam("nowPage", lastPage + 1).build());

        }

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
        InvoicehistoryBean bean = (InvoicehistoryBean) baseBean;
        List<InvoicehistoryBean.DataEntity> usedList = bean.getData();
        if ("get_first_page".equals(baseBean.getRequestTag())) {
            mAdapter.setFirstData(usedList);
            // A refresh resets paging, so the next load asks for page 2 however far the list had
            // been scrolled.
            lastPage = 1;
            onRefreshComplete();

        } else if ("get_next_page".equals(baseBean.getRequestTag())) {
            mAdapter.addData(usedList);
            lastPage++;
            // A short or null page is treated as the end. For example, 7 rows on page 3 leave
            // lastPage at 3, show the no-more-data toast and, below, disable load-more.
            if (usedList == null || usedList.size() < 10) {
                ToastUtil.getInstance().toast(R.string.base_has_nomore_data);
            }
            onLoadComplete();
        }
        // Runs for both tags. Exactly 10 rows keep load-more on, so a last page of exactly 10 is
        // detected only when the following request returns fewer.
        if (usedList != null && usedList.size() >= 10) {
            hasNoMoreData(false);
        } else {
            hasNoMoreData(true);
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // No tag is checked here, so both indicators are stopped and lastPage is left unchanged,
        // letting a retry ask for the same page again.
        onLoadComplete();
        onRefreshComplete();
    }
}
