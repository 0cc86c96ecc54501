/*
 * Starts a payment by opening WebAty for a result, using the trade URL from the caller.
 */
package com.cynemex.taxicommon.module.alipay;

import android.app.Activity;
import android.content.Intent;

import com.cynemex.taxicommon.module.common.WebAty;

/**
 * 支付宝网页支付：在WebAty中打开服务端返回的tradeUrl。支付宝跳回带trade_status=TRADE_SUCCESS(或TRADE_FINISHED)
 * 的返回地址时，WebAty以RESULT_OK结束并带回"result"="支付成功"；用户直接返回则没有结果(未支付)。
 */
public class AlipayUtils {

    /**
     * Request code for startActivityForResult; the host Activity's onActivityResult must match 114
     * to pick up the payment outcome.
     */
    private static final int REQUEST_ALIPAY = 114;

    private final Activity mActivity;

    private AlipayUtils(Activity activity) {
        mActivity = activity;
    }

    public static AlipayUtils getInstance(Activity activity) {
        // Returns a new instance on every call, bound to the given Activity; nothing is cached.
        return new AlipayUtils(activity);
    }

    public void pay(String tradeUrl) {
        Intent intent = new Intent(mActivity, WebAty.class);
        intent.putExtra("url", tradeUrl);
        intent.putExtra("title", "支付宝支付");
        intent.putExtra("pay", true);
        mActivity.startActivityForResult(intent, REQUEST_ALIPAY);
    }
}
