/*
 * Hosts a shop web page in a WVJBWebView and lets that page start Alipay or WeChat payments
 * through JavaScript bridge handlers. onCreate binds the views and reads the GetMemberTokenBean
 * extra, then builds the page URL from its token and the stored login phone. Each bridge call
 * stores its response callback in wvjbResponseCallback, which both payment paths later use to
 * answer the page with ok, cancel or err. Alipay runs on a ThreadManager worker and posts its
 * result map to mHandler on the main thread. WeChat results arrive as a local broadcast to
 * PayResultReceiver, which is registered for each payment and unregistered after one result or in
 * onDestroy.
 */
package com.cynemex.passenger.module.repair;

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
import com.cynemex.passenger.module.function.util.easypay.pay.AliPayResult;
import com.cynemex.passenger.module.function.util.easypay.util.ThreadManager;
import com.cynemex.passenger.module.shop.AliPayInfoBean;
import com.cynemex.passenger.module.shop.WechatPayInfoBean;
import com.cynemex.taxicommon.data.bean.GetMemberTokenBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class RepairActivity extends Activity {

    @BindView(sydj.taxi.passenger.R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(sydj.taxi.passenger.R.id.textView_title)
    TextView textViewTitle;
    @BindView(sydj.taxi.passenger.R.id.webView)
    WVJBWebView webView;

    /**
     * Set from the INTENT_OBJ extra in initData; initWebView reads its token, so initData has to
     * run first, as it does in onCreate.
     */
    private GetMemberTokenBean result = null;

    //调起微信支付
    private LocalBroadcastManager localBroadcastManager = null;
    private PayResultReceiver payResultReceiver = null;
    /**
     * Holds the callback of the latest payment call from the page; a newer call replaces it, and
     * the result handlers answer only through this field.
     */
    private WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback = null;

    /**
     * Message code for the Alipay result that the worker thread in doAlipay posts.
     */
    private static final int PAY_RESULT_MSG = 0;

    /**
     * Created with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main looper, where toasts and bridge replies can run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_RESULT_MSG:
                    //关闭所有线程
                    ThreadManager.shutdown();

                    // msg.obj is the Map returned by PayTask.payV2 in doAlipay, which is what
                    // makes this cast match.
                    AliPayResult alipayResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch(resultStatus){
                        case "9000":
                            //支付宝支付成功
                            Toast.makeText(RepairActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            wvjbResponseCallback.onResult("{ 'result' : 'ok' }");
                            break;
                        case "6001":
                            //支付宝支付取消
                            Toast.makeText(RepairActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                            wvjbResponseCallback.onResult("{ 'result' : 'cancel' }");
                            break;
                        case "4000":
                        case "8000":
                        case "6002":
                        case "6004":
                        default:
                            //支付宝支付失败
                            Toast.makeText(RepairActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            wvjbResponseCallback.onResult("{ 'result' : 'err' }");
                            break;
                    }

                    //取消所有的回调和消息
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cynemex.passenger.R.layout.activity_repair);
        ButterKnife.bind(this);
        initData();
        // initData must come before initWebView because the page URL needs the token from result.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Removes a WeChat receiver that is still waiting for a result, so it does not stay
        // registered after the activity is destroyed.
        unRegistPayResultBroadcast();
        super.onDestroy();
    }

    private void initData() {
        result = (GetMemberTokenBean) getIntent().getSerializableExtra("INTENT_OBJ");
    }

    private void initWebView() {
        webView = (WVJBWebView) findViewById(com.cynemex.passenger.R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        String ua = webSettings.getUserAgentString();
        // Appends a suffix to the default user agent; for example, the default string becomes that
        // same string followed by "; Android_WebView".
        webSettings.setUserAgentString(ua + "; Android_WebView");

        // The URL carries the member token from result as the token parameter and the login phone
        // from SPUtil as the username parameter.
        String url = "https://mall.shop.example?token=" + result.getData().getToken() +
                "&username=" + SPUtil.getInstance().getLoginPhone();
        webView.loadUrl(url);
        // The page calls these two names, wechatpay and alipay; each handler passes the page's
        // JSON data and its response callback to the matching pay method.
        webView.registerHandler("wechatpay", new WVJBWebView.WVJBHandler<String, String>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
                doWechatPay(data, wvjbResponseCallback);
            }
        });
        webView.registerHandler("alipay", new WVJBWebView.WVJBHandler<String, String>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
                doAlipay(data, wvjbResponseCallback);
            }
        });
    }

    //back键的点击事件
    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and closes the activity only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick({sydj.taxi.passenger.R.id.imageView_back})
    public void onViewClicked(View view) {
        if (view.getId() == com.cynemex.passenger.R.id.imageView_back) {
            finish();
        }
    }

    //支付宝支付
    public void doAlipay(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
        // Stored before the payment starts so that mHandler can reply to the call that asked for
        // it.
        this.wvjbResponseCallback = wvjbResponseCallback;
        final Gson gson = new Gson();
        // The page's JSON is parsed into AliPayInfoBean; its body is the order string handed to
        // payV2.
        final AliPayInfoBean aliPayInfoBean = gson.fromJson(data, AliPayInfoBean.class);
        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                //在子线程中调用支付接口，不会阻塞主线程
                PayTask alipay = new PayTask(RepairActivity.this);
                // payV2 blocks until the user finishes in Alipay, which is why this runs on a
                // worker thread; the second argument is the SDK's show-loading flag.
                Map<String, String> payResultMap = alipay.payV2(aliPayInfoBean.getBody(),true);

                //发送到Handler中
                Message msg = mHandler.obtainMessage();
                msg.what = PAY_RESULT_MSG;
                msg.obj = payResultMap;
                mHandler.sendMessage(msg);
            }
        };
        //发起支付请求
        ThreadManager.execute(payRun);
    }

    //微信支付
    public void doWechatPay(String data, WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback) {
        this.wvjbResponseCallback = wvjbResponseCallback;
        Gson gson = new Gson();
        WechatPayInfoBean wechatPayInfoBean = gson.fromJson(data, WechatPayInfoBean.class);
        // Copies each field of the parsed WechatPayInfoBean into the PayReq; pkg supplies
        // packageValue.
        PayReq payReq = new PayReq();
        payReq.appId      = wechatPayInfoBean.getAppid();
        payReq.partnerId  = wechatPayInfoBean.getPartnerid();
        payReq.prepayId   = wechatPayInfoBean.getPrepayid();
        payReq.packageValue	= wechatPayInfoBean.getPkg();
        payReq.nonceStr	= wechatPayInfoBean.getNoncestr();
        payReq.timeStamp = wechatPayInfoBean.getTimestamp();
        payReq.sign = wechatPayInfoBean.getSign();


        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), wechatPayInfoBean.getAppid(), true);
        // Without the WeChat app only a toast is shown; no request is sent and no receiver is
        // registered.
        if (!iwxapi.isWXAppInstalled()) {
            //没有安装微信
            Toast.makeText(RepairActivity.this, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            iwxapi.registerApp(wechatPayInfoBean.getAppid());
            // The receiver is registered before sendReq so the result broadcast already has a
            // listener when the payment returns.
            registPayResultBroadcast();
            iwxapi.sendReq(payReq);
        }
    }

    private void registPayResultBroadcast() {
        // Removes any earlier receiver first, so repeated payments never leave two receivers
        // registered at once.
        unRegistPayResultBroadcast();
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        payResultReceiver = new PayResultReceiver();
        // Listens for this action on the app-local broadcast manager; the sender has to use the
        // same action and put the result extra read in PayResultReceiver.
        IntentFilter intentFilter = new IntentFilter("sydj.taxi.passenger.WECHAT_PAY_RESULT_ACTION");
        localBroadcastManager.registerReceiver(payResultReceiver, intentFilter);
    }

    private void unRegistPayResultBroadcast() {
        // Does nothing when no receiver is registered, so onDestroy and registPayResultBroadcast
        // can call it at any time; clearing both fields marks the state as unregistered.
        if (localBroadcastManager != null && payResultReceiver != null) {
            localBroadcastManager.unregisterReceiver(payResultReceiver);
            localBroadcastManager = null;
            payResultReceiver = null;
        }
    }

    /**
     * 接收微信支付回调的广播的接收器
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -100 is the default when the extra is missing; like every code other than 0 and -2,
            // it takes the failure branch.
            int result = intent.getIntExtra("sydj.taxi.passenger.WECHAT_PAY_RESULT_EXTRA", -100);
            switch (result) {
                case 0:
                    //支付成功
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    wvjbResponseCallback.onResult("{ 'result' : 'ok' }");
                    break;
                case -2:
                    //支付取消
                    Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                    wvjbResponseCallback.onResult("{ 'result' : 'cancel' }");
                    break;
                default:
                    //支付失败
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    wvjbResponseCallback.onResult("{ 'result' : 'err' }");
                    break;
            }
            // Each receiver handles one result and then unregisters itself.
            unRegistPayResultBroadcast();
        }
    }
}
