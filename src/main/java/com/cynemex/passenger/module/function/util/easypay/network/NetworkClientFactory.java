/*
 * Builds the network client used to fetch prepayment data; every branch, the default included,
 * returns a new RetrofitClient, so the type argument never changes the result.
 */
package com.cynemex.passenger.module.function.util.easypay.network;

import com.cynemex.passenger.module.function.util.easypay.enums.NetworkClientType;

/**
 * 工厂模式，得到一个客户端实例。目前只实现了Retrofit框架。
 */
public class NetworkClientFactory {
  public static NetworkClientInterf newClient(NetworkClientType networkClientType) {
    RetrofitClient retrofitClient = null;
    switch (networkClientType) {
      case Retrofit:
        retrofitClient = new RetrofitClient();
        break;
      default:
        retrofitClient = new RetrofitClient();
        break;
    }
    return retrofitClient;
  }
}
