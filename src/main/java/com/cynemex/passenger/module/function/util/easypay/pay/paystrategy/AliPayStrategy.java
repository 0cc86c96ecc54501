/*
 * Runs an Alipay payment on a worker thread and turns the SDK's result status into an integer code
 * for the pay callback. doPay hands a runnable to ThreadManager that calls PayTask.payV2 with the
 * prepay info and posts the returned map to mHandler. The handler is built with the no-argument
 * constructor, so it runs on the looper of the thread that created this strategy. There it shuts
 * down ThreadManager, maps the status to a code and clears its own queue.
 */
package com.cynemex.passenger.module.function.util.easypay.pay.paystrategy;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.cynemex.passenger.module.function.util.easypay.EasyPay;
import com.cynemex.passenger.module.function.util.easypay.PayParams;
import com.cynemex.passenger.module.function.util.easypay.pay.AliPayResult;
import com.cynemex.passenger.module.function.util.easypay.util.ThreadManager;

import java.util.Map;

/**
 * 支付宝策略类
 *
 */

public class AliPayStrategy extends BasePayStrategy {
    /**
     * Tags the result message; the handler ignores messages with any other what value.
     */
    private static final int PAY_RESULT_MSG = 0;

    public AliPayStrategy(PayParams payParams, String prePayInfo, EasyPay.PayCallBack onPayResultListener) {
        super(payParams, prePayInfo, onPayResultListener);
    }

    @Override
    public void doPay() {

        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(mPayParams.getActivity());
                // payV2 blocks until the Alipay flow returns, which is why it runs inside the
                // runnable and not on the caller's thread.
                Map<String, String> result = aliPay.payV2(mPrePayInfo, true);
                Message message = mHandler.obtainMessage();
                message.obj = result;
                message.what = PAY_RESULT_MSG;
                mHandler.sendMessage(message);
            }
        };
        ThreadManager.execute(payRun);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAY_RESULT_MSG) {
                // The shared ThreadManager is shut down as soon as one result arrives, before the
                // listener is called.
                ThreadManager.shutdown();
                AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                String resultStatus = aliPayResult.getResultStatus();
                // Status strings map as follows: "9000" gives 0 and "6001" gives -2. "4000" gives
                // -1, while "6002", "6004" and "8000" pass through as the same number. Any other
                // status, for example "5000", gives 6005.
                switch (resultStatus) {
                    case "9000":
                        mOnPayResultListener.onPayCallBack(0);
                        break;
                    case "6002":
                        // 网络连接出错
                        mOnPayResultListener.onPayCallBack(6002);
                        break;
                    case "6001":
                        // 用户取消
                        mOnPayResultListener.onPayCallBack(-2);
                        break;
                    case "4000":
                        // 支付失败
                        mOnPayResultListener.onPayCallBack(-1);
                        break;
                    case "6004": //（正在处理中）（等待支付结果确认）
                        mOnPayResultListener.onPayCallBack(6004);
                        // 支付结果未知
                        break;
                    case "8000": //正在处理中
                        mOnPayResultListener.onPayCallBack(8000);
                        // 支付结果未知
                        break;
                    default:
                        // 其他
                        mOnPayResultListener.onPayCallBack(6005);
                        break;
                }
                // Drops any messages or callbacks still queued on this handler once the result has
                // been delivered.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };
}
