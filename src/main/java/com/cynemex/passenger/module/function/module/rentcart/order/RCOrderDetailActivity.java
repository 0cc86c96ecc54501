/*
 * Shows one car-rental order's full details and lets the user pay for it or cancel it. initData
 * reads the order summary passed in the launching Intent. It then requests the full detail using
 * the saved token and that summary's order id. On response it fills every bound view and keeps the
 * detail in getOrderDetailBean. The pay button reads that stored detail, so payment depends on the
 * detail response having arrived first. It also uses the summary's order id to build a
 * CreateOrderBean for RCPayActivity. submit sends a cancel request for the same order id. This
 * screen closes after a successful cancel, or when the payment screen returns RESULT_OK under
 * request code 0x4578.
 */
package com.cynemex.passenger.module.function.module.rentcart.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.order.CreateOrderBean;
import com.cynemex.passenger.module.function.http.bean.order.GetOrderDetailBean;
import com.cynemex.passenger.module.function.http.bean.order.GetOrderListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.order.DoCancelRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.order.GetOrderDetailRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.pay.RCPayActivity;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.cynemex.passenger.module.function.util.TimeUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCOrderDetailActivity extends BaseActivity {
    /**
     * Views filled from the detail response. They are package-private because
     * RCOrderDetailActivity_ViewBinding, in the same package, writes each one directly using the
     * id in its annotation, and nulls them again on unbind.
     */
    @BindView(R.id.textView_order_state1)
    TextView textViewOrderState1;
    @BindView(R.id.textView_cash_price)
    TextView textViewCashPrice;
    @BindView(R.id.textView_rent_type)
    TextView textViewRentType;
    @BindView(R.id.textView_pay_mode)
    TextView textViewPayMode;
    @BindView(R.id.textView_order_id)
    TextView textViewOrderId;
    @BindView(R.id.textView_order_state2)
    TextView textViewOrderState2;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_desc)
    TextView textViewDesc;
    @BindView(R.id.textView_begin_date)
    TextView textViewBeginDate;
    @BindView(R.id.textView_begin_time)
    TextView textViewBeginTime;
    @BindView(R.id.textView_days)
    TextView textViewDays;
    @BindView(R.id.textView_end_date)
    TextView textViewEndDate;
    @BindView(R.id.textView_end_time)
    TextView textViewEndTime;
    @BindView(R.id.textView_begin_type)
    TextView textViewBeginType;
    @BindView(R.id.textView_begin_city)
    TextView textViewBeginCity;
    @BindView(R.id.textView_begin_address)
    TextView textViewBeginAddress;
    @BindView(R.id.textView_end_type)
    TextView textViewEndType;
    @BindView(R.id.textView_end_city)
    TextView textViewEndCity;
    @BindView(R.id.textView_end_address)
    TextView textViewEndAddress;
    @BindView(R.id.textView_rent_price)
    TextView textViewRentPrice;
    @BindView(R.id.textView_insure_price)
    TextView textViewInsurePrice;
    @BindView(R.id.textView_insureDuty_price)
    TextView textViewInsureDutyPrice;
    @BindView(R.id.textView_take_price)
    TextView textViewTakePrice;
    @BindView(R.id.textView_reply_price)
    TextView textViewReplyPrice;
    @BindView(R.id.textView_take_night_price)
    TextView textViewTakeNightPrice;
    @BindView(R.id.textView_reply_night_price)
    TextView textViewReplyNightPrice;
    @BindView(R.id.textView_all_price)
    TextView textViewAllPrice;
    @BindView(R.id.button_pay)
    Button buttonPay;
    /**
     * Order summary taken from the Intent in initData. Only its order id is used, for the detail,
     * cancel and payment requests.
     */
    private GetOrderListBean getOrderListBean = null;
    /**
     * Detail from the last successful response. It stays null until then, and onViewClicked reads
     * its prices and days.
     */
    private GetOrderDetailBean getOrderDetailBean = null;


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
        // Layout that must contain every id bound in the view binding, because each lookup there
        // fails on a missing id.
        return com.cynemex.passenger.R.layout.activity_rcorder_detail;
    }


    @Override
    public void initView() {
        setTitle("订单详情");
    }

    /**
     * Sends a cancel request for the order id from the Intent together with the saved token. On
     * success it shows a short toast and finishes the activity; onFailure does nothing, so the
     * screen stays as it was.
     */
    @Override
    public void submit(View view) {
        super.submit(view);
        DoCancelRequestBean doCancelRequestBean = new DoCancelRequestBean();
        doCancelRequestBean.setToken(SPUtil.getInstance().getToken());
        doCancelRequestBean.setOrderId(getOrderListBean.getOrderId());
        RetrofitClient.getInstance().DoCancel(context, new HttpRequest<DoCancelRequestBean>(doCancelRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> response, Throwable t) {

            }
        });
    }

    @Override
    public void initData() {
        // The launching Intent must carry a GetOrderListBean under INTENT_OBJ, because its order
        // id is read straight away to build the detail request.
        getOrderListBean = (GetOrderListBean) getIntent().getSerializableExtra(INTENT_OBJ);
        GetOrderDetailRequestBean getOrderDetailRequestBean = new GetOrderDetailRequestBean();
        getOrderDetailRequestBean.setToken(SPUtil.getInstance().getToken());
        getOrderDetailRequestBean.setOrderId(getOrderListBean.getOrderId());
        RetrofitClient.getInstance().GetOrderDetail(context, new HttpRequest<GetOrderDetailRequestBean>(getOrderDetailRequestBean), new OnHttpResultListener<HttpResult<GetOrderDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetOrderDetailBean>> call, HttpResult<GetOrderDetailBean> response) {
                getOrderDetailBean = response.getData();
                // The pay button is shown only when state is 1 and pay mode is 1, the same pair
                // the switch below labels as unpaid. State 1 with any other pay mode is labelled
                // as an offline order and gets no button.
                if (getOrderDetailBean.getState() == 1 && getOrderDetailBean.getPayMode() == 1) {
                    buttonPay.setVisibility(View.VISIBLE);
                } else {
                    buttonPay.setVisibility(View.GONE);
                }
                // Both state views always receive the same label. A state outside -2, -1 and 1 to
                // 6 leaves them unchanged. States 1 and 2 also set the right-hand title text to
                // the cancel label.
                switch (getOrderDetailBean.getState()) {
                    case -2:
                        textViewOrderState1.setText("系统取消");
                        textViewOrderState2.setText("系统取消");
                        break;
                    case -1:
                        textViewOrderState1.setText("用户取消");
                        textViewOrderState2.setText("用户取消");
                        break;
                    case 1:
                        if (getOrderDetailBean.getPayMode() == 1){
                            textViewOrderState1.setText("未支付");
                            textViewOrderState2.setText("未支付");
                        } else {
                            textViewOrderState1.setText("线下订单");
                            textViewOrderState2.setText("线下订单");

                        }
                        setRightText("取消");
                        break;
                    case 2:
                        textViewOrderState1.setText("待取车");
                        textViewOrderState2.setText("待取车");
                        setRightText("取消");
                        break;
                    case 3:
                        textViewOrderState1.setText("租赁中");
                        textViewOrderState2.setText("租赁中");
                        break;
                    case 4:
                        textViewOrderState1.setText("已超时");
                        textViewOrderState2.setText("已超时");
                        break;
                    case 5:
                        textViewOrderState1.setText("已还车");
                        textViewOrderState2.setText("已还车");
                        break;
                    case 6:
                        textViewOrderState1.setText("已完成");
                        textViewOrderState2.setText("已完成");
                        break;
                }
                // Prices shown with a yen sign are formatted by PriceUtils.formatPrice and
                // prefixed here.
                textViewCashPrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getCashPrice()));
                // Rent type codes 1 and 2, and pay mode codes 1 and 2 further down, map to fixed
                // labels. Any other code leaves that view's text as it was.
                switch (getOrderDetailBean.getRentType()) {
                    case 1:
                        textViewRentType.setText("自驾");
                        break;
                    case 2:
                        textViewRentType.setText("代驾");
                        break;
                }
                switch (getOrderDetailBean.getPayMode()) {
                    case 1:
                        textViewPayMode.setText("线上");
                        break;
                    case 2:
                        textViewPayMode.setText("线下");
                        break;
                }
                // The order id is shown from the detail response, converted with String.valueOf.
                textViewOrderId.setText(String.valueOf(getOrderDetailBean.getOrderId()));

                // Picasso loads the car image from the response URL into imageView asynchronously,
                // so the image may appear after the text fields.
                Picasso.with(context).load(getOrderDetailBean.getCarImageUrl()).into(imageView);
                textViewName.setText(getOrderDetailBean.getCarModelName());
                textViewDesc.setText(getOrderDetailBean.getCarModelDesc());
                // Each of the begin and end timestamps fills two views: a date string and a time
                // string from TimeUtils.
                textViewBeginDate.setText(TimeUtils.getDateString(getOrderDetailBean.getBeginTime()));
                textViewBeginTime.setText(TimeUtils.getTimeString(getOrderDetailBean.getBeginTime()));
                textViewDays.setText(String.valueOf(getOrderDetailBean.getRentDays()));
                textViewEndDate.setText(TimeUtils.getDateString(getOrderDetailBean.getEndTime()));
                textViewEndTime.setText(TimeUtils.getTimeString(getOrderDetailBean.getEndTime()));

                // Begin and end types 1 and 2 map to fixed labels. The city views are set to null
                // and the address views take the response addresses.
                switch ((getOrderDetailBean.getBeginType())) {
                    case 1:
                        textViewBeginType.setText("到店");
                        break;
                    case 2:
                        textViewBeginType.setText("上门");
                        break;
                }
                textViewBeginCity.setText(null);
                textViewBeginAddress.setText(getOrderDetailBean.getBeginAddress());

                switch ((getOrderDetailBean.getEndType())) {
                    case 1:
                        textViewEndType.setText("到店");
                        break;
                    case 2:
                        textViewEndType.setText("上门");
                        break;
                }
                textViewEndCity.setText(null);
                textViewEndAddress.setText(getOrderDetailBean.getEndAddress());

                textViewRentPrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getRentPrice()));
                // Insurance lines show unit price, days and product. For example, an insure price
                // of 50 over 3 rent days gives formatPrice(50) + " x 3 = " + formatPrice(150). The
                // duty line below follows the same pattern.
                textViewInsurePrice.setText(PriceUtils.formatPrice(getOrderDetailBean.getInsurePrice()) +
                        " x " + getOrderDetailBean.getRentDays() + " = " + PriceUtils.formatPrice(getOrderDetailBean.getInsurePrice() * getOrderDetailBean.getRentDays()));
                textViewInsureDutyPrice.setText(PriceUtils.formatPrice(getOrderDetailBean.getInsureDutyPrice())
                        + " x " + getOrderDetailBean.getRentDays() + " = " + PriceUtils.formatPrice(getOrderDetailBean.getInsureDutyPrice() * getOrderDetailBean.getRentDays()));
                textViewTakePrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getTakePrice()));
                textViewReplyPrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getReplyPrice()));
                // The total is shown exactly as the response gives it, not summed from the price
                // lines on screen.
                textViewAllPrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getTotalPrice()));

                textViewTakeNightPrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getTakeNightPrice()));
                textViewReplyNightPrice.setText("¥" + PriceUtils.formatPrice(getOrderDetailBean.getReplyNightPrice()));

            }

            @Override
            public void onFailure(Call<HttpResult<GetOrderDetailBean>> call, HttpResult<GetOrderDetailBean> response, Throwable t) {

            }
        });
    }

    /**
     * Builds a CreateOrderBean from the summary's order id and the stored detail's prices and rent
     * days. It then opens RCPayActivity with request code 0x4578, the same code onActivityResult
     * checks.
     */
    @OnClick({R.id.button_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_pay:
                CreateOrderBean createOrderBean = new CreateOrderBean();
                createOrderBean.setOrderId(getOrderListBean.getOrderId());
                createOrderBean.setTotalPrice(getOrderDetailBean.getTotalPrice());
                createOrderBean.setRentDays(getOrderDetailBean.getRentDays());
                createOrderBean.setRentPrice(getOrderDetailBean.getRentPrice());
                createOrderBean.setInsureDutyPrice(getOrderDetailBean.getInsureDutyPrice());
                createOrderBean.setInsurePrice(getOrderDetailBean.getInsurePrice());
                createOrderBean.setRentTotalPrice(getOrderDetailBean.getRentPrice());
                createOrderBean.setReplyPrice(getOrderDetailBean.getReplyPrice());
                createOrderBean.setTakePrice(getOrderDetailBean.getTakePrice());
                createOrderBean.setTimeOutPrice(getOrderDetailBean.getTimeOutTotalPrice());
                createOrderBean.setTimeOutTotalPrice(getOrderDetailBean.getTimeOutTotalPrice());
                goActivityForResult(RCPayActivity.class, 0x4578, createOrderBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 0x4578 closes this screen. Any other result returns here
        // with the details unchanged.
        if (requestCode == 0x4578 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
