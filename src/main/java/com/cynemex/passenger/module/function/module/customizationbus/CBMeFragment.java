/*
 * Builds the passenger's profile tab: the user's name, phone and balance, plus a set of menu rows
 * that open account screens. initData fetches the user's details when logged in and otherwise
 * fills the header with a login prompt. onViewClicked opens the identity, coupon, card and
 * saved-line screens only for a logged-in user, while the about entry opens for everyone.
 */
package com.cynemex.passenger.module.function.module.customizationbus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengerdetail.SearchMyDetailBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerdetail.SearchMyDetailRequestBean;
import com.cynemex.passenger.module.function.intent.CBNotifyIntent;
import com.cynemex.passenger.module.function.module.customizationbus.me.CBAboutActivity;
import com.cynemex.passenger.module.function.module.customizationbus.me.CBCouponActivity;
import com.cynemex.passenger.module.function.module.customizationbus.me.CBIdentityActivity;
import com.cynemex.passenger.module.function.module.customizationbus.me.CBLineCollectActivity;
import com.cynemex.passenger.module.function.module.customizationbus.me.CBMyCardActivity;
import com.cynemex.passenger.module.function.util.PriceUtils;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBMeFragment extends BaseFragment {

    @BindView(R.id.imageView_head)
    RoundedImageView imageViewHead;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_account)
    TextView textViewAccount;
    @BindView(R.id.textView_balance)
    TextView textViewBalance;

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
        return com.cynemex.passenger.R.layout.fragment_cbme;
    }

    @Override
    public void initView() {

    }

    /**
     * Reads the login state on each call, so the header follows the current login whenever the
     * base fragment calls this.
     */
    @Override
    public void initData() {
        if (LoginUtil.isLogin()){
            SearchMyDetailRequestBean searchMyDetailRequestBean=new SearchMyDetailRequestBean();
            searchMyDetailRequestBean.setToken(SPUtil.getInstance().getToken());
            RetrofitClient.getInstance().SearchMyDetail(context, new HttpRequest<>(searchMyDetailRequestBean), new OnHttpResultListener<HttpResult<SearchMyDetailBean>>() {
                @Override
                public void onResponse(Call<HttpResult<SearchMyDetailBean>> call, HttpResult<SearchMyDetailBean> httpResult) {
                    SearchMyDetailBean searchMyDetailBean=httpResult.getData();
                    // The name, phone and balance are shown only after a successful response; a
                    // failure leaves the header as it was.
                    textViewName.setText(searchMyDetailBean.getUserName());
                    textViewAccount.setText(searchMyDetailBean.getUserPhone());
                    // Made visible again here because the logged-out branch hides it.
                    textViewBalance.setVisibility(View.VISIBLE);
                    textViewBalance.setText(PriceUtils.formatPriceWithSymbol(searchMyDetailBean.getBalance()));
                }

                @Override
                public void onFailure(Call<HttpResult<SearchMyDetailBean>> call, HttpResult<SearchMyDetailBean> httpResult, Throwable t) {

                }
            });
        }else {
            // A logged-out user sees a login prompt in the name field and an empty account line.
            textViewName.setText("请登录");
            textViewAccount.setText(null);
            // INVISIBLE keeps the balance's space in the layout, so the header does not shift
            // between the logged-in and logged-out states.
            textViewBalance.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.linearLayout_identity,R.id.linearLayout_coupon,R.id.linearLayout_card,R.id.linearLayout_collect,R.id.linearLayout_about})
    public void onViewClicked(View view) {
        int id = view.getId();
        // When not logged in, taps on the four account rows do nothing; no login screen is opened
        // here.
        if (LoginUtil.isLogin()) {
            if (id == com.cynemex.passenger.R.id.linearLayout_card) {
                goActivity(CBMyCardActivity.class);
            } else if (id == com.cynemex.passenger.R.id.linearLayout_coupon) {
                goActivity(CBCouponActivity.class);
            } else if (id == com.cynemex.passenger.R.id.linearLayout_identity) {
                goActivity(CBIdentityActivity.class);
            } else if (id==com.cynemex.passenger.R.id.linearLayout_collect){
                goActivity(CBLineCollectActivity.class);
            }
        }
        // Checked outside the login test, so the about screen opens whether or not the user is
        // logged in.
        if (id==com.cynemex.passenger.R.id.linearLayout_about){
            CBNotifyIntent cbNotifyIntent=new CBNotifyIntent();
            // The key "AboutUs" and the title are passed to CBAboutActivity in the intent.
            cbNotifyIntent.setNotifyKey("AboutUs");
            cbNotifyIntent.setTitle("关于我们");
            goActivity(CBAboutActivity.class,cbNotifyIntent);
        }
    }
}
