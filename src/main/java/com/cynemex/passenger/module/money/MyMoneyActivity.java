/*
 * Wallet screen that shows the passenger's balance, coupon count and horseshoe value, and opens
 * the balance, coupon and invoice screens. initData fills the balance and coupon fields from the
 * cached passenger in UserModel, then sends two requests. requestSuccess routes their replies by
 * tag. The balance reply also writes the new amount back into the cached passenger before showing
 * it.
 */
package com.cynemex.passenger.module.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.coupon.MyCouponFrg;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.utils.PrU;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import sydj.taxi.passenger.R;

public class MyMoneyActivity extends BaseActivity implements HeaderView.HeaderViewListener {

    /**
     * Views bound by ButterKnife from the layout returned by getContentId; each id must exist in
     * that layout.
     */
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.textView_balance)
    TextView textViewBalance;
    @BindView(R.id.textView_coupon)
    TextView textViewCoupon;
    @BindView(R.id.textView_score)
    TextView textViewScore;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_money;
    }

    @Override
    public void initView() {
        headerView.setTitle("我的钱包");
        headerView.setLeftImage(com.cynemex.passenger.R.drawable.sel_topleft);
        headerView.setListener(this);

    }


    /**
     * Cached values are shown first, so the screen is not blank while the balance and horseshoe
     * requests are in flight; both requests send nowPage 1.
     */
    @Override
    public void initData() {
        textViewBalance.setText(PrU.rs(UserModel.getInstance().getPassenger().getMoney()));
        // A null coupon sum is shown as "0" rather than the text "null".
        textViewCoupon.setText(UserModel.getInstance().getPassenger().getCouponSum()==null?"0":UserModel.getInstance().getPassenger().getCouponSum().toString());
        requestData("get_balance", Urls.getBalance(), RM.POST,
                GetBalanceBean.class, new RequestParams.Builder().putParam("nowPage", 1L).build(), false);
        requestData("get_horseShoe", Urls.getHorseShoe(), RM.POST,
                GetHorseShoeBean.class, new RequestParams.Builder().putParam("nowPage", 1L).build(), false);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("get_balance".equals(baseBean.getRequestTag())) {
            GetBalanceBean bean = (GetBalanceBean) baseBean;
            // The balance is stored in UserModel before the text is set, so later readers of
            // getMoney see the fresh value, and the text is formatted from that same stored value.
            UserModel.getInstance().getPassenger().setMoney(bean.getData().getBalance());
            textViewBalance.setText(PrU.rs(UserModel.getInstance().getPassenger().getMoney()));
        }else if("get_horseShoe".equals(baseBean.getRequestTag())){
            GetHorseShoeBean getHorseShoeBean=(GetHorseShoeBean)baseBean;
            // The horseshoe value is not cached, so it appears only once this reply arrives.
            textViewScore.setText(PrU.ru(String.valueOf(getHorseShoeBean.getData().getHorseShoe())));
        }
    }


    @OnClick({R.id.linearLayout_balance, R.id.linearLayout_coupon, R.id.linearLayout_invoice, R.id.linearLayout_score})
    public void onViewClicked(View view) {
        // One handler serves all four cards, and the clicked view's id decides which fragment
        // CommonAty.callIntent opens.
        int id = view.getId();
        // Ids here are compared against com.cynemex.passenger.R, while the annotations use
        // sydj.taxi.passenger.R. Both must resolve to the same values for a click to reach a
        // branch.
        if (id == com.cynemex.passenger.R.id.linearLayout_balance) {
            CommonAty.callIntent(this, BalanceFrg.class);
        } else if (id == com.cynemex.passenger.R.id.linearLayout_coupon) {
            CommonAty.callIntent(this, MyCouponFrg.class);
        } else if (id == com.cynemex.passenger.R.id.linearLayout_invoice) {
            CommonAty.callIntent(this, InvoiceFrg.class);
        } else if (id == com.cynemex.passenger.R.id.linearLayout_score) {
        }
    }

    @Override
    public void onLeftClick() {
        // The header's back image closes the wallet.
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
