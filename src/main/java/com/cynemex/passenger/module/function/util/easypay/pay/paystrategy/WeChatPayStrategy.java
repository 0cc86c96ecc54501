/*
 * Starts a WeChat payment from the prepay JSON. It parses the JSON into the prepay bean, checks
 * that WeChat is installed and new enough, and registers the app id. It then listens for a local
 * broadcast carrying the result code and sends the pay request. The result arrives later through
 * that broadcast. Its receiver unregisters itself and forwards the code to the EasyPay callback.
 */
package com.cynemex.passenger.module.function.util.easypay.pay.paystrategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cynemex.passenger.module.function.util.easypay.EasyPay;
import com.cynemex.passenger.module.function.util.easypay.PayParams;
import com.cynemex.passenger.module.function.util.easypay.bean.GetWechatPrePayInfoBean;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付策略类：支付结果由 WXPayEntryActivity 以本地广播发回（errCode：0 成功，-2 取消，其它失败）
 */
public class WeChatPayStrategy extends BasePayStrategy {
    public static final String WECHAT_PAY_RESULT_ACTION = "sydj.taxi.passenger.WECHAT_PAY_RESULT_ACTION";
    public static final String WECHAT_PAY_RESULT_EXTRA = "sydj.taxi.passenger.WECHAT_PAY_RESULT_EXTRA";
    /**
     * 未安装微信或版本不支持支付（同微信 ErrCode.ERR_UNSUPPORT）
     */
    private static final int WECHAT_UNSUPPORT = -5;
    /**
     * Compared with the value from getWXAppSupportAPI; any lower value counts as unsupported.
     */
    private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private LocalBroadcastManager mBroadcastManager;

    public WeChatPayStrategy(PayParams payParams, String prePayInfo, EasyPay.PayCallBack resultListener) {
        super(payParams, prePayInfo, resultListener);
    }

    @Override
    public void doPay() {
        // Uses the application context so that the API object and the receiver manager do not hold
        // the activity.
        Context context = mPayParams.getActivity().getApplicationContext();
        // The prepay string must use the same JSON keys that DataBean.getJSONStr produces;
        // otherwise the fields come back null.
        GetWechatPrePayInfoBean.DataBean info = new Gson().fromJson(mPrePayInfo, GetWechatPrePayInfoBean.DataBean.class);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, info.getAppid(), true);
        if (!wxapi.isWXAppInstalled() || wxapi.getWXAppSupportAPI() < PAY_SUPPORTED_SDK_INT) {
            // Reported through the normal callback, so EasyPay's default branch turns -5 into a
            // failure.
            mOnPayResultListener.onPayCallBack(WECHAT_UNSUPPORT);
            return;
        }
        wxapi.registerApp(info.getAppid());

        mBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Registered before sendReq, so a result broadcast sent soon after the request is not
        // missed.
        mBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters on the first broadcast, so one pay attempt reports at most one
                // result.
                mBroadcastManager.unregisterReceiver(this);
                // A broadcast without the extra reads as -1, which EasyPay reports as a failure.
                mOnPayResultListener.onPayCallBack(intent.getIntExtra(WECHAT_PAY_RESULT_EXTRA, -1));
            }
        }, new IntentFilter(WECHAT_PAY_RESULT_ACTION));

        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        wxapi.sendReq(req);
    }
}
