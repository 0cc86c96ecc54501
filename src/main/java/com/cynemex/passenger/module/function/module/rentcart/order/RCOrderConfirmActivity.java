/*
 * Shows a rental-car order for confirmation, lets the user change the pick-up and return date and
 * time, the insurance, the rent type and the payment option, and then submits the order. initView
 * builds one CreateOrderRequestBean from the search request and the chosen car model passed in the
 * intent, and renders both. initData sends that request with submit type 1 to get a quote and
 * shows the days and prices. Each date, time, duty or rent-type change updates the request and
 * quotes again. Each checkbox keeps its state in its ImageView's Boolean tag, which has to match
 * the numeric option on the request. Submitting resends the same request with submit type 2, then
 * opens the pay screen or closes this one, and a RESULT_OK from the pay screen also closes this
 * screen.
 */
package com.cynemex.passenger.module.function.module.rentcart.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetBusinessTimeListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelListBean;
import com.cynemex.passenger.module.function.http.bean.order.CreateOrderBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetBusinessTimeListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.order.CreateOrderRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.pay.RCPayActivity;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.cynemex.passenger.module.function.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 功能：确认订单
 */

public class RCOrderConfirmActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(com.cynemex.passenger.R.id.textView_desc)
    TextView textViewDesc;
    @BindView(R.id.textView_begin_date)
    TextView textViewBeginDate;
    @BindView(R.id.textView_begin_time)
    TextView textViewBeginTime;
    @BindView(R.id.textView_begin_store_name)
    TextView textViewBeginStoreName;
    @BindView(R.id.linearLayout_begin_time)
    LinearLayout linearLayoutBeginTime;
    @BindView(R.id.textView_end_date)
    TextView textViewEndDate;
    @BindView(R.id.textView_end_time)
    TextView textViewEndTime;
    @BindView(R.id.textView_end_store_name)
    TextView textViewEndStoreName;
    @BindView(R.id.linearLayout_end_time)
    LinearLayout linearLayoutEndTime;
    @BindView(R.id.textView_days)
    TextView textViewDays;
    @BindView(R.id.textView_all_price)
    TextView textViewAllPrice;
    @BindView(R.id.imageView_duty)
    ImageView imageViewDuty;
    @BindView(R.id.textView_duty)
    TextView textViewDuty;
    @BindView(R.id.imageView_rent_type)
    ImageView imageViewRentType;
    @BindView(R.id.imageView_pay_mode)
    ImageView imageViewPayMode;
    @BindView(R.id.imageView_deal)
    ImageView imageViewDeal;
    @BindView(R.id.textView_total_price)
    TextView textViewTotalPrice;
    /**
     * Holds the last response from either a quote or a submit, and is null until the first
     * response arrives. The price-detail link and the submit button both read it.
     */
    private CreateOrderBean createOrderBean = null;
    /**
     * The single request object shared by quoting and submitting. The pickers and toggles edit it
     * in place, so each new quote or submit sends the latest choices.
     */
    private CreateOrderRequestBean createOrderRequestBean = null;
    /**
     * The search request passed in under INTENT_OBJ. It supplies the city, the stores, the
     * addresses and the begin and end Calendars, and the pickers write new times back into it.
     */
    private GetCarModelListRequestBean getCarModelListRequestBean = null;
    /**
     * The chosen car model passed in under INTENT_OBJ_OTHER. It supplies the store id used for the
     * order and the image, name and description shown at the top.
     */
    private GetCarModelListBean getCarModelListBean = null;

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
        return com.cynemex.passenger.R.layout.activity_rcorder_confirm;
    }

    @Override
    public void initView() {
        setTitle("确认订单");
        // Both intent extras are cast without a null check, so this screen must be started with
        // both objects present or the request-building below fails.
        getCarModelListRequestBean = (GetCarModelListRequestBean) getIntent()
                .getSerializableExtra(INTENT_OBJ);
        getCarModelListBean = (GetCarModelListBean) getIntent().getSerializableExtra(
                INTENT_OBJ_OTHER);
        // The field starts null and is only assigned here, so the request is built once per
        // instance and never rebuilt over choices already made.
        if (createOrderRequestBean == null) {
            createOrderRequestBean = new CreateOrderRequestBean();
            // The token is read from the shared SPUtil instance at build time, so a token that
            // changes later is not picked up by this request.
            createOrderRequestBean.setToken(SPUtil.getInstance().getToken());
            // Submit type 1 marks the request as a quote. The submit button switches it to 2.
            createOrderRequestBean.setSubmitType(1);
            createOrderRequestBean.setCityId(getCarModelListRequestBean.getCityId());
            createOrderRequestBean.setCarModelStoreId(getCarModelListBean.getCarModelStoreId());
            createOrderRequestBean.setBeginType(getCarModelListRequestBean.getBeginType());
            createOrderRequestBean.setBeginAddress(getCarModelListRequestBean.getBeginAddress());
            createOrderRequestBean.setBeginLng(getCarModelListRequestBean.getBeginLng());
            createOrderRequestBean.setBeginLat(getCarModelListRequestBean.getBeginLat());
            createOrderRequestBean.setBeginStoreId(getCarModelListRequestBean.getBeginStoreId());
            createOrderRequestBean.setEndType(getCarModelListRequestBean.getEndType());
            createOrderRequestBean.setEndAddress(getCarModelListRequestBean.getEndAddress());
            createOrderRequestBean.setEndLng(getCarModelListRequestBean.getEndLng());
            createOrderRequestBean.setEndLat(getCarModelListRequestBean.getEndLat());
            createOrderRequestBean.setEndStoreId(getCarModelListRequestBean.getEndStoreId());
            createOrderRequestBean.setBeginTime(getCarModelListRequestBean.getBeginTime());
            createOrderRequestBean.setEndTime(getCarModelListRequestBean.getEndTime());
            // These three defaults must match the initial checkbox tags set below. Duty and rent
            // type start unchecked, which maps to 1, and pay mode starts checked, which also maps
            // to 1.
            createOrderRequestBean.setRentType(1);
            createOrderRequestBean.setIsDuty(1);
            createOrderRequestBean.setPayMode(1);
        }

        // Picasso loads the car image asynchronously into the view, using the activity context
        // from the base class.
        Picasso.with(context).load(getCarModelListBean.getCarImageUrl()).into(imageView);
        textViewName.setText(getCarModelListBean.getCarModelName());
        textViewDesc.setText(getCarModelListBean.getCarModelDesc());
        // TimeUtils.getTime2 formats the date part and getTime3 formats the time part of the same
        // Calendar. The pickers use the same pair to redraw after each change.
        textViewBeginDate.setText(TimeUtils.getTime2(getCarModelListRequestBean.getCalendar_begin()));
        textViewBeginTime.setText(TimeUtils.getTime3(getCarModelListRequestBean.getCalendar_begin()));
        textViewBeginStoreName.setText(getCarModelListRequestBean.getBeginStoreName());
        // The begin Calendar is kept as the layout's tag so that the date and time pickers can
        // read it, edit it in place and open on the current value.
        linearLayoutBeginTime.setTag(getCarModelListRequestBean.getCalendar_begin());

        textViewEndDate.setText(TimeUtils.getTime2(getCarModelListRequestBean.getCalendar_end()));
        textViewEndTime.setText(TimeUtils.getTime3(getCarModelListRequestBean.getCalendar_end()));
        textViewEndStoreName.setText(getCarModelListRequestBean.getEndStoreName());
        linearLayoutEndTime.setTag(getCarModelListRequestBean.getCalendar_end());

        // Each checkbox keeps its checked state as a Boolean tag. The click handlers read it back
        // through toString and Boolean.parseBoolean.
        imageViewDuty.setTag(false);
        imageViewRentType.setTag(false);
        imageViewPayMode.setTag(true);
        imageViewDeal.setTag(true);

        imageViewDuty.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_unchecked);
        imageViewRentType.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_unchecked);
        imageViewPayMode.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_checked);
        imageViewDeal.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_checked);
    }

    @Override
    public void initData() {
        // Asks the server to price the current selection and fills in days and prices. Submit
        // type is set to 1 here, so this call only quotes. It runs again after
        // every date, time, duty or rent-type change, so the shown prices follow the latest
        // options.
        createOrderRequestBean.setSubmitType(1);
        // This relies on createOrderRequestBean having been built in initView, since it is
        // dereferenced before the call.
        RetrofitClient.getInstance().CreateOrder(context, new HttpRequest<>(createOrderRequestBean),
                new OnHttpResultListener<HttpResult<CreateOrderBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<CreateOrderBean>> call, HttpResult<CreateOrderBean> httpResult) {
                        // Replacing createOrderBean here also enables the price-detail link. If
                        // the quote carries a non-zero order id, it also makes submit skip its
                        // create call.
                        createOrderBean = httpResult.getData();
                        textViewDays.setText(String.valueOf(createOrderBean.getRentDays()));
                        textViewAllPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getTotalPrice()));
                        // The duty line shows unit price times days equals their product. For
                        // example, a duty price of 50 and 3 rent days passes 150 to formatPrice
                        // for the right-hand side.
                        textViewDuty.setText(PriceUtils.formatPrice(createOrderBean.getInsureDutyPrice()) + " x " + createOrderBean.getRentDays()
                                + " = ¥" + PriceUtils.formatPrice(createOrderBean.getInsureDutyPrice() * createOrderBean.getRentDays()));
                        textViewTotalPrice.setText("¥"+PriceUtils.formatPrice(createOrderBean.getTotalPrice()));
                    }

                    @Override
                    public void onFailure(Call<HttpResult<CreateOrderBean>> call, HttpResult<CreateOrderBean> httpResult, Throwable t) {

                    }
                });
    }

    @OnClick({R.id.textView_begin_date, R.id.textView_begin_time, R.id.textView_end_date, R.id.textView_end_time
            , R.id.linearLayout_all_price, R.id.linearLayout_duty, R.id.linearLayout_rent_type, R.id.linearLayout_pay_mode
            , R.id.linearLayout_deal, R.id.textView_deal, R.id.button_upload})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. The date and time branches each update both request
        // beans and quote again, the toggles flip a tag and an option, and the last branch
        // submits.
        int i = view.getId();
        if (i == com.cynemex.passenger.R.id.textView_begin_date) {
            // The date picker for the pick-up day. Only the date part of the stored Calendar is
            // replaced, so the pick-up hour and minute chosen earlier are kept.
            TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked Date only supplies year, month and day. It goes through a
                    // temporary Calendar so those fields can be copied into the tagged Calendar
                    // without touching its time of day.
                    Calendar calendar = (Calendar) linearLayoutBeginTime.getTag();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));

                    textViewBeginDate.setText(TimeUtils.getTime2(calendar));
                    textViewBeginTime.setText(TimeUtils.getTime3(calendar));
                    getCarModelListRequestBean.setCalendar_begin(calendar);
                    // The Calendar is converted to the request's string form with
                    // TimeUtils.getTime and copied into the order request, so the requote below
                    // and any later submit use the new pick-up time.
                    getCarModelListRequestBean.setBeginTime(TimeUtils.getTime(calendar));
                    createOrderRequestBean.setBeginTime(getCarModelListRequestBean.getBeginTime());
                    initData();
                }
            }).setType(new boolean[]{true, true, true, false, false, false});
            TimePickerView timePickerView = builder.build();
            // Opens on the Calendar stored in the tag, so the picker starts at the current pick-up
            // date.
            timePickerView.setDate((Calendar) linearLayoutBeginTime.getTag());
            timePickerView.show(textViewBeginDate);
        } else if (i == com.cynemex.passenger.R.id.textView_begin_time) {
            // Asks the server for the selectable times of the pick-up store, using the pick-up
            // store id and begin type from the search request.
            GetBusinessTimeListRequestBean getBusinessTimeListRequestBean = new GetBusinessTimeListRequestBean();
            getBusinessTimeListRequestBean.setStoreId(getCarModelListRequestBean.getBeginStoreId());
            getBusinessTimeListRequestBean.setBeginType(getCarModelListRequestBean.getBeginType());
            RetrofitClient.getInstance().GetBusinessTimeList(context, new HttpRequest<>(getBusinessTimeListRequestBean),
                    new OnHttpResultListener<HttpResult<GetBusinessTimeListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult) {
                            // The picker is built inside the response callback because the list of
                            // options only exists once the server answers.
                            final GetBusinessTimeListBean getBusinessTimeListBean = httpResult.getData();
                            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Only hour and minute are copied from the chosen time entry.
                                    // For example, picking an entry that parses to 14:30 keeps the
                                    // stored date and sets it to 14:30 on that day.
                                    Calendar calendar = (Calendar) linearLayoutBeginTime.getTag();
                                    Calendar c = Calendar.getInstance();
                                    // options1 is the row index in the single-column list, and the
                                    // entry's time string is parsed with TimeUtils.getDate before
                                    // its hour and minute are read.
                                    c.setTime(TimeUtils.getDate(getBusinessTimeListBean.getTimeListResultList().get(options1).getTime()));
                                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));

                                    textViewBeginDate.setText(TimeUtils.getTime2(calendar));
                                    textViewBeginTime.setText(TimeUtils.getTime3(calendar));
                                    getCarModelListRequestBean.setCalendar_begin(calendar);
                                    getCarModelListRequestBean.setBeginTime(TimeUtils.getTime(calendar));
                                    createOrderRequestBean.setBeginTime(getCarModelListRequestBean.getBeginTime());
                                    initData();
                                }
                            });
                            OptionsPickerView<GetBusinessTimeListBean.TimeListResultListBean> optionsPickerView = builder.build();
                            // The picker rows are the TimeListResultListBean items themselves, in
                            // the order the server returned them.
                            optionsPickerView.setPicker(getBusinessTimeListBean.getTimeListResultList());
                            optionsPickerView.show(textViewBeginTime);
                        }

                        @Override
                        public void onFailure(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult, Throwable t) {

                        }
                    });
        } else if (i == com.cynemex.passenger.R.id.textView_end_date) {
            // The return-date picker works like the pick-up date picker, but reads and writes the
            // end Calendar and the end time on both request beans.
            TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = (Calendar) linearLayoutEndTime.getTag();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));

                    textViewEndDate.setText(TimeUtils.getTime2(calendar));
                    textViewEndTime.setText(TimeUtils.getTime3(calendar));
                    getCarModelListRequestBean.setCalendar_end(calendar);
                    getCarModelListRequestBean.setEndTime(TimeUtils.getTime(calendar));
                    createOrderRequestBean.setEndTime(getCarModelListRequestBean.getEndTime());
                    initData();
                }
            }).setType(new boolean[]{true, true, true, false, false, false});
            TimePickerView timePickerView = builder.build();
            timePickerView.setDate((Calendar) linearLayoutEndTime.getTag());
            timePickerView.show(textViewEndTime);
        } else if (i == com.cynemex.passenger.R.id.textView_end_time) {
            // Time options for the return store. The end store id and end type are sent in the
            // same fields, storeId and beginType, that the pick-up branch uses.
            GetBusinessTimeListRequestBean getBusinessTimeListRequestBean = new GetBusinessTimeListRequestBean();
            getBusinessTimeListRequestBean.setStoreId(getCarModelListRequestBean.getEndStoreId());
            getBusinessTimeListRequestBean.setBeginType(getCarModelListRequestBean.getEndType());
            RetrofitClient.getInstance().GetBusinessTimeList(context, new HttpRequest<>(getBusinessTimeListRequestBean),
                    new OnHttpResultListener<HttpResult<GetBusinessTimeListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult) {
                            final GetBusinessTimeListBean getBusinessTimeListBean = httpResult.getData();
                            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // As in the pick-up case, only hour and minute change, so the
                                    // chosen return date stays as it was.
                                    Calendar calendar = (Calendar) linearLayoutEndTime.getTag();
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(TimeUtils.getDate(getBusinessTimeListBean.getTimeListResultList().get(options1).getTime()));
                                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));

                                    textViewEndDate.setText(TimeUtils.getTime2(calendar));
                                    textViewEndTime.setText(TimeUtils.getTime3(calendar));
                                    getCarModelListRequestBean.setCalendar_end(calendar);
                                    getCarModelListRequestBean.setEndTime(TimeUtils.getTime(calendar));
                                    createOrderRequestBean.setEndTime(getCarModelListRequestBean.getEndTime());
                                    initData();
                                }
                            });
                            OptionsPickerView<GetBusinessTimeListBean.TimeListResultListBean> optionsPickerView = builder.build();
                            optionsPickerView.setPicker(getBusinessTimeListBean.getTimeListResultList());
                            optionsPickerView.show(textViewEndTime);
                        }

                        @Override
                        public void onFailure(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult, Throwable t) {

                        }
                    });
        } else if (i == com.cynemex.passenger.R.id.linearLayout_all_price) {
            // Before any quote or order response has arrived there is nothing to show, so the
            // click is ignored.
            if (createOrderBean != null)
                goActivity(RCMoneyDetailActivity.class, createOrderBean);
        } else if (i == com.cynemex.passenger.R.id.linearLayout_duty) {
            // Flips the insurance checkbox. Checked maps to isDuty 2 and unchecked to 1. Starting
            // from the initial false tag, the first click checks it, sets 2 and requotes.
            boolean isCheckDuty = Boolean.parseBoolean(imageViewDuty.getTag().toString());
            if (isCheckDuty) {
                imageViewDuty.setTag(false);
                imageViewDuty.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_unchecked);
                createOrderRequestBean.setIsDuty(1);
            } else {
                imageViewDuty.setTag(true);
                imageViewDuty.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_checked);
                createOrderRequestBean.setIsDuty(2);
            }
            // Insurance changes the price, so the duty line and the totals are requested again.
            initData();
        } else if (i == com.cynemex.passenger.R.id.linearLayout_rent_type) {
            // Flips the rent-type checkbox. Checked maps to rentType 2 and unchecked to 1, and the
            // change is requoted.
            boolean isCheckRentType = Boolean.parseBoolean(imageViewRentType.getTag().toString());
            if (isCheckRentType) {
                imageViewRentType.setTag(false);
                imageViewRentType.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_unchecked);
                createOrderRequestBean.setRentType(1);
            } else {
                imageViewRentType.setTag(true);
                imageViewRentType.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_checked);
                createOrderRequestBean.setRentType(2);
            }
            initData();
        } else if (i == com.cynemex.passenger.R.id.linearLayout_pay_mode) {
            // Flips the pay-mode checkbox the other way round: checked maps to payMode 1 and
            // unchecked to 2. No requote follows, because this option is only read when the order
            // is submitted.
            boolean isCheckPayMode = Boolean.parseBoolean(imageViewPayMode.getTag().toString());
            if (isCheckPayMode) {
                imageViewPayMode.setTag(false);
                imageViewPayMode.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_unchecked);
                createOrderRequestBean.setPayMode(2);
            } else {
                imageViewPayMode.setTag(true);
                imageViewPayMode.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_checked);
                createOrderRequestBean.setPayMode(1);
            }
        } else if (i == com.cynemex.passenger.R.id.linearLayout_deal) {
            // The agreement flag lives only in this tag. It is never sent to the server and is
            // only checked by the submit button.
            boolean isAgreeDeal = Boolean.parseBoolean(imageViewDeal.getTag().toString());
            if (isAgreeDeal) {
                imageViewDeal.setTag(false);
                imageViewDeal.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_unchecked);
            } else {
                imageViewDeal.setTag(true);
                imageViewDeal.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_checked);
            }
        } else if (i == com.cynemex.passenger.R.id.textView_deal) {
            // Tapping the agreement text only shows a short fixed toast.
            Toast.makeText(context, "协议", Toast.LENGTH_SHORT).show();
        } else if (i == com.cynemex.passenger.R.id.button_upload) {
            // Submitting is refused while the agreement tag is false, and nothing is sent.
            if (!Boolean.parseBoolean(imageViewDeal.getTag().toString())) {
                Toast.makeText(context, "请同意订单说明及退改规则", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new create call is made only when no response exists yet or the stored one carries
            // order id 0. Otherwise the existing order is reused and no second order is created.
            if (createOrderBean == null || createOrderBean.getOrderId() == 0) {
                // Submit type 2 is what makes this call place the order instead of quoting it. It
                // stays 2 on the request until the next quote sets it back to 1.
                createOrderRequestBean.setSubmitType(2);
                RetrofitClient.getInstance().CreateOrder(context, new HttpRequest<>(createOrderRequestBean),
                        new OnHttpResultListener<HttpResult<CreateOrderBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<CreateOrderBean>> call, HttpResult<CreateOrderBean> httpResult) {
                                // The submit response replaces the quote, so the pay screen
                                // receives this bean, including its order id.
                                createOrderBean = httpResult.getData();
                                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                                // Pay mode 1 opens the pay screen and waits for its result, and
                                // pay mode 2 closes this screen at once. Any other value would
                                // leave the screen open after the toast.
                                switch (createOrderRequestBean.getPayMode()){
                                    case 1:
                                        // The request code passed here must be the same one
                                        // checked in onActivityResult, or a successful payment
                                        // would not close this screen.
                                        goActivityForResult(RCPayActivity.class,17784,createOrderBean);
                                        break;
                                    case 2:
                                        finish();
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<CreateOrderBean>> call, HttpResult<CreateOrderBean> httpResult, Throwable t) {

                            }
                        });
            } else {
                // Reached when an order id already exists, for example after returning from the
                // pay screen without RESULT_OK. It goes straight to the same pay-mode step with
                // the stored order.
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                switch (createOrderRequestBean.getPayMode()){
                    case 1:
                        goActivityForResult(RCPayActivity.class,17784,createOrderBean);
                        break;
                    case 2:
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the pay screen closes this screen. Any other result leaves it open
        // so the user can submit again.
        if(requestCode==17784&&resultCode==RESULT_OK){
            finish();
        }
    }
}
