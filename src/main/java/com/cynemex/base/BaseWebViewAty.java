/*
 * Base activity that hosts a WebView showing either a remote URL or an inline HTML string, along
 * with a progress bar and an error layout. initWebView must run first to find the three views and
 * install both clients; loadWebData then picks the source from the url and html fields. While a
 * page loads, the WebViewClient shows the progress bar and stops automatic image loading. When the
 * page finishes, it restores both, calls the onWebPageFinished hook and signals an optional
 * Handler. Subclasses customise behaviour through the empty hooks and the null-checked settings
 * setters.
 */
package com.cynemex.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewAty extends BaseAty {

    private static final String TAG = BaseWebViewAty.class.getSimpleName();

    protected static final String UA = "health";
    public static final String TITLE_INTENT_KEY = "title";
    public static final String HTML_KEY = "html";
    public static final String URL_INTENT_KEY = "url";

    protected WebView webView;
    protected LinearLayout loadErrorLayout;//加载错误时显示的layout
    protected String url;
    protected String html;
    protected ProgressBar webviewProgress;

    /**
     * Optional; when set, it receives an empty message with what 0 after every finished page load.
     */
    private Handler hlr;

    protected void setHandler(Handler hlr) {
        this.hlr = hlr;
    }

    private void callback() {
        if (hlr != null) {
            hlr.sendEmptyMessage(0);
        }
    }

    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A progress value of 100 is never written to the bar; onPageFinished hides the bar
            // instead.
            if (newProgress != 100) {
                webviewProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };
    protected WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebPageFinished(view, url);
            webviewProgress.setVisibility(View.GONE);
            // Turns image loading back on after onPageStarted switched it off.
            webView.getSettings().setLoadsImagesAutomatically(true);
            callback();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webviewProgress.setVisibility(View.VISIBLE);
            webView.getSettings().setLoadsImagesAutomatically(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The subclass hook is only notified; the URL is always loaded in this same WebView,
            // and returning true keeps any outside app from handling it.
            BaseWebViewAty.this.shouldOverrideUrlLoading(view, url);
            //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Replaces the failed page with an empty HTML document and then reveals the error
            // layout.
            loadWebByDataWithBaseURL("<html></html>");
            loadErrorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }
    };

    protected void initWebView() {
        initWebView(null);
    }

    /**
     * With a layout, the three views are looked up inside it; with null, they are looked up in the
     * activity's content view.
     */
    protected void initWebView(View layout) {
        if (layout != null) {
            this.webView = (WebView) layout.findViewById(R.id.web_view);
            this.loadErrorLayout = (LinearLayout) layout.findViewById(R.id.load_error_layout);
            this.webviewProgress = (ProgressBar) layout.findViewById(R.id.webview_progress);
        } else {
            this.webView = (WebView) findViewById(R.id.web_view);
            this.loadErrorLayout = (LinearLayout) findViewById(R.id.load_error_layout);
            this.webviewProgress = (ProgressBar) findViewById(R.id.webview_progress);
        }
        // Appends the fixed UA marker to the default user agent with no separator, or uses the
        // marker alone when the default is empty; for example, a default ending in "Safari/537.36"
        // becomes "...Safari/537.36health".
        String ua = webView.getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(ua)) {
            ua += UA;
        } else {
            ua = UA;
        }
        webView.getSettings().setUserAgentString(ua);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.setWebViewClient(webClient);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setVerticalScrollbarOverlay(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setHorizontalScrollbarOverlay(false);
    }

    /**
     * The checks are independent: if both url and html are set, loadUrl is issued first and
     * loadDataWithBaseURL is issued after it. With neither set, an empty document is loaded and
     * the error layout keeps its current visibility.
     */
    protected void loadWebData() {
        if (!TextUtils.isEmpty(url)) {
            loadErrorLayout.setVisibility(View.GONE);
            loadWeb(url);
        }
        if (!TextUtils.isEmpty(html)) {
            loadErrorLayout.setVisibility(View.GONE);
            loadWebByDataWithBaseURL(html);
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(html)) {
            loadWebByDataWithBaseURL("<html></html>");
        }
    }

    protected void loadWeb(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Cookie acceptance is switched on before each URL load.
            synCookies(this, url);
            webView.loadUrl(url);
        }
    }

    protected void loadWebByDataWithBaseURL(String html) {
        // These display settings apply to every inline load, including the empty documents used on
        // errors: single-column layout, largest text size, 100% initial scale and zoom support.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        webView.setInitialScale(100);
        webView.getSettings().setSupportZoom(true);
        if (webView != null && !TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    protected void onWebPageFinished(View view, String url) {

    }

    protected void setWebInitialScale(int scale) {
        if (webView != null) {
            webView.setInitialScale(scale);
        }
    }

    /**
     * 这个方法主要的作用是设置WebView加载页面内容时宽度是否要和WebView的宽度相适应。
     */
    protected void setWebUseWideViewPort(boolean use) {
        if (webView != null) {
            webView.getSettings().setUseWideViewPort(use);
        }
    }

    /**
     * 这个方法主要的作用是WebView加载页面内容之后,是否需要改成像浏览器一样,当宽度不足以显示一行时显示全部页面内容
     */
    protected void setWebLoadWithOverviewMode(boolean overview) {
        if (webView != null) {
            webView.getSettings().setLoadWithOverviewMode(overview);
        }
    }

    protected void setWebBuiltInZoomControls(boolean enabled) {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(enabled);
        }
    }

    protected void setWebLayoutAlgorithm(WebSettings.LayoutAlgorithm layout) {
        if (webView != null) {
            webView.getSettings().setLayoutAlgorithm(layout);
        }
    }

    @SuppressLint("NewApi")
    protected void setWebDisplayZoomControls(boolean enabled) {
        // setDisplayZoomControls exists only from API level 11, so older devices skip the call.
        if (webView != null && android.os.Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(enabled);
        }
    }

    /**
     * Only creates the CookieSyncManager and enables cookie acceptance; the url argument is not
     * used.
     */
    protected void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * cacheMode takes one of the WebSettings LOAD_* constants.
     */
    protected void setWebCacheModel(int cacheMode) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setCacheMode(cacheMode);
        }
    }

    protected void shouldOverrideUrlLoading(WebView view, String url) {

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Built-in zoom controls are switched back on before the activity goes away.
            webView.getSettings().setBuiltInZoomControls(true);
        }
        super.onDestroy();
    }

    public void loadErrorOnclick(View view) {

    }
}
