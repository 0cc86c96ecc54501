/*
 * Shows one booked trip from an order passed in under INTENT_OBJ, and offers two actions while
 * that order has status "0" and payStatus "1": opening the ticket check screen, or asking the
 * server for a refund. initData fills the views once from that order. A finished check on the next
 * screen comes back through onActivityResult. A separate polling path, getOrderDetailByQrCode
 * driven by handler and runnable, asks the server for the order by its QR code every 3 seconds
 * until it sees a check, then updates the shown status and sets the result. The runnable field is
 * shared by that loop and onDestroy, so at most one poll runnable is pending.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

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

/**
 * 订单 - 行程详情
 */
public class CBJourneyDetailGJActivity extends BaseActivity
{
    public static final int CODE_REQUEST_JOURNEY = 17705;

    @BindView(R.id.textView_statusName)
    TextView textViewStatusName;
    @BindView(R.id.textView_ticketPrice)
    TextView textViewTicketPrice;
    @BindView(R.id.textView_date)
    TextView textViewDate;
    @BindView(R.id.textView_classesName)
    TextView textViewClassesName;
    @BindView(R.id.textView_departureTime)
    TextView textViewDepartureTime;
    @BindView(R.id.textView_beginSiteName)
    TextView textViewBeginSiteName;
    @BindView(R.id.textView_endSiteName)
    TextView textViewEndSiteName;
    @BindView(R.id.linearLayout_buttons)
    LinearLayout linearLayout_button;

    private AlertDialog alertDialog = null;

    /**
     * The order read from the intent. The poll writes the new status into it, and it is handed
     * back as the result, so it must be set before any click or poll runs.
     */
    private GetChildOrdersBean getChildOrdersBean = null;

    /**
     * Runs one poll on the thread that created the activity, which is the main thread, so the
     * callback may update views. The message's what value is never read.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            getOrderDetailByQrCode();
            return true;
        }
    });

    /**
     * The last poll posted to handler. It is kept so it can be removed before a new one is posted
     * and when the screen is destroyed.
     */
    private Runnable runnable = null;

    @Override
    public boolean isBackRefresh()
    {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_cb_journey_detail_gj;
    }

    @Override
    public void initView()
    {
        setTitle("行程详情");
    }

    @Override
    public void initData()
    {
        // Precondition: the caller puts a GetChildOrdersBean under INTENT_OBJ. Without it the cast
        // yields null and the next line throws. Status and payStatus must also be non-null for the
        // test below.
        getChildOrdersBean = (GetChildOrdersBean) getIntent().getSerializableExtra(INTENT_OBJ);

        textViewStatusName.setText(getChildOrdersBean.getStatusName());
        textViewTicketPrice.setText(PriceUtils.formatPriceWithSymbol(getChildOrdersBean.getTicketPrice()));
        textViewDate.setText(getChildOrdersBean.getDate());
        textViewClassesName.setText(getChildOrdersBean.getClassesName());
        textViewDepartureTime.setText(getChildOrdersBean.getDepartTime());
        textViewBeginSiteName.setText(getChildOrdersBean.getBeginSiteName());
        textViewEndSiteName.setText(getChildOrdersBean.getEndSiteName());

        // Both actions are offered only for status "0" with payStatus "1". For example, status "0"
        // with payStatus "0", or any other status, hides them.
        if (getChildOrdersBean.getStatus().equals("0") && getChildOrdersBean.getPayStatus().equals("1"))
        {
            linearLayout_button.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayout_button.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button_use, R.id.button_refund})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.button_use://使用
            {
                // The request code 18309 must match the one checked in onActivityResult, or the
                // check result is ignored.
                goActivityForResult(CBJourneyDetailUseActivity.class, 18309, getChildOrdersBean);
            }
            break;

