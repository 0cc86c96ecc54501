/*
 * Picks the payment strategy: EasyPay uses WeChat only for WechatPay and Alipay for anything else.
 */
package com.cynemex.passenger.module.function.util.easypay.enums;

/**
 * 支付方式
 */
public enum PayWay {
  AliPay,
  WechatPay,
}
