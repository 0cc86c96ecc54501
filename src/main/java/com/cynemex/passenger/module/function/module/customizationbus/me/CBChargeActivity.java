/*
 * Runs the top-up screen for a bus card. It loads the available top-up options from the server and
 * draws one selectable row for each, showing the price and the bonus. The user picks one row and
 * one payment channel, and the pay button starts an EasyPay payment for that card. The screen's
 * state lives in two fields: currentCardListBean, set by a row's click listener, and payWay, set
 * by the channel toggles. The pay handler reads both, and the screen closes only after a
 * successful payment.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.card.CardListBean;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.cynemex.passenger.module.function.util.easypay.EasyPay;
import com.cynemex.passenger.module.function.util.easypay.PayParams;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayInfoRequestListener;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayResultListener;
import com.cynemex.passenger.module.function.util.easypay.enums.HttpType;
import com.cynemex.passenger.module.function.util.easypay.enums.NetworkClientType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayWay;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBChargeActivity extends BaseActivity {

    @BindView(R.id.linearLayout_cardCharge)
    LinearLayout linearLayoutCardCharge;
    @BindView(R.id.textView_alipay)
    TextView textViewAlipay;
    @BindView(R.id.textView_wechat)
    TextView textViewWechat;

    /**
     * Stays null until a row is tapped. The pay button refuses to continue while it is null and
     * shows a toast instead.
     */
    private CardListBean currentCardListBean = null;
    /**
     * Set to AliPay in initView to match the Alipay toggle, which starts out selected. After that,
     * only the two channel clicks change it.
     */
    private PayWay payWay = null;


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
        return R.layout.activity_cbcharge;
    }

    @Override
    public void initView() {
        setTitle("充值");
        // The visual selection and payWay are set together, so the toggle shown always matches the
        // channel that will be charged.
        textViewAlipay.setSelected(true);
        payWay = PayWay.AliPay;
    }

    @Override
    public void initData() {
        RetrofitClient.getInstance().CardList(context, new OnHttpResultListener<HttpResult<List<CardListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CardListBean>>> call, HttpResult<List<CardListBean>> httpResult) {
                List<CardListBean> cardListBeen = httpResult.getData();

                // Clearing the container first means a repeated load replaces the rows instead of
                // appending duplicates.
                linearLayoutCardCharge.removeAllViews();
                for (CardListBean cardListBean : cardListBeen) {
                    // Each row is inflated from cb_item_card_charge. The selection listener relies
                    // on every child of the container having an imageView_selected.
                    View view = View.inflate(context, R.layout.cb_item_card_charge, null);

                    TextView textView_name = (TextView) view.findViewById(R.id.textView_name);
                    TextView textView_payMoney = (TextView) view.findViewById(R.id.textView_payMoney);
                    TextView textView_giveMoney = (TextView) view.findViewById(R.id.textView_giveMoney);

                    textView_name.setText(cardListBean.getName());
                    textView_payMoney.setText(PriceUtils.formatPrice(cardListBean.getPayMoney()));
                    // The bonus shown is the amount received minus the amount paid. For example,
                    // payMoney 100 and getMoney 120 display as 20 after PriceUtils formatting.
                    textView_giveMoney.setText(PriceUtils.formatPrice(cardListBean.getGetMoney() - cardListBean.getPayMoney()));
                    // Each row gets its own listener that holds that row's bean, so a tap selects
                    // exactly the option it displays.
                    view.setOnClickListener(new OnCardSelectedClickListener(cardListBean));
                    linearLayoutCardCharge.addView(view);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<CardListBean>>> call, HttpResult<List<CardListBean>> httpResult, Throwable t) {

            }
        });

    }

    /**
     * A single handler serves the two channel toggles and the pay button; view.getId() picks the
     * branch.
     */
    @OnClick({R.id.textView_alipay, R.id.textView_wechat, R.id.button_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_alipay:
                textViewAlipay.setSelected(true);
                textViewWechat.setSelected(false);
                payWay = PayWay.AliPay;
                break;
            case R.id.textView_wechat:
                // The two toggles are kept mutually exclusive: selecting one always deselects the
                // other.
                textViewAlipay.setSelected(false);
                textViewWechat.setSelected(true);
                payWay = PayWay.WechatPay;
                break;
            case R.id.button_pay:
                if (currentCardListBean == null) {
                    Toast.makeText(context, "请选择充值类型", Toast.LENGTH_SHORT).show();
                } else {
                    // The parameters combine the chosen channel, the BusCard payment type, the
                    // stored user token and the chosen card's id. The payment-info request is sent
                    // as a POST through the Retrofit client.
                    PayParams payParams = new PayParams
                            .Builder(CBChargeActivity.this)
                            .payWay(payWay)
                            .payType(PayType.BusCard)
                            .token(SPUtil.getInstance().getToken())
                            .cardId(currentCardListBean.getId())
                            .httpType(HttpType.Post)
                            .httpClientType(NetworkClientType.Retrofit)
                            .requestBaseUrl("http://bus.example/user/api/")
                            .build();

                    // The info-request callbacks only show and dismiss the progress dialog. The
                    // outcome of the payment itself arrives in the OnPayResultListener chained
                    // below.
                    EasyPay.newInstance(payParams).requestPayInfo(new OnPayInfoRequestListener() {
                        @Override
                        public void onPayInfoRequetStart() {
                            showProgressDialog("去支付...");
                        }

                        @Override
                        public void onPayInfoRequstSuccess() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onPayInfoRequestFailure() {
                            dismissProgressDialog();
                        }
                    }).toPay(new OnPayResultListener() {
                        @Override
                        public void onPaySuccess(PayWay payWay) {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            // Only a successful payment closes the screen. After a cancel or a
                            // failure the user stays here and can try again.
                            finish();
                        }

                        @Override
                        public void onPayCancel(PayWay payWay) {
                            Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayFailure(PayWay payWay, int errCode) {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                break;
        }
    }


    /**
     * Handles a tap on one top-up row. It moves the single check mark to that row and records the
     * row's bean as the current choice.
     */
    private class OnCardSelectedClickListener implements View.OnClickListener {

        private CardListBean cardListBean = null;

        public OnCardSelectedClickListener(CardListBean cardListBean) {
            this.cardListBean = cardListBean;
        }

        @Override
        public void onClick(View v) {
            // Unchecking every row before checking the tapped one keeps at most one row marked at
            // a time.
            for (int i = 0; i < linearLayoutCardCharge.getChildCount(); i++) {
                View view = linearLayoutCardCharge.getChildAt(i);
                ImageView imageView_selected = (ImageView) view.findViewById(R.id.imageView_selected);
                imageView_selected.setSelected(false);
            }

            ImageView imageView_selected = (ImageView) v.findViewById(R.id.imageView_selected);
            imageView_selected.setSelected(true);
            currentCardListBean = cardListBean;
        }
    }

}
