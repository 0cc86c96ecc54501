/*
 * Enumerates HTTP request methods for the payment calls; POST is the only one defined.
 */
package com.cynemex.passenger.module.function.util.easypay.enums;

/**
 * 程序要使用的网络请求方式类型。目前只实现了Post。
 */
public enum HttpType {
  Post,
}
