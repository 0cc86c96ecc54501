/*
 * Shows the logged-in user's avatar, name and audit-status label, and opens the profile,
 * identification or complaint screen when those views are tapped. Every data path ends in
 * initData: the swipe gesture (onRefresh → refreshData), load-more (onMore → refreshMore) and the
 * fragment becoming visible again. Each path ends by stopping the refresh spinner. When no user is
 * logged in, initData makes no request and shows placeholder content, and every bound click opens
 * the login screen instead.
 */
package com.cynemex.passenger.module.function.module.rentcart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.user.GetUserInfoBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.user.GetUserInfoRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.me.RCComplaintActivity;
import com.cynemex.passenger.module.function.module.rentcart.me.RCIdentificationActivity;
import com.cynemex.passenger.module.function.module.rentcart.me.RCUserInfoActivity;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCMeFragment extends BaseRefreshFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView_head)
    ImageView imageViewHead;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_identification)
    TextView textViewIdentification;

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
        return com.cynemex.passenger.R.layout.fragment_rcme;
    }

    /**
     * Swipe gestures call back into this fragment's onRefresh, which is the only route from the
     * gesture to refreshData.
     */
    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void refreshData() {
        // The spinner is shown here because initData never turns it on, it only turns it off.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // initData ignores isMore, so load-more fetches the same profile again and only hides the
        // spinner rather than showing it.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(boolean isMore) {
        // Logged-out users get placeholder views with no network call, so the request below always
        // carries the stored token.
        if (LoginUtil.isLogin()) {
            GetUserInfoRequestBean getUserInfoRequestBean = new GetUserInfoRequestBean();
            // The token is read on every call, so a login made since the last refresh is used by
            // the next request.
            getUserInfoRequestBean.setToken(SPUtil.getInstance().getToken());

            RetrofitClient.getInstance().GetUserInfo(context, new HttpRequest<>(getUserInfoRequestBean), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
                @Override
                public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> httpResult) {
                    // The spinner is stopped before the response is applied, so it ends even if
                    // applying the data goes wrong.
                    swipeRefreshLayout.setRefreshing(false);
                    GetUserInfoBean getUserInfoBean = httpResult.getData();

                    // The avatar is replaced only when a URL is present; with an empty URL the
                    // previous image stays, which may be the default from the logged-out branch.
                    if (!TextUtils.isEmpty(getUserInfoBean.getHeadUrl())) {
                        Picasso.with(context).load(getUserInfoBean.getHeadUrl()).into(imageViewHead);
                    }
                    textViewName.setText(getUserInfoBean.getName());
                    // Audit codes 0 to 3 each select one fixed label; any other code leaves the
                    // label showing whatever it held before.
                    switch (getUserInfoBean.getIsAudit()) {
                        case 0:
                            textViewIdentification.setText("未申请");
                            break;
                        case 1:
                            textViewIdentification.setText("审核中");
                            break;
                        case 2:
                            textViewIdentification.setText("通过");
                            break;
                        case 3:
                            textViewIdentification.setText("拒绝");
                            break;
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> httpResult, Throwable t) {
                    // On failure the previous profile stays on screen; only the spinner is
                    // stopped.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
            // All three views are reset so that after a logout the previous user's avatar, name
            // and status are no longer shown.
            imageViewHead.setImageResource(com.cynemex.passenger.R.drawable.avatar_default);
            textViewName.setText("请登录");
            textViewIdentification.setText(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads through initData directly, so no spinner is shown for this
        // reload.
        if (!hidden) {
            initData(false);
        }
    }

    @OnClick({R.id.imageView_head, R.id.textView_name, R.id.linearLayout_identification, R.id.linearLayout_complaint})
    public void onViewClicked(View view) {
        // Every bound view requires a login; without one, the tap goes to the login screen and no
        // other screen is opened.
        if(!LoginUtil.isLogin()){
            LoginUtil.jumpToLoginAty(getActivity());
        }else{
            switch (view.getId()) {
                // Avatar and name share one target screen by falling through to the same case.
                case R.id.imageView_head:
                case R.id.textView_name:
                    goActivity(RCUserInfoActivity.class);
                    break;
                case R.id.linearLayout_identification:
                    goActivity(RCIdentificationActivity.class);
                    break;
                case R.id.linearLayout_complaint:
                    goActivity(RCComplaintActivity.class);
                    break;
            }
        }
    }

    /**
     * The screen has no list, so item clicks are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onMore() {
        refreshMore();
    }
}
