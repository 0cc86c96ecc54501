/*
 * Message-centre screen that lists messages page by page and opens a tapped message. onRefresh,
 * which onCreateView also calls once, requests page 1, and onLoad requests the page after
 * lastPage. requestSuccess tells the replies apart by tag, replaces or appends the adapter data,
 * and switches load-more off when a page has fewer than 10 items. onItemClicked opens the
 * message's URL in WebAty, adding passenger parameters for shareable messages, or else shows its
 * content in TextFrg.
 */
package com.cynemex.passenger.module.msgcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.OnItemClickListener;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.MessageBean;
import com.cynemex.taxicommon.data.entity.MessageInfo;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.module.msg.TextFrg;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class MsgCenterFrg extends BaseRefreshFrg implements OnItemClickListener<MessageInfo> {

    HeaderView mHeaderView;
    MsgCenterAdapter mMsgCenterAdapter;
    View mMsgCenterNoMsg;
    /**
     * Last page loaded; each first-page reply resets it to 1 and each next-page reply raises it by
     * one.
     */
    private int lastPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.lay_msg_center, container, false);
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mMsgCenterNoMsg = mView.findViewById(R.id.tvEmpty);
        initRefreshLayout();
        mHeaderView.setTitle(R.string.str_message_center);
        mHeaderView.initHeadView(this);
        mMsgCenterAdapter = new MsgCenterAdapter(getContext(), this);

        mRefreshLayout.setAdapter(mMsgCenterAdapter);
        mMsgCenterAdapter.setLayEmpty(mMsgCenterNoMsg);
        // Triggers the first load through the same path as pull-to-refresh.
        onRefresh();
        return mView;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        reqNextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reqFirstPage();
    }

    /**
     * Both page requests send the same isDriver and msgType values and differ only in nowPage.
     */
    private void reqFirstPage() {
        requestData("GET_FIRST_PAGE", Urls.message(), RM.POST,
                MessageBean.class, new RequestParams.Builder().
                        putParam("isDriver", TaxiConfig.getIsDriver())
                        .putParam("msgType", "0")
                        .putParam("nowPage", 1L)
                        .build(), false);

    }

    private void reqNextPage() {
        // With lastPage 3 this asks for page 4; lastPage moves only once the reply arrives.
        requestDataWithoutLoading("GET_NEXT_PAGE", Urls.message(), RM.POST,
                MessageBean.class, new RequestParams.Builder().
                        putParam("isDriver", TaxiConfig.getIsDriver())
                        .putParam("msgType", "0")
                        .putParam("nowPage", lastPage + 1)
                        .build());
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        MessageBean bean = (MessageBean) baseBean;
        MessageBean.MessageWrap wrap = bean.getData();
        List<MessageInfo> messageInfos = wrap.getList();
        int count = wrap.getCount();//这是总数
        if ("GET_FIRST_PAGE".equals(baseBean.getRequestTag())) {
            mMsgCenterAdapter.setData(messageInfos);
            lastPage = 1;
            onRefreshComplete();

        } else if ("GET_NEXT_PAGE".equals(baseBean.getRequestTag())) {
            mMsgCenterAdapter.addData(messageInfos);
            lastPage++;
            onLoadComplete();
            // The toast shows only for load-more; a short first page just disables loading below.
            if (messageInfos.size() < 10) {
                ToastUtil.getInstance().toast(R.string.base_has_nomore_data);
            }
        }
        // A page of exactly 10 keeps load-more on, so the end is found only when the next request
        // returns fewer.
        if (messageInfos.size() < 10) {
            hasNoMoreData(true);
        } else {
            hasNoMoreData(false);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(MessageInfo item) {
        LogUtil.d("bin-->", "MsgCenterFrg#onItemClicked(): " + item.getUrl());
        if (item == null) {
            return;
        }

        // The URL takes priority over the content, and an item with neither is ignored.
        if (!TextUtils.isEmpty(item.getUrl())) {
            String url = item.getUrl();
            //需要拼接参数
            if (item.getIsShare() == 1) {
                // Picks the separator so existing query parameters are kept: "page?a=1" gets
                // "&isDriver=…&mobile=…" appended, while "page" gets "?isDriver=…&mobile=…".
                if (url.indexOf("?") >= 0) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
                url = url + "isDriver=" + TaxiConfig.getIsDriver() + "&mobile=" + UserModel.getInstance().getPassenger().getMobile();
            }
            WebAty.actionStart(getContext(), url, item.getTitle());
        } else if (!TextUtils.isEmpty(item.getContent())) {
            // TextFrg receives the content under PARAMS and the title, passed through
            // TypeUtil.getValue, under CONFIG.
            Bundle bundle = new Bundle();
            bundle.putString("PARAMS", item.getContent());
            bundle.putString("CONFIG", TypeUtil.getValue(item.getTitle()));
            CommonAty.callIntent(mContext, TextFrg.class, bundle);
        }
    }
}
