/*
 * Runs one payment in two steps that may finish in either order. requestPayInfo posts the payment
 * parameters through a network client to fetch the prepay info, and toPay registers the result
 * listener. Whichever step finishes second starts doPay. doPay picks the WeChat or Alipay strategy
 * by pay way and gives it the prepay string plus a callback. That callback routes every result
 * code into sendPayResult. Each instance holds one payment's state, and nothing resets it.
 */
package com.cynemex.passenger.module.function.util.easypay;

import com.cynemex.passenger.module.function.util.easypay.callback.OnPayInfoRequestListener;
import com.cynemex.passenger.module.function.util.easypay.callback.OnPayResultListener;
import com.cynemex.passenger.module.function.util.easypay.enums.PayWay;
import com.cynemex.passenger.module.function.util.easypay.network.NetworkClientFactory;
import com.cynemex.passenger.module.function.util.easypay.network.NetworkClientInterf;
import com.cynemex.passenger.module.function.util.easypay.pay.paystrategy.AliPayStrategy;
import com.cynemex.passenger.module.function.util.easypay.pay.paystrategy.PayStrategyInterf;
import com.cynemex.passenger.module.function.util.easypay.pay.paystrategy.WeChatPayStrategy;

/**
 * 支付入口：EasyPay.newInstance(params).requestPayInfo(...).toPay(...)
 * 先向服务器请求预支付信息，拿到后调起对应的支付SDK
 */
public class EasyPay {
    /**
     * 支付结果码：0 成功，-2 取消，其它失败
     */
    public static final int PAY_SUCCEED = 0;
    public static final int PAY_CANCEL = -2;
    /**
     * Sent when the prepay request fails; any code other than 0 and -2 is also reported as a
     * failure.
     */
    public static final int PAY_FAILURE = -1;

    private PayParams mPayParams;
    /**
     * Stays null until the network call succeeds; when set, it tells toPay it can pay at once.
     */
    private String mPrePayInfo;
    /**
     * Stays null until toPay is called; when set, it tells the network success callback to pay at
     * once.
     */
    private OnPayResultListener mOnPayResultListener;

    private EasyPay(PayParams payParams) {
        mPayParams = payParams;
    }

    public static EasyPay newInstance(PayParams payParams) {
        return new EasyPay(payParams);
    }

    /**
     * 异步请求预支付信息；成功后若已调用 toPay 则立即支付
     */
    public EasyPay requestPayInfo(final OnPayInfoRequestListener onPayInfoRequestListener) {
        // Called synchronously on the caller's thread, before the request is posted.
        onPayInfoRequestListener.onPayInfoRequetStart();
        NetworkClientFactory.newClient(mPayParams.getNetworkClientType()).post(mPayParams, new NetworkClientInterf.CallBack() {
            @Override
            public void onSuccess(String prePayInfo) {
                onPayInfoRequestListener.onPayInfoRequstSuccess();
                mPrePayInfo = prePayInfo;
                if (mOnPayResultListener != null) {
                    doPay();
                }
            }

            @Override
            public void onFailure() {
                onPayInfoRequestListener.onPayInfoRequestFailure();
                // This result is dropped if toPay has not been called yet, because sendPayResult
                // returns when no listener is set.
                sendPayResult(PAY_FAILURE);
            }
        });
        return this;
    }

    public void toPay(OnPayResultListener onPayResultListener) {
        mOnPayResultListener = onPayResultListener;
        // If the prepay info has not arrived yet, the network success callback starts the payment
        // instead.
        if (mPrePayInfo != null) {
            doPay();
        }
    }

    private void doPay() {
        PayCallBack callBack = new PayCallBack() {
            @Override
            public void onPayCallBack(int code) {
                sendPayResult(code);
            }
        };
        PayStrategyInterf payStrategy;
        // Any pay way other than WechatPay, which is AliPay, goes to the Alipay strategy.
        if (mPayParams.getPayWay() == PayWay.WechatPay) {
            payStrategy = new WeChatPayStrategy(mPayParams, mPrePayInfo, callBack);
        } else {
            payStrategy = new AliPayStrategy(mPayParams, mPrePayInfo, callBack);
        }
        payStrategy.doPay();
    }

    private void sendPayResult(int code) {
        // With no listener, the result code is discarded.
        if (mOnPayResultListener == null) return;
        switch (code) {
            case PAY_SUCCEED:
                mOnPayResultListener.onPaySuccess(mPayParams.getPayWay());
                break;
            case PAY_CANCEL:
                mOnPayResultListener.onPayCancel(mPayParams.getPayWay());
                break;
            default:
                // The raw code is passed on; for example, the WeChat strategy sends -5 when WeChat
                // is missing or too old.
                mOnPayResultListener.onPayFailure(mPayParams.getPayWay(), code);
                break;
        }
    }

    /**
     * 支付策略回调的结果码
     */
    public interface PayCallBack {
        void onPayCallBack(int code);
    }
}
