/*
 * Base for payment strategies. It stores the parameters, the prepay string and the callback that
 * EasyPay passes in. Each subclass's doPay reads these and reports one result code through the
 * callback.
 */
package com.cynemex.passenger.module.function.util.easypay.pay.paystrategy;

import com.cynemex.passenger.module.function.util.easypay.EasyPay;
import com.cynemex.passenger.module.function.util.easypay.PayParams;

/**
 * 支付策略基类：持有支付参数、预支付信息和结果回调
 */
public abstract class BasePayStrategy implements PayStrategyInterf {
    protected PayParams mPayParams;
    protected String mPrePayInfo;
    protected EasyPay.PayCallBack mOnPayResultListener;

    public BasePayStrategy(PayParams payParams, String prePayInfo, EasyPay.PayCallBack resultListener) {
        mPayParams = payParams;
        mPrePayInfo = prePayInfo;
        mOnPayResultListener = resultListener;
    }

    /**
     * Redeclared abstract so that every concrete strategy must supply its own doPay.
     */
    @Override
    public abstract void doPay();
}
