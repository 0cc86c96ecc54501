/*
 * Callbacks for a payment's outcome, each told which PayWay was used; only failure also receives
 * an int code.
 */
package com.cynemex.passenger.module.function.util.easypay.callback;

import com.cynemex.passenger.module.function.util.easypay.enums.PayWay;

public interface OnPayResultListener {
    void onPaySuccess(PayWay payWay);

    void onPayFailure(PayWay payWay, int code);

    void onPayCancel(PayWay payWay);

}
