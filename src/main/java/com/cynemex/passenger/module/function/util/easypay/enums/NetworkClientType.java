/*
 * Enumerates the network client frameworks the factory can build; Retrofit is the only one.
 */
package com.cynemex.passenger.module.function.util.easypay.enums;

/**
 * 程序要使用的网络请求框架。目前只实现了Retrofit框架。
 */
public enum NetworkClientType {
  Retrofit,
}
