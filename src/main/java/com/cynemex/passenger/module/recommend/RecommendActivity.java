/*
 * Shows the passenger's recommendation QR code and referral totals. initData sends the stored
 * token in a GetPassengerRmQRCode request. The success callback loads the returned code image into
 * imageView and writes the recommend count and the points total into the two text views. The error
 * and failure callbacks do nothing, so in those cases the views keep whatever the layout gives
 * them.
 */
package com.cynemex.passenger.module.recommend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.scan.GetPassengerRmQRCodeBean;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.scan.GetPassengerRmQRCodeRequestBean;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView_pointNumber)
    TextView textViewPointNumber;
    @BindView(R.id.textView_recommendNumber)
    TextView textViewRecommendNumber;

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
        // The layout id comes from the com.cynemex.passenger R class, while the @BindView ids
        // above use the imported sydj.taxi.passenger R class.
        return com.cynemex.passenger.R.layout.activity_recommend;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        GetPassengerRmQRCodeRequestBean getPassengerRmQRCodeRequestBean = new GetPassengerRmQRCodeRequestBean();
        getPassengerRmQRCodeRequestBean.setToken(SPUtil.getInstance().getToken());
        // The views are filled only inside onResponseSucceed below, so nothing appears on screen
        // until a successful response comes back.
        RetrofitClientTaxi.getInstance().GetPassengerRmQRCode(context, new HttpRequest<>(getPassengerRmQRCodeRequestBean), new OnHttpResultListener<HttpResult<GetPassengerRmQRCodeBean>>() {
            @Override
            public void onResponseSucceed(Call<HttpResult<GetPassengerRmQRCodeBean>> call, HttpResult<GetPassengerRmQRCodeBean> response) {
                GetPassengerRmQRCodeBean bean = response.getData();
                // Picasso downloads the image from the returned URL and sets it on imageView.
                Picasso.with(context).load(bean.getRmQRCodeUrl()).into(imageView);
                // Each text view shows a label, a newline, then the number; for example, a
                // recommend number of 3 shows the label with 3 on the line below it.
                textViewRecommendNumber.setText("推荐人数\n" + bean.getRecommendNumber());
                textViewPointNumber.setText("获取积分总数\n" + bean.getPointNumber());
            }

            @Override
            public boolean onResponseError(Call<HttpResult<GetPassengerRmQRCodeBean>> call, HttpResult<GetPassengerRmQRCodeBean> response) {
                return false;
            }

            @Override
            public void onFailure(Call<HttpResult<GetPassengerRmQRCodeBean>> call, Throwable t) {

            }
        });
    }
}
