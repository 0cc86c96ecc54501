/*
 * String codes for payment methods, with a check for cash payment.
 */
package com.cynemex.taxicommon.data;

import com.cynemex.base.utils.TypeUtil;

public class PayType {

	public static final String PAY_OFFLINE = "0";//0现金
	public static final String PAY_ALIPAY = "1";//1支付宝
	public static final String PAY_WEXIN = "2";//2微信
	public static final String PAY_YIZHIFU = "3";//3翼支付
	public static final String PAY_YE = "4";//4余额

	/**
	 * Passes payType through TypeUtil.getValue and compares the result with the cash code "0".
	 */
	public static final boolean isPayOffline(String payType) {
		return TypeUtil.getValue(payType).equals(PAY_OFFLINE);
	}
}
