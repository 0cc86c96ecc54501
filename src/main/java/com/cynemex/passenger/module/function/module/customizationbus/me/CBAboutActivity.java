/*
 * Shows a notice page for the bus module. The title and notice key come from a CBNotifyIntent
 * passed in the launching intent, and the screen uses the title right away. The key is sent to the
 * server, and the returned notice value is rendered in the WebView. initData depends on initView
 * having already stored cbNotifyIntent.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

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

public class CBAboutActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    /**
     * Holds the launch parameters: the title shown on screen and the key for the notice request.
     * It stays null until initView reads it from the intent.
     */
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
        return R.layout.activity_cbabout;
    }

    @Override
    public void initView() {
        // The launcher must put a CBNotifyIntent under INTENT_OBJ. The cast and the getTitle call
        // below both assume it is there.
        cbNotifyIntent = (CBNotifyIntent) getIntent().getSerializableExtra(INTENT_OBJ);
        setTitle(cbNotifyIntent.getTitle());
    }

    @Override
    public void initData() {
        SearchPassengerNotifyRequestBean searchPassengerNotifyRequestBean = new SearchPassengerNotifyRequestBean();
        // The request carries only the notice key, so the content shown depends entirely on which
        // key the launcher passed in.
        searchPassengerNotifyRequestBean.setNotifyKey(cbNotifyIntent.getNotifyKey());

        RetrofitClient.getInstance().SearchPassengerNotify(context, new HttpRequest<>(searchPassengerNotifyRequestBean),
                new OnHttpResultListener<HttpResult<SearchPassengerNotifyBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<SearchPassengerNotifyBean>> call, HttpResult<SearchPassengerNotifyBean> httpResult) {
                        SearchPassengerNotifyBean searchPassengerNotifyBean = httpResult.getData();

                        // With a null MIME type the WebView treats the value as text/html. With a
                        // null base URL, relative links in it have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, searchPassengerNotifyBean.getNotifyValue(), null, "utf-8", null);
                    }

                    @Override
                    public void onFailure(Call<HttpResult<SearchPassengerNotifyBean>> call, HttpResult<SearchPassengerNotifyBean> httpResult, Throwable t) {

                    }
                });
    }
}
