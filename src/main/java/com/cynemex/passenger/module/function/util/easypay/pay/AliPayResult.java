/*
 * Wraps the map returned by Alipay's payV2 call and keeps only its resultStatus entry.
 */
package com.cynemex.passenger.module.function.util.easypay.pay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回结果
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null instead of throwing.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /**
     * 9000 成功，6001 取消，4000 失败，8000/6004 处理中，6002 网络错误
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