            case R.id.button_refund://退票
            {
                // The refund request carries the stored token and this order's id.
                RefundRequestBean refundRequestBean = new RefundRequestBean();
                refundRequestBean.setToken(SPUtil.getInstance().getToken());
                refundRequestBean.setOrderId(getChildOrdersBean.getOrderId());

                RetrofitClient.getInstance().Refund(context, new HttpRequest(refundRequestBean), new OnHttpResultListener<HttpResult<Object>>()
                {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> response)
                    {
                        // On success the screen closes without calling setResult here. A failed
                        // call does nothing, so the screen stays open.
                        Toast.makeText(context, "退款成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> response, Throwable throwable)
                    {

                    }
                });
            }
            break;
        }
    }

    private void getOrderDetailByQrCode()
    {
        // Looks the order up by its QR code with the stored token. Each successful reply either
        // reschedules this call or ends the loop.
        GetOrderDetailByQrCodeRequestBean getOrderDetailByQrCodeRequestBean = new GetOrderDetailByQrCodeRequestBean();
        getOrderDetailByQrCodeRequestBean.setToken(SPUtil.getInstance().getToken());
        getOrderDetailByQrCodeRequestBean.setQrCode(getChildOrdersBean.getQrCode());

        RetrofitClient.getInstance().GetOrderDetailByQrCode(context, new HttpRequest(getOrderDetailByQrCodeRequestBean), new OnHttpResultListener<HttpResult<GetOrderDetailByQrCodeBean>>()
        {
            @Override
            public void onResponse(Call<HttpResult<GetOrderDetailByQrCodeBean>> call, HttpResult<GetOrderDetailByQrCodeBean> response)
            {
                GetOrderDetailByQrCodeBean getOrderDetailByQrCodeBean = response.getData();

                // A commuterTicketType of 0 waits for status to leave "0". Any other type treats a
                // drop in commuterTimes as a check.
                if (getOrderDetailByQrCodeBean.getCommuterTicketType() == 0)
                {
                    if (getOrderDetailByQrCodeBean.getStatus().equals("0"))
                    {
                        // Removing the old runnable first keeps a single poll pending. The new one
                        // fires after 3000 ms and sends a message, and handleMessage then calls
                        // this method again.
                        if (runnable != null)
                        {
                            handler.removeCallbacks(runnable);
                        }

                        runnable = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                handler .sendEmptyMessage(0);
                            }
                        };

                        handler.postDelayed(runnable, 3000);
                    }
                    else
                    {
                        // Status has left "0". Nothing is reposted, so polling ends here once the
                        // new status is shown, copied into the order, and set as RESULT_OK with
                        // the order under INTENT_OBJ.
                        Toast.makeText(context, "检票成功", Toast.LENGTH_SHORT).show();

                        alertDialog.cancel();

                        textViewStatusName.setText(getOrderDetailByQrCodeBean.getStatusName());

                        // This is the same visibility rule as in initData, now applied to the
                        // server's values.
                        if (getOrderDetailByQrCodeBean.getStatus().equals("0") && getOrderDetailByQrCodeBean.getPayStatus().equals("1"))
                        {
                            linearLayout_button.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            linearLayout_button.setVisibility(View.GONE);
                        }

                        getChildOrdersBean.setStatusName(getOrderDetailByQrCodeBean.getStatusName());
                        getChildOrdersBean.setStatus(getOrderDetailByQrCodeBean.getStatus());

                        Intent intent = new Intent();
                        intent.putExtra(INTENT_OBJ, getChildOrdersBean);
                        setResult(RESULT_OK, intent);
                    }
                }
                else
                {
                    // Compares against the count in the order passed in, which this code never
                    // updates. For example, 5 there and 4 from the server counts as a check, while
                    // 5 and 5 polls again.
                    if (getOrderDetailByQrCodeBean.getCommuterTimes() < getChildOrdersBean.getCommuterTimes())
                    {
                        Toast.makeText(context, "检票成功", Toast.LENGTH_SHORT).show();

                        alertDialog.cancel();

                        textViewStatusName.setText(getOrderDetailByQrCodeBean.getStatusName());

                        if (getOrderDetailByQrCodeBean.getStatus().equals("0") && getOrderDetailByQrCodeBean.getPayStatus().equals("1"))
                        {
                            linearLayout_button.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            linearLayout_button.setVisibility(View.GONE);
                        }

                        getChildOrdersBean.setStatusName(getOrderDetailByQrCodeBean.getStatusName());
                        getChildOrdersBean.setStatus(getOrderDetailByQrCodeBean.getStatus());

                        Intent intent = new Intent();
                        intent.putExtra(INTENT_OBJ, getChildOrdersBean);
                        setResult(RESULT_OK, intent);
                    }
                    else
                    {
                        // No drop yet, so the poll is rescheduled the same way as in the status
                        // branch above.
                        if (runnable != null)
                        {
                            handler.removeCallbacks(runnable);
                        }

                        runnable = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                handler .sendEmptyMessage(0);
                            }
                        };

                        handler.postDelayed(runnable, 3000);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetOrderDetailByQrCodeBean>> call, HttpResult<GetOrderDetailByQrCodeBean> response, Throwable throwable)
            {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The check screen returns RESULT_OK only after a successful check. This screen then
        // closes too, returning RESULT_OK with the order under INTENT_OBJ.
        if (requestCode == 18309 && resultCode == RESULT_OK)
        {
            Intent intent = new Intent();
            intent.putExtra(INTENT_OBJ, getChildOrdersBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Drops the pending poll runnable so no request is started by it after the screen is gone.
        if (runnable != null)
        {
            handler.removeCallbacks(runnable);
        }
    }
}
