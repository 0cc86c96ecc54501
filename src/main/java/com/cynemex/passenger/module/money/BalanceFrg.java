/*
 * Shows the passenger's balance and a paged list of balance records, and opens a top-up screen.
 * onCreateView builds the header and the list, shows the balance cached in UserModel, and sends
 * the first-page request. requestSuccess then routes each response by the tag given when its
 * request was made. lastPage is the shared paging cursor: a first-page response resets it to 1 and
 * each next-page response advances it, so a next-page request asks for lastPage + 1. A successful
 * top-up comes back through onActivityResult, which refetches the user info and the first page so
 * the balance text and the list are refreshed.
 */
package com.cynemex.passenger.module.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.PassengerBean;
import com.cynemex.taxicommon.utils.PrU;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class BalanceFrg extends BaseRefreshFrg {

    HeaderView mHeaderView;
    TextView balance_money, balance_add;
    BalanceAdapter mAdapter;
    /**
     * Last page number loaded: 0 before any data, 1 after a first-page response, then one more for
     * each next-page response.
     */
    private int lastPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_balance, container, false);
        mHeaderView = (HeaderView) mView.findViewById(R.id.header);
        initRefreshLayout();
        mHeaderView.setTitle("我的余额");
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
        balance_money = (TextView) mView.findViewById(R.id.balance_money);
        balance_add = (TextView) mView.findViewById(R.id.balance_add);
        // Shows the cached balance at once; the first-page response and the user-info response
        // both overwrite this text later.
        balance_money.setText(PrU.rs(UserModel.getInstance().getPassenger().getMoney()));
        balance_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 must match the check in onActivityResult, or the top-up result
                // is ignored.
                AddMoneyAty.start(BalanceFrg.this, 1000);
            }
        });
        mAdapter = new BalanceAdapter(this.getContext());
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setLoadDisable(true);
        reqFirstPageData();
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed top-up with code 1000 and RESULT_OK triggers reloads; a cancelled
        // top-up leaves the screen as it was.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            toast("充值成功");
            // Refetches the passenger record without a loading indicator; the get_userinfo branch
            // of requestSuccess handles the reply.
            requestDataWithoutLoading("get_userinfo", Urls.get_userinfo_url(), RM.POST, PassengerBean.class, new RequestParams.Builder().putParam("isDriver", "0").build());
            reqFirstPageData();
        }
    }

    private void reqFirstPageData() {
        if (ifPressed()) return;
        // Always asks for page 1; the get_first_page tag makes requestSuccess replace the list
        // rather than append to it.
        requestData("get_first_page", Urls.getBalance(), RM.POST, GetBalanceBean.class, new RequestParams.Builder().putParam("nowPage", 1L).build(), false);
    }

    private void reqNextPageData() {
        if (ifPressed()) return;
        // Asks for the page after lastPage, e.g. page 3 when lastPage is 2; the get_next_page tag
        // makes the result append.
        requestDataWithoutLoading("get_next_page", Urls.getBalance(), RM.POST, GetBalanceBean.class, new RequestParams.Builder().putParam("nowPage", lastPage + 1).build());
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
        // Every tag other than get_userinfo is cast to GetBalanceBean, so each balance request
        // must use one of the two page tags.
        if ("get_userinfo".equals(baseBean.getRequestTag())) {
            PassengerBean bean = (PassengerBean) baseBean;
            // Stores the fresh passenger data in the UserModel singleton, the same source
            // onCreateView reads the starting balance from.
            UserModel.getInstance().setPassenger(bean.getData(), bean);
            balance_money.setText(PrU.rs(bean.getData().getMoney()));
        } else {
            GetBalanceBean bean = (GetBalanceBean) baseBean;
            List<GetBalanceBean.DataBean.PaymentBean> usedList = bean.getData().getPayment();
            if ("get_first_page".equals(baseBean.getRequestTag())) {
                mAdapter.setFirstData(usedList);
                // Resets the cursor, so the next load asks for page 2 even after several pages
                // were loaded before the refresh.
                lastPage = 1;
                balance_money.setText(PrU.rs(bean.getData().getBalance()));
                onRefreshComplete();
            } else if ("get_next_page".equals(baseBean.getRequestTag())) {
                if (usedList != null) {
                    mAdapter.addData(usedList);
                }
                lastPage++;
                // Fewer than 10 rows, or none, is taken as the last page, e.g. a reply with 7 rows
                // shows the no-more-data toast.
                if (usedList == null || usedList.size() < 10) {
                    ToastUtil.getInstance().toast(R.string.base_has_nomore_data);
                }
                onLoadComplete();
            }
            // Runs for first and next pages alike: 10 or more rows leaves loading more enabled,
            // and a shorter or null list marks the end.
            if (usedList != null && usedList.size() >= 10) {
                hasNoMoreData(false);
            } else {
                hasNoMoreData(true);
            }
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
