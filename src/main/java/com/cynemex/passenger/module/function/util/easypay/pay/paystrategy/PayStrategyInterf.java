/*
 * Declares the single payment entry point that every pay strategy implements.
 */
package com.cynemex.passenger.module.function.util.easypay.pay.paystrategy;

/**
 * 对接PayStrategy的子类
 */
public interface PayStrategyInterf {
    void doPay();
}
