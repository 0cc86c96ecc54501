/*
 * Replaces a request's message with fixed display text for error codes 500, 1001, 1003, 3000 and
 * 3001; a null bean, a null code or any other code leaves the message unchanged.
 */
package com.cynemex.base.request;

public class ServiceError {

	/**
	 * 描述 : 设置错误消息
	 * 
	 * @param bean
	 */
	public static void setErrorToastMsg(RequestBean bean) {
		if (bean != null) {
			if (bean.getErrCode() != null) {
				int errCode = bean.getErrCode();
				switch (errCode) {
				case 500:
					bean.setMessage("请求服务器失败，请检查网络");
					break;
				case 1001:
					bean.setMessage("连接超时，请检查网络");
					break;
				case 1003:
					bean.setMessage("访问服务器错误");
					break;

				case 3000:
					bean.setMessage("服务器异常，请稍后再试");
					break;

				case 3001:
					bean.setMessage("您在其他地方已登录，请重新登录");
					break;

				default:
					break;
				}
			}
		}
	}
}
