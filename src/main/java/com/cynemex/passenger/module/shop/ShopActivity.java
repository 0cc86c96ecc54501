/*
 * Hosts a mall web page in a bridge-enabled WebView and carries out the payments the page requests
 * through its "wechatpay" and "alipay" bridge handlers. onCreate reads the member token bean from
 * the intent, builds the page URL from its token and the stored login phone, and registers both
 * handlers. Each payment first stores the page's response callback in a shared field. The Alipay
 * path runs PayTask on a ThreadManager worker and posts the result map to mHandler on the main
 * thread. The WeChat path registers a local broadcast receiver before sending its request, and
 * both paths answer the page with ok, cancel or err.
 */
package com.cynemex.passenger.module.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.util.easypay.pay.AliPayResult;
import com.cynemex.passenger.module.function.util.easypay.util.ThreadManager;
import com.cynemex.taxicommon.data.bean.GetMemberTokenBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ShopActivity extends Activity {

    /**
     * Message code that marks the Alipay result map posted from the worker thread to mHandler.
     */
    private static final int PAY_RESULT_MSG = 0;
    @BindView(sydj.taxi.passenger.R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(sydj.taxi.passenger.R.id.textView_title)
    TextView textViewTitle;
    @BindView(sydj.taxi.passenger.R.id.webView)
    WVJBWebView webView;

    /**
     * Token bean handed in by the caller under "INTENT_OBJ"; initWebView reads its token without a
     * null check, so the starting intent must carry it.
     */
    private GetMemberTokenBean result = null;
    private LocalBroadcastManager localBroadcastManager = null;
    private PayResultReceiver payResultReceiver = null;
    /**
     * Reply channel of the latest payment request; each pay call overwrites it, so only the most
     * recent request gets an answer.
     */
    private WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback = null;

    // Receives the Alipay result posted from the payment thread
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == PAY_RESULT_MSG) {
                // The worker thread has finished by the time its result arrives here, so the pool
                // is shut down before the result is handled.
                ThreadManager.shutdown();
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Status 9000 answers the page with ok and 6001 with cancel; the listed codes and
                // any unlisted code fall through to default and answer err.
                switch (resultStatus) {
                    case "9000":
                        Toast.makeText(ShopActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        wvjbResponseCallback.onResult("{ 'result' : 'ok' }");
                        break;

                    case "6001":
                        Toast.makeText(ShopActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        wvjbResponseCallback.onResult("{ 'result' : 'cancel' }");
                        break;

                    case "4000":
                    case "8000":
                    case "6002":
                    case "6004":
                    default:
                        Toast.makeText(ShopActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        wvjbResponseCallback.onResult("{ 'result' : 'err' }");
                        break;
                }

                // Drops every pending message and callback on this handler, so nothing left in the
                // queue is handled after this result.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);

        initData();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so a WeChat receiver still waiting for a result does
        // not outlive the screen.
        unRegistPayResultBroadcast();
        super.onDestroy();
    }

    private void initData() {
        result = (GetMemberTokenBean) getIntent().getSerializableExtra("INTENT_OBJ");
    }

    private void initWebView() {

        webView = (WVJBWebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        String ua = webSettings.getUserAgentString();
        // Appends a marker to the existing user agent so the page can tell it runs inside this
        // app's WebView.
        webSettings.setUserAgentString(ua + "; Android_WebView");
        // The page gets the member token and the stored login phone as query parameters.
        String url = "https://www.mall.example?token=" + result.getData().getToken() + "&username=" + SPUtil.getInstance().getLoginPhone();
        webView.loadUrl(url);

        webView.registerHandler("wechatpay", new WVJBWebView.WVJBHandler<String, String>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
                doWeChatPay(data, wvjbResponseCallback);
            }
        });

        webView.registerHandler("alipay", new WVJBWebView.WVJBHandler<String, String>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
                doAlipay(data, wvjbResponseCallback);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web page history and closes the screen only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(sydj.taxi.passenger.R.id.imageView_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.imageView_back) {
            finish();
        }
    }

    /**
     * data is the JSON the page sends, parsed into AliPayInfoBean; its body is the order string
     * handed to payV2.
     */
    public void doAlipay(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
        this.wvjbResponseCallback = wvjbResponseCallback;
        Gson gson = new Gson();
        final AliPayInfoBean aliPayInfoBean = gson.fromJson(data, AliPayInfoBean.class);

        Runnable payRun = new Runnable() {

            @Override
            public void run() {
                PayTask task = new PayTask(ShopActivity.this);
                // payV2 blocks until the user finishes the payment, which is why it runs on a
                // worker and not on the main thread.
                Map<String, String> result = task.payV2(aliPayInfoBean.getBody(), true);

                // The message comes from mHandler, so the result is handled on the handler's
                // thread rather than on this worker.
                Message msg = mHandler.obtainMessage();
                msg.what = PAY_RESULT_MSG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        ThreadManager.execute(payRun);
    }

    /**
     * data is the page's JSON, parsed into WechatPayInfoBean; its fields are copied one to one
     * into the WeChat PayReq.
     */
    public void doWeChatPay(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
        this.wvjbResponseCallback = wvjbResponseCallback;
        Gson gson = new Gson();
        final WechatPayInfoBean wechatPayInfoBean = gson.fromJson(data, WechatPayInfoBean.class);
        PayReq req = new PayReq();
        req.appId = wechatPayInfoBean.getAppid();
        req.partnerId = wechatPayInfoBean.getPartnerid();
        req.prepayId = wechatPayInfoBean.getPrepayid();
        req.packageValue = wechatPayInfoBean.getPkg();
        req.nonceStr = wechatPayInfoBean.getNoncestr();
        req.timeStamp = wechatPayInfoBean.getTimestamp();
        req.sign = wechatPayInfoBean.getSign();

        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), wechatPayInfoBean.getAppid(), true);
        // Without the WeChat app installed the method returns after a toast; no receiver is
        // registered and the page gets no answer.
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(ShopActivity.this, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp(wechatPayInfoBean.getAppid());
        // The receiver is registered before sendReq so that the result broadcast cannot arrive
        // while nothing is listening.
        registPayResultBroadcast();
        wxapi.sendReq(req);
    }

    /**
     * Listens on the local broadcast action for the WeChat payment result. It stays registered
     * until one result arrives, a newer request replaces it, or the screen is destroyed.
     */
    private void registPayResultBroadcast() {
        // Dropping any earlier receiver first keeps at most one registered, even when the page
        // starts several payments.
        unRegistPayResultBroadcast();
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter("sydj.taxi.passenger.WECHAT_PAY_RESULT_ACTION");
        localBroadcastManager.registerReceiver(payResultReceiver, filter);
    }

    private void unRegistPayResultBroadcast() {
        if (localBroadcastManager != null && payResultReceiver != null) {
            localBroadcastManager.unregisterReceiver(payResultReceiver);
            localBroadcastManager = null;
            payResultReceiver = null;
        }
    }

    /**
     * Turns the WeChat result broadcast into a toast and a reply to the stored bridge callback,
     * then unregisters itself.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        /**
         * This method is called when the BroadcastReceiver is receiving an Intent
         * broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // -100 is used when the extra is missing; it matches neither 0 (ok) nor -2 (cancel),
            // so it is answered as err.
            int result = intent.getIntExtra("sydj.taxi.passenger.WECHAT_PAY_RESULT_EXTRA", -100);
            switch (result) {
                case 0: {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    wvjbResponseCallback.onResult("{ 'result' : 'ok' }");
                }
                break;

                case -2: {
                    Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                    wvjbResponseCallback.onResult("{ 'result' : 'cancel' }");
                }
                break;

                default: {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    wvjbResponseCallback.onResult("{ 'result' : 'err' }");
                }
                break;
            }

            // Unregistering after the first result makes the receiver one-shot, so a later
            // broadcast does not answer the page again.
            unRegistPayResultBroadcast();
        }
    }

}
