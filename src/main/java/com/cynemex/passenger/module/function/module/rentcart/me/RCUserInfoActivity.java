/*
 * Shows the signed-in user's avatar and name in the "个人信息" screen. The two views are bound into
 * package-visible fields by RCUserInfoActivity_ViewBinding. initData sends a user-info request
 * through RetrofitClient, carrying the token held by SPUtil. When the request succeeds, the
 * callback fills those views from the returned data, so the views must already be bound when the
 * response arrives.
 */
package com.cynemex.passenger.module.function.module.rentcart.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.user.GetUserInfoBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.user.GetUserInfoRequestBean;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 个人信息
 */
public class RCUserInfoActivity extends BaseActivity {

    /**
     * Assigned by RCUserInfoActivity_ViewBinding from R.id.imageView_head; null before binding and
     * after unbind.
     */
    @BindView(R.id.imageView_head)
    ImageView imageViewHead;
    @BindView(R.id.textView_name)
    TextView textViewName;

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
        return com.cynemex.passenger.R.layout.activity_rcuser_info;
    }

    @Override
    public void initView() {
        setTitle("个人信息");
    }

    @Override
    public void initData() {

        GetUserInfoRequestBean requestBean = new GetUserInfoRequestBean();
        // The token is the only field set on the request, read from the SPUtil singleton at the
        // moment initData runs.
        requestBean.setToken(SPUtil.getInstance().getToken());

        // The response is handled asynchronously in the listener below; initData returns before
        // any view is filled.
        RetrofitClient.getInstance()
                .GetUserInfo(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> response) {

                        GetUserInfoBean bean = response.getData();

                        // A null or empty head URL skips the Picasso load, so the image view keeps
                        // whatever the layout gives it.
                        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
                            Picasso.with(context)
                                    .load(bean.getHeadUrl())
                                    .into(imageViewHead);
                        }

                        // The name is written without a check, so an empty name clears whatever
                        // text the layout gave the view.
                        textViewName.setText(bean.getName());

                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> response, Throwable t) {
                    }
                });

    }
}
