/*
 * Contract for a client that posts payment parameters and reports the prepayment text, or failure,
 * through a callback.
 */
package com.cynemex.passenger.module.function.util.easypay.network;

import com.cynemex.passenger.module.function.util.easypay.PayParams;

public interface NetworkClientInterf {
  void post(PayParams params, CallBack callBack);

  interface CallBack {
    void onSuccess(String prePayInfo);

    void onFailure();
  }
}
