/*
 * Callbacks for the stages of fetching payment info: start, success and failure, none of which
 * carries data.
 */
package com.cynemex.passenger.module.function.util.easypay.callback;

public interface OnPayInfoRequestListener {
    void onPayInfoRequetStart();

    void onPayInfoRequstSuccess();

    void onPayInfoRequestFailure();

}
