/*
 * Ticket check screen opened from the trip detail screen. It shows the trip from the order passed
 * under INTENT_OBJ and, when the image button is tapped, sends a check request with the order's QR
 * code. A successful reply stores checkBean, switches the button to a close state and plays a
 * sound. The next tap returns RESULT_OK, which the detail screen handles under request code 18309.
 * The checking flag and checkBean together decide what each tap does.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;
import com.cynemex.passenger.module.function.http.bean.ticket.CheckBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.ticket.CheckRequestBean;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 订单 - 行程详情 - 验票
 */
public class CBJourneyDetailUseActivity extends BaseActivity
{
    @BindView(R.id.textView_classesName)
    TextView textViewClassesName;
    @BindView(R.id.textView_beginSiteName)
    TextView textViewBeginSiteName;
    @BindView(R.id.textView_endSiteName)
    TextView textViewEndSiteName;
    @BindView(R.id.textView_departTime)
    TextView textViewDepartTime;
    @BindView(R.id.imageView_button)
    ImageView imageViewButton;
    @BindView(R.id.textView_button)
    TextView textViewButton;

    /**
     * Set only from a successful reply. Once it is non-null, the next tap closes the screen
     * instead of checking. If the reply carries null data it stays null, and a later tap checks
     * again.
     */
    private CheckBean checkBean = null;

    /**
     * True while a check request is in flight.
     */
    private boolean checking = false;

    private GetChildOrdersBean getChildOrdersBean = null;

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
        return com.cynemex.passenger.R.layout.activity_cbjourney_detail_use;
    }

    @Override
    public void initView()
    {
        setTitle("验票");
    }

    @Override
    public void initData()
    {
        // Precondition: a GetChildOrdersBean under INTENT_OBJ. A missing extra makes the first
        // setText throw.
        getChildOrdersBean = (GetChildOrdersBean) getIntent().getSerializableExtra(INTENT_OBJ);

        textViewClassesName.setText(getChildOrdersBean.getClassesName());
        textViewBeginSiteName.setText(getChildOrdersBean.getBeginSiteName());
        textViewEndSiteName.setText(getChildOrdersBean.getEndSiteName());
        textViewDepartTime.setText(getChildOrdersBean.getDepartTime());
    }

    @OnClick(R.id.imageView_button)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.imageView_button:
            {
                // checkBean stays null while the request is in flight. Further taps are ignored
                // until the reply arrives.
                if (checkBean == null)
                {
                    if (checking)
                    {
                        break;
                    }
                    // The request sends the stored token and the order's QR code.
                    CheckRequestBean checkRequestBean = new CheckRequestBean();
                    checkRequestBean.setToken(SPUtil.getInstance().getToken());
                    checkRequestBean.setQrCode(getChildOrdersBean.getQrCode());
                    checking = true;

                    RetrofitClient.getInstance().Check(context, new HttpRequest(checkRequestBean), new OnHttpResultListener<HttpResult<CheckBean>>()
                    {
                        @Override
                        public void onResponse(Call<HttpResult<CheckBean>> call, HttpResult<CheckBean> response)
                        {
                            // The flag is cleared first, so later taps are decided by checkBean
                            // alone.
                            checking = false;
                            checkBean = response.getData();
                            imageViewButton.setImageResource(com.cynemex.passenger.R.drawable.cb_ic_succeed);
                            textViewButton.setText("验票成功，点击关闭");

                            //验票成功播放提示音
                            MediaPlayer mPlayer = MediaPlayer.create(context, com.cynemex.passenger.R.raw.ypcg);
                            // Each success creates a new player. Releasing it in the completion
                            // listener frees it once the sound ends.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                            {
                                @Override
                                public void onCompletion(MediaPlayer mp)
                                {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }

                        @Override
                        public void onFailure(Call<HttpResult<CheckBean>> call, HttpResult<CheckBean> response, Throwable throwable)
                        {
                            // Only the flag is cleared. checkBean stays null, so the next tap
                            // sends the check again.
                            checking = false;

                        }
                    });
                }
                else
                {
                    // The result has no extras. The detail screen reads only the request and
                    // result codes and supplies the order itself.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            break;
        }
    }
}
