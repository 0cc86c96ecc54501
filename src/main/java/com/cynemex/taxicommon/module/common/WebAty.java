/*
 * Shows a page in a WebView with a title bar, a loading cover and a failure layer with a retry
 * button limited to three retries. loadWeb sets up the WebView, its clients and a JavaScript
 * bridge. The client updates currentUrl, startUrl and isFail, and hideLoading uses them to choose
 * which layer to show. With the "monitor" extra set, back and the top-left button reload the
 * launch URL when the user has navigated away from it. With the "pay" extra set, reaching a URL
 * whose trade_status is a success value closes the screen with RESULT_OK.
 */
package com.cynemex.taxicommon.module.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.NativeObject;

public class WebAty extends BaseAty {

    /**
     * web容器
     */
    private WebView webView;

    /**
     * webView层
     */
    private View layBG;

    /**
     * 失败层
     */
    private View layFail, btnAgain;

    /**
     * 加载URL
     */
    private String url = "";

    /**
     * 是否加载失败
     */
    private boolean isFail;

    /**
     * 重新加载次数
     */
    private int count;

    /**
     * Extras are added only when non-empty, so the activity reads a null title or URL in those
     * cases.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebAty.class);
        if (!TextUtils.isEmpty(url))
            intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title))
            intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String url, String title, boolean monitor) {
        Intent intent = new Intent(context, WebAty.class);
        if (!TextUtils.isEmpty(url))
            intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title))
            intent.putExtra("title", title);
        if (monitor) {
            intent.putExtra("monitor", monitor);
        }
        context.startActivity(intent);
    }

    /**
     * If the string resource cannot be loaded, the title stays empty, and the launched screen then
     * shows an empty title.
     */
    public static void actionStart(Context context, String url, int strId) {
        String title = "";
        try {
            title = context.getString(strId);
        } catch (Exception e) {
            LogUtil.e("WebAty --- 没有找到相应的资源文件！");
        }
        actionStart(context, url, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_web);
        // Read before initUI, so judgeChange sees the flag from the first page load.
        monitor = getIntent().getBooleanExtra("monitor", false);
        initUI();
        // Paired with finishShareAwards in onDestroy, so it spans the activity's lifetime.
        NativeObject.initShareAwards(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeObject.finishShareAwards();
    }

    private void initUI() {
        ImageView imgTopLeft = (ImageView) findViewById(R.id.imgTopLeft);
        imgTopLeft.setImageResource(R.drawable.sel_topleft);

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "";
            LogUtil.d("WebAty --- 没有获取到title！");
        }
        showTitle(title);

        findLoading();

        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webView);
        layBG = findViewById(R.id.layBG);
        layFail = findViewById(R.id.layFail);
        btnAgain = findViewById(R.id.btnAgain);

        loadWeb(url);
    }

    @SuppressLint("JavascriptInterface")
    private void loadWeb(String loadUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Clears any earlier failure so that the next onPageFinished is judged only on this load.
        isFail = false;

        layBG.setVisibility(View.VISIBLE);
        webView.loadUrl(loadUrl);
        showLoading();
        LogUtil.d("WebAty --- loadUrl=" + loadUrl);
        webView.loadUrl(loadUrl);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Exposes a NativeObject instance to page scripts under the name "NativeObject".
        webView.addJavascriptInterface(new NativeObject(), "NativeObject");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // startUrl is set only once, on the first page that finishes without an error.
                // judgeChange treats it as a second home URL.
                currentUrl = url;
                if (TextUtils.isEmpty(startUrl) && !isFail)
                    startUrl = url;
                LogUtil.e("-----> currentUrl = " + currentUrl);
                hideLoading(isFail);
                super.onPageFinished(view, url);
                // 支付宝支付(AlipayUtils)：回到带成功交易状态的返回地址即为支付成功
                if (getIntent().getBooleanExtra("pay", false)
                        && url.matches(".*[?&]trade_status=TRADE_(SUCCESS|FINISHED)(&.*)?")) {
                    // For example, a finished URL
                    // "return?out=1&trade_status=TRADE_FINISHED&sign=z" matches, but
                    // "trade_status=TRADE_CLOSED" does not.
                    setResult(RESULT_OK, new Intent().putExtra("result", "支付成功"));
                    finish();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Only sets the flag. The failure layer is shown later, when onPageFinished calls
                // hideLoading with it.
                isFail = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String urll) {
                // tel: links are handed to the system as a view intent. Returning true stops the
                // WebView from trying to load them.
                if (urll.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urll));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, urll);
                }
            }
        });
    }

    private void hideLoading(boolean isFail) {
        hideLoading();
        if (isFail) {
            layBG.setVisibility(View.VISIBLE);
            layFail.setVisibility(View.VISIBLE);
            // count only grows in btnAgain. After the third retry it is 3, so any later failure
            // shows the failure layer without a retry button.
            if (count >= 3)
                btnAgain.setVisibility(View.INVISIBLE);
            else
            btnAgain.setVisibility(View.VISIBLE);
        } else {
            layBG.setVisibility(View.GONE);
            layFail.setVisibility(View.GONE);
        }

    }

    public void btnAgain(View v) {
        isFail = false;
        layFail.setVisibility(View.GONE);
        // count is capped at 3, so it never passes the threshold checked in hideLoading.
        if(count < 3)
            count++;
        webView.loadUrl(url);
    }

    /**
     * Fields shared by the page client, the back handling and judgeChange.
     */
    boolean monitor;
    String currentUrl = "";
    String startUrl = "";

    @Override
    public void onBackPressed() {
        // When judgeChange holds, back reloads the launch URL instead of closing the screen.
        if (judgeChange()) {
            loadUrl();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void topLeftClick(View view) {
        if (judgeChange()) {
            loadUrl();
        } else {
            super.topLeftClick(view);
        }
    }

    private boolean judgeChange() {
        // True only when monitoring is on, a page has finished, and that page is neither the
        // launch URL nor startUrl. For example, url "a", startUrl "a" and currentUrl "b" gives
        // true, while currentUrl "a" gives false.
        return monitor && !TextUtils.isEmpty(currentUrl) && !currentUrl.equals(url)
                && !currentUrl.equals(startUrl);
    }

    private void loadUrl() {
        isFail = false;
        // Shows the WebView cover again without a loading indicator. onPageFinished then hides or
        // keeps it, depending on isFail.
        layBG.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

}
