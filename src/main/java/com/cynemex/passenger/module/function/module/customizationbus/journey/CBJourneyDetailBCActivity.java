/*
 * Shows one child order of a commuter bus ticket, passed in the starting intent, and lets the
 * passenger use or refund it. initData reads the order from the intent extra and fills the views,
 * showing the use and refund buttons only for a paid order with rides left. A tap on use opens
 * CBJourneyDetailUseActivity for a result, and a tap on refund sends a refund request and closes
 * the screen on success. A handler and runnable pair can query the order status by QR code every
 * three seconds while the status stays "0", then return the updated order through setResult.
 * onDestroy cancels any pending query.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetOrderDetailByQrCodeBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetOrderDetailByQrCodeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerpay.RefundRequestBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBJourneyDetailBCActivity extends BaseActivity {

    @BindView(R.id.textView_count)
    TextView textViewCount;
    @BindView(R.id.textView_ticketPrice)
    TextView textViewTicketPrice;
    @BindView(R.id.textView_date)
    TextView textViewDate;
    @BindView(R.id.textView_classesName)
    TextView textViewClassesName;
    @BindView(R.id.textView_departureTime)
    TextView textViewDepartureTime;
    @BindView(R.id.textView_backDepartTime)
    TextView textViewBackDepartTime;
    @BindView(R.id.textView_beginSiteName)
    TextView textViewBeginSiteName;
    @BindView(R.id.textView_endSiteName)
    TextView textViewEndSiteName;
    @BindView(R.id.linearLayout_buttons)
    LinearLayout linearLayout_button;

    private GetChildOrdersBean getChildOrdersBean = null;
    private AlertDialog alertDialog = null;

    public static final int CODE_REQUEST_JOURNEY = 17712;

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
        return com.cynemex.passenger.R.layout.activity_cbjourney_detail_bc;
    }

    @Override
    public void initView() {
        setTitle("行程详情");
    }

    @Override
    public void initData() {
        // The extra under INTENT_OBJ must be a GetChildOrdersBean or the cast throws. If the extra
        // is absent, getChildOrdersBean is null and the next line throws.
        getChildOrdersBean = (GetChildOrdersBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);
        textViewCount.setText("剩余" + getChildOrdersBean.getCommuterTimes() + "次");
        textViewTicketPrice.setText(PriceUtils.formatPriceWithSymbol(getChildOrdersBean.getTicketPrice()));
        textViewDate.setText(getChildOrdersBean.getDate());
        textViewClassesName.setText(getChildOrdersBean.getClassesName());
        textViewDepartureTime.setText(getChildOrdersBean.getDepartTime());
        textViewBackDepartTime.setText(getChildOrdersBean.getBackDepartTime());
        textViewBeginSiteName.setText(getChildOrdersBean.getBeginSiteName());
        textViewEndSiteName.setText(getChildOrdersBean.getEndSiteName());

        // The buttons show only when payStatus is exactly "1" and at least one ride remains. For
        // example, payStatus "1" with 0 rides, or "0" with 5 rides, hides them. equals is called
        // on getPayStatus, so a null pay status throws.
        if (getChildOrdersBean.getPayStatus().equals("1") && getChildOrdersBean.getCommuterTimes() > 0) {
            linearLayout_button.setVisibility(View.VISIBLE);
        } else {
            linearLayout_button.setVisibility(View.GONE);
        }
    }

    /**
     * The callback ignores the message contents, and any message triggers one more status query.
     * That is how the delayed runnable re-enters getOrderDetailByQrCode. The handler is created
     * during construction, so it uses that thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getOrderDetailByQrCode();
            return true;
        }
    });
    /**
     * Holds the most recently scheduled query so it can be cancelled before a new one is posted,
     * and again in onDestroy.
     */
    private Runnable runnable = null;

    @OnClick({R.id.button_use, R.id.button_refund})
    public void onViewClicked(View view) {
        // The id of the tapped view picks the action. It is compared against
        // com.cynemex.passenger.R, the same class the binding uses to find these buttons.
        int id = view.getId();
        if (id == com.cynemex.passenger.R.id.button_use) {
            // 18309 is the request code that onActivityResult checks, so a RESULT_OK from the use
            // screen closes this one as well. The current order is passed to that screen.
            goActivityForResult(CBJourneyDetailUseActivity.class, 18309, getChildOrdersBean);
        } else if (id == com.cynemex.passenger.R.id.button_refund) {
            //退款
            RefundRequestBean refundRequestBean = new RefundRequestBean();
            refundRequestBean.setToken(SPUtil.getInstance().getToken());
            refundRequestBean.setOrderId(getChildOrdersBean.getOrderId());
            // Only a successful response shows a toast and finishes. onFailure has an empty body,
            // so a failed refund leaves the screen open with no message.
            RetrofitClient.getInstance().Refund(context, new HttpRequest<RefundRequestBean>(refundRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                @Override
                public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                    Toast.makeText(context, "退款成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> response, Throwable throwable) {

                }
            });
        }
    }

    private void getOrderDetailByQrCode() {
        GetOrderDetailByQrCodeRequestBean getOrderDetailByQrCodeRequestBean = new GetOrderDetailByQrCodeRequestBean();
        getOrderDetailByQrCodeRequestBean.setToken(SPUtil.getInstance().getToken());
        getOrderDetailByQrCodeRequestBean.setQrCode(getChildOrdersBean.getQrCode());
        RetrofitClient.getInstance().GetOrderDetailByQrCode(context, new HttpRequest<GetOrderDetailByQrCodeRequestBean>(getOrderDetailByQrCodeRequestBean), new OnHttpResultListener<HttpResult<GetOrderDetailByQrCodeBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetOrderDetailByQrCodeBean>> call, HttpResult<GetOrderDetailByQrCodeBean> response) {
                final GetOrderDetailByQrCodeBean getOrderDetailByQrCodeBean = response.getData();
                // Per the existing comment, status "0" means the ticket still awaits checking, so
                // another query is scheduled. Any other status ends the loop, because no new
                // runnable is posted.
                if (getOrderDetailByQrCodeBean.getStatus().equals("0")) {
                    //待检票，多次检票
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    };
                    // A delay of 3 * 1000 ms means about one query every three seconds, counted
                    // from each response rather than from a fixed start time.
                    handler.postDelayed(runnable, 3 * 1000);
                } else {
                    //检票成功
                    Toast.makeText(context, "检票成功", Toast.LENGTH_SHORT).show();
                    alertDialog.cancel();
                    textViewCount.setText(getOrderDetailByQrCodeBean.getStatusName());
                    if (getOrderDetailByQrCodeBean.getStatus().equals("0") && getOrderDetailByQrCodeBean.getPayStatus().equals("1")) {
                        linearLayout_button.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout_button.setVisibility(View.GONE);
                    }
                    // The local order takes the new status, and setResult hands it to the opening
                    // screen. That result is delivered only when this activity finishes.
                    getChildOrdersBean.setStatusName(getOrderDetailByQrCodeBean.getStatusName());
                    getChildOrdersBean.setStatus(getOrderDetailByQrCodeBean.getStatus());
                    Intent intent = new Intent();
                    intent.putExtra(BaseActivity.INTENT_OBJ, getChildOrdersBean);
                    setResult(Activity.RESULT_OK, intent);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetOrderDetailByQrCodeBean>> call, HttpResult<GetOrderDetailByQrCodeBean> response, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, leave this screen open.
        if (requestCode == 18309 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending runnable stops further status queries after the activity is
        // destroyed, since the runnable holds this activity through the handler.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
