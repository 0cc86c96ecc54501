/*
 * A lazily created singleton for the notification switch: the value is read once from SPUtil key
 * ifNotice and cached, and any stored text other than false counts as on.
 */
package com.cynemex.passenger.utils;

import com.cynemex.base.utils.SPUtil;

/**
 * 消息通知功能的开关控制
 */
public class NoticeUtils {
	Boolean ifNotice;
	private static NoticeUtils instance;

	private NoticeUtils() {
	}

	public static NoticeUtils getInstance() {
		if (instance == null) {
			instance = new NoticeUtils();
		}
		return instance;
	}

	public boolean getIfNotice() {
		if (ifNotice == null) {
			ifNotice = getLocalSettings();
		}
		return ifNotice;
	}

	private boolean getLocalSettings() {
		return !SPUtil.getInstance().getData("ifNotice").equals("false");
	}

	/**
	 * Updates the cache and the stored string together so that later reads agree.
	 */
	public void saveIfNotice(boolean b) {
		ifNotice = b;
		String str = b ? "true" : "false";
		SPUtil.getInstance().setData("ifNotice", str);
	}

}
