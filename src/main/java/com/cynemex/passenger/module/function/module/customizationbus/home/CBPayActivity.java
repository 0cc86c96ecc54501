/*
 * Runs the payment screen for a bus-ticket order. initData reads the created order, plus either
 * the original order request or a CBPayIntent, from the launching intent. It fills in the route,
 * class name, run-date tags and prices, then loads the user's cards. The user picks either
 * Alipay/WeChat or one card: payWay and currentCardExampleListBean hold that choice, and picking
 * one kind clears the highlight of the other. The pay button either confirms a card payment
 * request or runs EasyPay with the chosen pay way. A coupon picked in CBCouponChooseActivity comes
 * back through onActivityResult and is kept as the tag of textViewCoupon, which every pay path
 * reads as the coupon id. A card payment that fails with status 5 opens a dialog offering card
 * plus Alipay or WeChat through EasyPay.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.cynemex.passenger.module.function.http.bean.card.CardExampleListBean;
import com.cynemex.passenger.module.function.http.bean.coupon.CouponExampleListBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetClassRunDateBean;
import com.cynemex.passenger.module.function.http.bean.passengerorder.CreatePassengerOrderBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.card.CardExampleListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerorder.CreatePassengerOrderRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerpay.PassengerCardPayRequestBean;
import com.cynemex.passenger.module.function.intent.CBPayIntent;
import com.cynemex.passenger.module.function.util.DensityUtils;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.cynemex.passenger.module.function.util.easypay.EasyPay;
import com.cynemex.passenger.module.function.util.easypay.PayParams;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayInfoRequestListener;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayResultListener;
import com.cynemex.passenger.module.function.util.easypay.enums.HttpType;
import com.cynemex.passenger.module.function.util.easypay.enums.NetworkClientType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayWay;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBPayActivity extends BaseActivity {

    @BindView(R.id.textView_beginSiteName)
    TextView textViewBeginSiteName;
    @BindView(R.id.textView_endSiteName)
    TextView textViewEndSiteName;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.textView_classes)
    TextView textViewClasses;
    @BindView(R.id.textView_card)
    TextView textViewCard;

    /**
     * initData fills at most one of this field and cbPayIntent, depending on the runtime type of
     * the INTENT_OBJ extra. Every later branch checks this one first, then cbPayIntent.
     */
    private CreatePassengerOrderRequestBean createPassengerOrderRequestBean = null;
    private CBPayIntent cbPayIntent = null;
    /**
     * The created order is the source of the order id, site names and prices for display, coupon
     * maths and every payment request. initData dereferences it without a check, so the launching
     * intent must carry it under INTENT_OBJ_OTHER.
     */
    private CreatePassengerOrderBean createPassengerOrderBean = null;

    @BindView(R.id.linearLayout_cards)
    LinearLayout linearLayoutCards;//充值卡列表

    @BindView(R.id.textView_ticketPrice)
    TextView textViewTicketPrice;//车票金额
    @BindView(R.id.textView_coupon)
    TextView textViewCoupon;//优惠券
    @BindView(R.id.textView_totalPrice)
    TextView textView_totalPrice;//订单总价

    @BindView(R.id.textView_alipay)
    TextView textViewAlipay;//支付宝支付
    @BindView(R.id.textView_wechat)
    TextView textViewWechat;//微信支付

    /**
     * 目前选择的支付方式
     */
    private PayWay payWay = null;

    /**
     * 当前选择的充值卡
     */
    private CardExampleListBean currentCardExampleListBean = null;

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
        return com.cynemex.passenger.R.layout.activity_cb_pay;
    }

    @Override
    public void initView() {

        setTitle("订单支付");

        // Alipay is the default. The highlight and payWay are set together so the screen matches
        // what the pay button uses when no card is selected.
        textViewAlipay.setSelected(true);
        payWay = PayWay.AliPay;
    }

    @Override
    public void initData() {

        // Two kinds of launch extra are accepted. The instanceof checks decide which field is
        // filled, and the class-name and run-date branches below follow the same decision.
        Serializable serializable = getIntent().getSerializableExtra(INTENT_OBJ);
        if (serializable instanceof CreatePassengerOrderRequestBean) {

            createPassengerOrderRequestBean = (CreatePassengerOrderRequestBean) serializable;
        } else if (serializable instanceof CBPayIntent) {

            cbPayIntent = (CBPayIntent) serializable;
        }

        createPassengerOrderBean = (CreatePassengerOrderBean) getIntent().getSerializableExtra(INTENT_OBJ_OTHER);
        textViewBeginSiteName.setText(createPassengerOrderBean.getBeginSiteName());
        textViewEndSiteName.setText(createPassengerOrderBean.getEndSiteName());

        if (createPassengerOrderRequestBean != null) {

            // With an order request, the class name comes from its classes bean; with a
            // CBPayIntent it is read from the intent object directly.
            textViewClasses.setText(createPassengerOrderRequestBean.getClassesBean().getClassesName());
        } else if (cbPayIntent != null) {

            textViewClasses.setText(cbPayIntent.getClassesName());
        }

        // These are the prices before any coupon. onActivityResult later replaces the total when a
        // coupon is chosen or removed.
        textViewTicketPrice.setText(PriceUtils.formatPriceWithSymbol(createPassengerOrderBean.getTicketPrice()));//车票金额
        textView_totalPrice.setText(PriceUtils.formatPriceWithSymbol(createPassengerOrderBean.getTotalPrice()));//订单总价

        if (createPassengerOrderRequestBean != null) {

            // With an order request, the tags are the selected runs and show their run time. Each
            // tag is a fresh cb_tag_day view.
            tagFlowLayout.setAdapter(new TagAdapter<GetClassRunDateBean.RunsBean>(createPassengerOrderRequestBean.getSelectedRunsBeen()) {

                @Override
                public View getView(FlowLayout parent, int position, GetClassRunDateBean.RunsBean data) {

                    View view = View.inflate(context, com.cynemex.passenger.R.layout.cb_tag_day, null);

                    TextView textView = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView);
                    textView.setText(data.getClassesRuntime());

                    return view;
                }
            });
        } else if (cbPayIntent != null) {

            // With a CBPayIntent, the tags are the child orders and show their date instead of a
            // run time.
            tagFlowLayout.setAdapter(new TagAdapter<GetChildOrdersBean>(cbPayIntent.getGetChildOrdersBeen()) {

                @Override
                public View getView(FlowLayout parent, int position, GetChildOrdersBean data) {

                    View view = View.inflate(context, com.cynemex.passenger.R.layout.cb_tag_day, null);

                    TextView textView = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView);
                    textView.setText(data.getDate());

                    return view;
                }
            });
        }

        // Requests the user's cards with the saved token. The response fills linearLayoutCards
        // with one clickable row per usable card.
        CardExampleListRequestBean cardExampleListRequestBean = new CardExampleListRequestBean();
        cardExampleListRequestBean.setToken(SPUtil.getInstance().getToken());

        RetrofitClient.getInstance().CardExampleList(context, new HttpRequest<>(cardExampleListRequestBean), new OnHttpResultListener<HttpResult<List<CardExampleListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CardExampleListBean>>> call, HttpResult<List<CardExampleListBean>> response) {

                List<CardExampleListBean> cardExampleListBeans = response.getData();
                List<CardExampleListBean> cardExampleListBeen = new ArrayList<>();
                for (CardExampleListBean cardExampleListBean : cardExampleListBeans) {

                    // Only cards whose balance-day count is not 0 are offered. A card with
                    // getBalanceDay() == 0 is left out whatever its getBalance() value.
                    if (cardExampleListBean.getBalanceDay() != 0) {

                        cardExampleListBeen.add(cardExampleListBean);
                    }
                }

                // With no usable card, the list is hidden and textViewCard is shown in its place.
                // Otherwise textViewCard becomes INVISIBLE rather than GONE, so it keeps its space
                // in the layout.
                if (cardExampleListBeen.isEmpty()) {

                    linearLayoutCards.setVisibility(View.GONE);
                    textViewCard.setVisibility(View.VISIBLE);
                } else {

                    linearLayoutCards.setVisibility(View.VISIBLE);
                    textViewCard.setVisibility(View.INVISIBLE);

                    // Clearing the old rows first means a repeated response replaces the list
                    // instead of adding duplicate rows.
                    linearLayoutCards.removeAllViews();
                    for (CardExampleListBean cardExampleListBean : cardExampleListBeen) {

                        View view = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_card_pay, null);

                        TextView textView_name = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_name);
                        TextView textView_balance = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_balance);

                        textView_name.setText(cardExampleListBean.getCardName());
                        textView_balance.setText(PriceUtils.formatPriceWithSymbol(cardExampleListBean.getBalance()));

                        // Each row gets its own listener holding that row's card, so a click
                        // selects exactly the card shown in the row.
                        view.setOnClickListener(new OnCardClickListener(cardExampleListBean));

                        linearLayoutCards.addView(view);
                    }
                }
            }

            // A failed card request changes nothing on screen, so the card area keeps its layout
            // defaults.
            @Override
            public void onFailure(Call<HttpResult<List<CardExampleListBean>>> call, HttpResult<List<CardExampleListBean>> response, Throwable t) {

            }
        });
    }

    /**
     * Makes its card the only selection, so the pay button takes the card-payment path.
     */
    private class OnCardClickListener implements View.OnClickListener {

        private CardExampleListBean cardExampleListBean = null;

        public OnCardClickListener(CardExampleListBean cardExampleListBean) {

            this.cardExampleListBean = cardExampleListBean;
        }

        @Override
        public void onClick(View v) {

            // Both pay-way highlights and every card mark are cleared first. The current card must
            // be assigned after clearAllCardsSelected, because that call resets it to null.
            clearAllPaySelected();
            clearAllCardsSelected();

            // The mark is looked up inside the clicked row, so only that row shows as selected.
            ImageView imageView_selected = (ImageView) v.findViewById(com.cynemex.passenger.R.id.imageView_selected);
            imageView_selected.setSelected(true);
            currentCardExampleListBean = cardExampleListBean;
        }
    }

    /**
     * Unmarks every card row, but only while the list is visible. It always resets
     * currentCardExampleListBean, which sends the pay button back to the EasyPay path.
     */
    private void clearAllCardsSelected() {

        if (linearLayoutCards.getVisibility() == View.VISIBLE) {

            for (int i = 0; i < linearLayoutCards.getChildCount(); i++) {

                View view = linearLayoutCards.getChildAt(i);
                ImageView imageView_selected = (ImageView) view.findViewById(com.cynemex.passenger.R.id.imageView_selected);
                imageView_selected.setSelected(false);
            }
        }

        currentCardExampleListBean = null;
    }

    /**
     * Only the highlights change; payWay keeps its value. It is not used while a card is selected,
     * and clicking a pay way sets it again.
     */
    private void clearAllPaySelected() {

        textViewAlipay.setSelected(false);
        textViewWechat.setSelected(false);
    }

    @OnClick({R.id.linearLayout_coupon, R.id.textView_alipay, R.id.textView_wechat, R.id.button_pay})
    public void onViewClicked(View view) {

        int id = view.getId();

        if (id == com.cynemex.passenger.R.id.linearLayout_coupon) {//选择优惠券

            // The request code 0x1271 must match the check in onActivityResult, which applies the
            // chosen coupon. The created order is passed along with it.
            goActivityForResult(CBCouponChooseActivity.class, 0x1271, createPassengerOrderBean);
        } else if (id == com.cynemex.passenger.R.id.textView_alipay) {//支付宝支付

            textViewAlipay.setSelected(true);
            textViewWechat.setSelected(false);

            payWay = PayWay.AliPay;

            // Choosing a pay way drops any selected card, so the pay button uses EasyPay with this
            // pay way.
            clearAllCardsSelected();
        } else if (id == com.cynemex.passenger.R.id.textView_wechat) {//微信支付

            textViewAlipay.setSelected(false);
            textViewWechat.setSelected(true);

            payWay = PayWay.WechatPay;

            clearAllCardsSelected();
        } else if (id == com.cynemex.passenger.R.id.button_pay) {//去支付

            // A selected card wins over payWay. The card is charged only after the user confirms;
            // otherwise EasyPay runs with payWay.
            if (currentCardExampleListBean != null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确认要用该充值卡支付吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PassengerCardPayRequestBean passengerCardPayRequestBean = new PassengerCardPayRequestBean();
                        passengerCardPayRequestBean.setToken(SPUtil.getInstance().getToken());
                        passengerCardPayRequestBean.setOrderId(createPassengerOrderBean.getOrderId());
                        // The tag holds the coupon id set in onActivityResult. Its string form is
                        // parsed back to a Long, and a null tag sends no coupon.
                        passengerCardPayRequestBean.setCouponExampleId(textViewCoupon.getTag() == null ? null : Long.parseLong(textViewCoupon.getTag().toString()));
                        passengerCardPayRequestBean.setCardExampleId(currentCardExampleListBean.getId());

                        // On success, the screen shows a toast and closes.
                        RetrofitClient.getInstance().PassengerCardPay(context, new HttpRequest<>(passengerCardPayRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                            @Override
                            public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> response) {

                                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> response, Throwable t) {

                                // Status 5: the card cannot cover the order, offer paying the rest by Alipay or WeChat
                                if (response != null && response.getStatus() == 5) {

                                    // The dialog is shown before its window is changed. Its width
                                    // is 75% of DensityUtils.getWidth(context); for example, 1080
                                    // gives 810 after the int cast.
                                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                    alertDialog.setCancelable(true);
                                    alertDialog.show();

                                    Window window = alertDialog.getWindow();
                                    if (window != null) {

                                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                                        layoutParams.width = (int) (DensityUtils.getWidth(context) * 0.75);
                                        window.setAttributes(layoutParams);

                                        // The window's content is replaced by cb_dialog_pay, which
                                        // has a close icon and the two pay options.
                                        window.setContentView(com.cynemex.passenger.R.layout.cb_dialog_pay);
                                        window.setBackgroundDrawableResource(com.cynemex.passenger.R.drawable.cb_bg_dialog);

                                        ImageView imageView_close = (ImageView) window.findViewById(com.cynemex.passenger.R.id.imageView_close);
                                        imageView_close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                alertDialog.cancel();
                                            }
                                        });

                                        TextView textView_alipay = (TextView) window.findViewById(com.cynemex.passenger.R.id.textView_alipay);
                                        TextView textView_wechat = (TextView) window.findViewById(com.cynemex.passenger.R.id.textView_wechat);

                                        // Each option starts a combined card and online payment
                                        // through OnPayClickListener. That listener reads
                                        // currentCardExampleListBean again when clicked.
                                        textView_alipay.setOnClickListener(new OnPayClickListener(PayWay.AliPay));
                                        textView_wechat.setOnClickListener(new OnPayClickListener(PayWay.WechatPay));
                                    }
                                }
                            }
                        });
                    }
                });
                // Cancelling only closes the confirm dialog; the card stays selected.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                builder.show();
            } else {

                // Without a card, the order is paid as PayType.BusTicket with no card id. The
                // coupon follows the same tag rule as the card path.
                PayParams payParams = new PayParams.Builder(this)
                        .payWay(payWay)
                        .payType(PayType.BusTicket)
                        .token(SPUtil.getInstance().getToken())
                        .orderId(createPassengerOrderBean.getOrderId())
                        .couponExampleId(textViewCoupon.getTag() == null ? null : Long.parseLong(textViewCoupon.getTag().toString()))
                        .httpType(HttpType.Post)
                        .httpClientType(NetworkClientType.Retrofit)
                        .requestBaseUrl("https://pay.example/user/api/")
                        .build();

                // The progress dialog opens when the pay-info request starts and closes on success
                // or failure. Only a successful payment finishes the screen, so after a cancel or
                // failure the user can pay again.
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
                        finish();
                    }

                    @Override
                    public void onPayCancel(PayWay payWay) {

                        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPayFailure(PayWay payWay, int errorCode) {

                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the coupon request with RESULT_OK is handled. Backing out of the chooser leaves the
        // coupon and the total unchanged.
        if (requestCode == 0x1271 && resultCode == RESULT_OK) {

            CouponExampleListBean couponExampleListBean = (CouponExampleListBean) data.getSerializableExtra(INTENT_OBJ);
            // A null coupon in the result means no coupon. The else branch clears the tag and
            // restores the full total.
            if (couponExampleListBean != null) {

                CouponExampleListBean.PassengerCouponBean passengerCouponBean = couponExampleListBean.getPassengerCoupon();

                // The coupon id is stored as the view's tag. Each pay path turns it back into a
                // Long with toString and Long.parseLong.
                textViewCoupon.setTag(couponExampleListBean.getId());
                textViewCoupon.setText("-" + PriceUtils.formatPriceWithSymbol(passengerCouponBean.getDownMoney()));

                // The shown total is the order total minus the coupon, never less than 0.01. For
                // example, 10.00 - 3.00 shows 9.00, while 10.00 - 12.00 shows 0.01.
                double total = createPassengerOrderBean.getTotalPrice() - passengerCouponBean.getDownMoney();
                if (total > 0) {

                    textView_totalPrice.setText(PriceUtils.formatPriceWithSymbol(total));
                } else {

                    textView_totalPrice.setText(PriceUtils.formatPriceWithSymbol(0.01));
                }
            } else {

                // Once the tag is null, every pay path sends a null coupon id.
                textViewCoupon.setTag(null);
                textViewCoupon.setText("未使用");
                // With no coupon, the total goes back to the order total from the created order.
                textView_totalPrice.setText(PriceUtils.formatPriceWithSymbol(createPassengerOrderBean.getTotalPrice()));
            }
        }
    }

    /**
     * Handles the two options in the status-5 dialog. The payWay default is always replaced by the
     * constructor argument, and the field shadows the activity's payWay.
     */
    private class OnPayClickListener implements View.OnClickListener {

        private PayWay payWay = PayWay.AliPay;

        public OnPayClickListener(PayWay payWay) {

            this.payWay = payWay;
        }

        @Override
        public void onClick(View v) {

            // The parameters are built at click time, so they use the coupon tag and selected card
            // as they are then. Unlike the plain pay path, this uses PayType.BusTicketCard and
            // adds the card id.
            PayParams payParams = new PayParams.Builder(CBPayActivity.this)
                    .payWay(payWay)
                    .payType(PayType.BusTicketCard)
                    .token(SPUtil.getInstance().getToken())
                    .orderId(createPassengerOrderBean.getOrderId())
                    .couponExampleId(textViewCoupon.getTag() == null ? null : Long.parseLong(textViewCoupon.getTag().toString()))
                    .cardExampleId(currentCardExampleListBean.getId())
                    .httpType(HttpType.Post)
                    .httpClientType(NetworkClientType.Retrofit)
                    .requestBaseUrl("https://pay.example/user/api/")
                    .build();

            // Progress and results are handled as on the pay button. A successful payment closes
            // the whole activity; a cancel or failure only shows a toast.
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
                    finish();
                }

                @Override
                public void onPayCancel(PayWay payWay) {

                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPayFailure(PayWay payWay, int errorCode) {

                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
