/*
 * Shows the price summary of a rental order and lets the user pay it by WeChat Pay or Alipay.
 * initData reads the CreateOrderBean passed under INTENT_OBJ and fills in the rent price, day
 * count and total. The two pay-method views act as a radio pair, and payWay mirrors whichever one
 * is selected. The pay button builds PayParams from payWay, the stored token and the order id,
 * asks EasyPay for the pay info while a progress dialog is shown, then starts payment. Only a
 * successful payment closes the screen and returns RESULT_OK; cancel and failure just show a toast
 * and leave the user here to retry.
 */
package com.cynemex.passenger.module.function.module.rentcart.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.bean.order.CreateOrderBean;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.cynemex.passenger.module.function.util.easypay.EasyPay;
import com.cynemex.passenger.module.function.util.easypay.PayParams;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayInfoRequestListener;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayResultListener;
import com.cynemex.passenger.module.function.util.easypay.enums.HttpType;
import com.cynemex.passenger.module.function.util.easypay.enums.NetworkClientType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayWay;
import com.cynemex.taxicommon.view.TagValueView;

import sydj.taxi.passenger.R;

/**
 * 类描述：租车支付
 */

public class RCPayActivity extends BaseActivity {


    @BindView(R.id.textView_wechat)
    TextView textViewWechat;
    @BindView(R.id.textView_alipay)
    TextView textViewAlipay;
    @BindView(R.id.tagValueView_rent_price)
    TagValueView tagValueViewRentPrice;
    @BindView(R.id.tagValueView_rent_days)
    TagValueView tagValueViewRentDays;
    @BindView(R.id.TextView_all_price)
    TextView TextViewAllPrice;

    public static final int REQUEST_CODE_PAY = 17784;
    /**
     * Starts as WeChat Pay to match initData marking the WeChat view selected; each click on a
     * method view updates the view and this field together, so the highlighted method and the one
     * sent to EasyPay stay the same.
     */
    private PayWay payWay =PayWay.WechatPay;
    /**
     * Set in initData from the launch intent, and the pay click reads its order id, so the screen
     * must be started with a CreateOrderBean under INTENT_OBJ.
     */
    private CreateOrderBean createOrderBean =null;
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
        return com.cynemex.passenger.R.layout.activity_rcpay;
    }

    @Override
    public void initView() {
        setTitle("支付");
    }

    @Override
    public void initData() {
        createOrderBean=(CreateOrderBean)getIntent().getSerializableExtra(INTENT_OBJ);
        // The rent price gets a yuan sign in front, while the total below shows only what
        // PriceUtils formats, without one; the day count gets the day unit appended.
        tagValueViewRentPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getRentTotalPrice()));
        tagValueViewRentDays.setText(String.valueOf(createOrderBean.getRentDays())+"天");
        TextViewAllPrice.setText(PriceUtils.formatPrice(createOrderBean.getTotalPrice()));

        // This initial selection must agree with the payWay default.
        textViewWechat.setSelected(true);
        textViewAlipay.setSelected(false);
    }

    @OnClick({R.id.textView_wechat, R.id.textView_alipay, R.id.button_pay})
    public void onViewClicked(View view) {
        int id = view.getId();
        // These ids come from com.cynemex.passenger.R. They must equal the ids the click binding
        // registered, or no branch runs.
        if (id == com.cynemex.passenger.R.id.textView_wechat) {
            textViewWechat.setSelected(true);
            textViewAlipay.setSelected(false);
            payWay =PayWay.WechatPay;
        } else if (id == com.cynemex.passenger.R.id.textView_alipay) {
            textViewWechat.setSelected(false);
            textViewAlipay.setSelected(true);
            payWay = PayWay.AliPay;
        } else if (id == com.cynemex.passenger.R.id.button_pay) {
            // Each tap builds new params and a new EasyPay instance, so the current selection is
            // used on every attempt; the order type is fixed to the rental type, and the request
            // goes out as a Retrofit POST to a fixed base URL.
            PayParams payParams = new PayParams.Builder(this)
                    .payWay(payWay)
                    .payType(PayType.ZuChe)
                    .token(SPUtil.getInstance().getToken())
                    .orderId(createOrderBean.getOrderId())
                    .httpType(HttpType.Post)
                    .httpClientType(NetworkClientType.Retrofit)
                    .requestBaseUrl("https://bus.example/user/api/")
                    .build();
            // requestPayInfo registers the callbacks for the pay-info request and toPay the
            // payment result callbacks; the progress dialog opened at the start is closed on both
            // success and failure of that request.
            EasyPay.newInstance(payParams)
                    .requestPayInfo(new OnPayInfoRequestListener() {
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
                    })
                    .toPay(new OnPayResultListener() {
                        @Override
                        public void onPaySuccess(PayWay way) {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            // Hands back the launching intent as the result data, so the caller
                            // receives the same extras it sent, including the order.
                            setResult(RESULT_OK,getIntent());
                            finish();
                        }

                        @Override
                        public void onPayCancel(PayWay way) {
                            Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayFailure(PayWay way, int errCode) {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
