/*
 * Shows a notice fetched from the server in a WebView. initView reads a CBNotifyIntent from the
 * intent and uses its title. initData then sends that intent's notify key to SearchPassengerNotify
 * and loads the returned value as page content. initData therefore relies on initView having set
 * cbNotifyIntent.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengernotify.SearchPassengerNotifyBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengernotify.SearchPassengerNotifyRequestBean;
import com.cynemex.passenger.module.function.intent.CBNotifyIntent;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBNotifyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    private CBNotifyIntent cbNotifyIntent = null;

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
        return com.cynemex.passenger.R.layout.activity_cbnotify;
    }

    @Override
    public void initView() {

        // Callers such as CBLineDetailGJActivity.submit put a CBNotifyIntent under INTENT_OBJ;
        // both its title and its key are used here.
        cbNotifyIntent = (CBNotifyIntent) getIntent().getSerializableExtra(INTENT_OBJ);

        setTitle(cbNotifyIntent.getTitle());

    }

    @Override
    public void initData() {

        SearchPassengerNotifyRequestBean searchPassengerNotifyRequestBean = new SearchPassengerNotifyRequestBean();
        searchPassengerNotifyRequestBean.setNotifyKey(cbNotifyIntent.getNotifyKey());

        HttpRequest<SearchPassengerNotifyRequestBean> httpRequest = new HttpRequest<>(searchPassengerNotifyRequestBean);
        RetrofitClient.getInstance().SearchPassengerNotify(context, httpRequest, new OnHttpResultListener<HttpResult<SearchPassengerNotifyBean>>() {

            @Override
            public void onResponse(Call<HttpResult<SearchPassengerNotifyBean>> call, HttpResult<SearchPassengerNotifyBean> response) {

                SearchPassengerNotifyBean searchPassengerNotifyBean = response.getData();

                // The notify value is loaded as markup with no base URL and a null MIME type,
                // which WebView treats as text/html, decoded as UTF-8.
                webView.loadDataWithBaseURL(null, searchPassengerNotifyBean.getNotifyValue(), null, "utf-8", null);

            }

            @Override
            public void onFailure(Call<HttpResult<SearchPassengerNotifyBean>> call, HttpResult<SearchPassengerNotifyBean> response, Throwable t) {

            }

        });

    }
}
