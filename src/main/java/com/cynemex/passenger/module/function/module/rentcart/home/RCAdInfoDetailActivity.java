/*
 * Shows one advertisement in a WebView. initView reads the ad object from the launching intent and
 * sets up the view. initData then either loads the ad's link or renders its own HTML content.
 * onBackPressed walks back through the WebView's history before leaving the page. initView must
 * run before initData, because initData reads the field that initView fills.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.bean.adinfo.GetAdInfoListBean;

import sydj.taxi.passenger.R;

/**
 * 广告详情：skip 为 2 时打开广告链接，否则显示广告的图文内容
 */
public class RCAdInfoDetailActivity extends BaseActivity {

    @BindView(R.id.webView_ad_info)
    WebView webView;

    /**
     * Precondition: the launching intent must carry the ad under INTENT_OBJ, because initView and
     * initData use this field without a null check.
     */
    private GetAdInfoListBean getAdInfoListBean = null;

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
        return com.cynemex.passenger.R.layout.activity_rc_ad_info_detail;
    }

    @Override
    public void initView() {
        getAdInfoListBean = (GetAdInfoListBean) getIntent().getSerializableExtra(INTENT_OBJ);
        setTitle(getAdInfoListBean.getTitle());
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        if (getAdInfoListBean.getSkip() == 2) {
            webView.loadUrl(getAdInfoListBean.getSkipUrl());
        } else {
            // With a null base URL and a null MIME type, the WebView treats the content string as
            // HTML text decoded as UTF-8.
            webView.loadDataWithBaseURL(null, getAdInfoListBean.getContent(), null, "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView, and the activity closes only
        // when that history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
