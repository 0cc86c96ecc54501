/*
 * Shows one car model chosen on the car list screen. The name, description and two daily prices
 * are filled at once from the selected list item. The full detail is then requested from the
 * server, and the image, the other prices, the mileage limits and the store hours are filled when
 * the reply arrives. Both incoming extras are the list request under INTENT_OBJ and the selected
 * item under INTENT_OBJ_OTHER. The confirm button passes both on unchanged to
 * RCOrderConfirmActivity.
 */
package com.cynemex.passenger.module.function.module.rentcart.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelDetailBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelListRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.order.RCOrderConfirmActivity;
import com.cynemex.passenger.module.function.util.PriceUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCCarDetailActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(com.cynemex.passenger.R.id.textView_desc)
    TextView textViewDesc;
    @BindView(R.id.textView_price)
    TextView textViewPrice;
    @BindView(R.id.textView_driver_price)
    TextView textViewDriverPrice;
    @BindView(R.id.textView_weekPrice)
    TextView textViewWeekPrice;
    @BindView(R.id.textView_subMonthPrice)
    TextView textViewSubMonthPrice;
    @BindView(R.id.textView_monthPrice)
    TextView textViewMonthPrice;
    @BindView(R.id.textView_insurePrice)
    TextView textViewInsurePrice;
    @BindView(R.id.textView_breakPrice)
    TextView textViewBreakPrice;
    @BindView(R.id.textView_cashPrice)
    TextView textViewCashPrice;
    @BindView(R.id.textView_limitMil)
    TextView textViewLimitMil;
    @BindView(R.id.textView_timeOutMilPrice)
    TextView textViewTimeOutMilPrice;
    @BindView(R.id.textView_insureDutyPrice)
    TextView textViewInsureDutyPrice;
    @BindView(R.id.textView_timeOutPrice)
    TextView textViewTimeOutPrice;
    @BindView(R.id.textView_driverMonthPrice)
    TextView textViewDriverMonthPrice;
    @BindView(R.id.textView_driverInsurePrice)
    TextView textViewDriverInsurePrice;
    @BindView(R.id.textView_driverLimitMil)
    TextView textViewDriverLimitMil;
    @BindView(R.id.textView_driverTimeOutMilPrice)
    TextView textViewDriverTimeOutMilPrice;
    @BindView(R.id.textView_driverTimeOutPrice)
    TextView textViewDriverTimeOutPrice;
    @BindView(R.id.textView_nightPrice)
    TextView textViewNightPrice;
    @BindView(R.id.textView_storeEndTime)
    TextView textViewStoreEndTime;
    @BindView(R.id.textView_storeBeginTime)
    TextView textViewStoreBeginTime;
    @BindView(R.id.textView_cashPrice_other)
    TextView textViewCashPriceOther;

    /**
     * Holds the last detail reply. It is null until onResponse runs and is only used to fill the
     * views.
     */
    private GetCarModelDetailBean getCarModelDetailBean = null;

    /**
     * Taken from the starting intent and used only to be forwarded to the order confirmation
     * screen.
     */
    private GetCarModelListRequestBean getCarModelListRequestBean = null;//车辆列表页  选定车辆时的请求

    private GetCarModelListBean getCarModelListBean = null;//车辆列表页  选定车辆的信息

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
        return com.cynemex.passenger.R.layout.activity_rccar_detail;
    }

    @Override
    public void initView() {
        setTitle("车型详情");
    }

    @Override
    public void initData() {
        // The caller must supply both extras with these exact types. A wrong type fails the cast,
        // and a missing item is dereferenced right below.
        getCarModelListRequestBean = (GetCarModelListRequestBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);

        getCarModelListBean = (GetCarModelListBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ_OTHER);
        //车辆列表缓存加载
        textViewName.setText(getCarModelListBean.getCarModelName());
        // These list values show before the network reply arrives, so the page is not blank while
        // the detail loads.
        textViewDesc.setText(getCarModelListBean.getCarModelDesc());
        // The model and driver day prices are set exactly as the list item gives them, with no
        // formatting and no ¥ prefix, unlike the detail prices below.
        textViewPrice.setText(getCarModelListBean.getModelPrice());
        textViewDriverPrice.setText(getCarModelListBean.getDriverDayPrice());

        //车辆详情
        GetCarModelDetailRequestBean getCarModelDetailRequestBean = new GetCarModelDetailRequestBean();
        // The detail request is keyed only by the selected item's carModelStoreId.
        getCarModelDetailRequestBean.setCarModelStoreId(getCarModelListBean.getCarModelStoreId());
        // The call returns at once. The listener runs later, when the server replies, and writes
        // straight into the bound views.
        RetrofitClient.getInstance().
                GetCarModelDetail(context, new HttpRequest<>(getCarModelDetailRequestBean), new OnHttpResultListener<HttpResult<GetCarModelDetailBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetCarModelDetailBean>> call, HttpResult<GetCarModelDetailBean> response) {
                        // The reply's data is used without a null check, and every view below
                        // reads from it.
                        getCarModelDetailBean = response.getData();
                        // Picasso fetches the car image in the background and sets it on imageView
                        // when it arrives.
                        Picasso.with(context).load(getCarModelDetailBean.getCarImageUrl()).into(imageView);
                        // Each money amount is passed through PriceUtils.formatPrice and shown
                        // with a ¥ prefix.
                        textViewWeekPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getWeekPrice()));
                        textViewSubMonthPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getSubMonthPrice()));
                        textViewMonthPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getMonthPrice()));
                        textViewInsurePrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getInsurePrice()));
                        textViewBreakPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getBreakPrice()));
                        textViewCashPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getCashPrice()));
                        // The mileage limit goes through the same formatter but gets no ¥ prefix.
                        // The driver mileage limit below is treated the same way.
                        textViewLimitMil.setText(PriceUtils.formatPrice(getCarModelDetailBean.getLimitMil()));
                        textViewTimeOutMilPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getTimeOutMilPrice()));
                        textViewInsureDutyPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getInsureDutyPrice()));
                        textViewTimeOutPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getTimeOutPrice()));
                        textViewDriverMonthPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getDriverMonthPrice()));
                        textViewDriverInsurePrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getDriverInsurePrice()));
                        textViewDriverLimitMil.setText(PriceUtils.formatPrice(getCarModelDetailBean.getDriverLimitMil()));
                        textViewDriverTimeOutMilPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getDriverTimeOutMilPrice()));
                        textViewDriverTimeOutPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getDriverTimeOutPrice()));
                        textViewNightPrice.setText("¥" + PriceUtils.formatPrice(getCarModelDetailBean.getNightPrice()));
                        // The store hours are shown exactly as the server sends them.
                        textViewStoreEndTime.setText(getCarModelDetailBean.getStoreEndTime());
                        textViewStoreBeginTime.setText(getCarModelDetailBean.getStoreBeginTime());
                        // The cash price appears a second time in another view, this time without
                        // the ¥ prefix.
                        textViewCashPriceOther.setText(PriceUtils.formatPrice(getCarModelDetailBean.getCashPrice()));
                    }

                    // On failure nothing is changed, so the list values stay and the detail views
                    // keep their layout defaults.
                    @Override
                    public void onFailure(Call<HttpResult<GetCarModelDetailBean>> call, HttpResult<GetCarModelDetailBean> response, Throwable t) {

                    }
                });
    }

    @OnClick(R.id.button_confirm)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.cynemex.passenger.R.id.button_confirm) {
            // The order screen receives the same list request and selected item this screen got,
            // not the fetched detail.
            goActivity(RCOrderConfirmActivity.class, getCarModelListRequestBean, getCarModelListBean);
        }
    }
}
