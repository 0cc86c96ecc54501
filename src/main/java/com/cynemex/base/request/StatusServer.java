/*
 * Maps integer status types to fixed display strings for two kinds of status.
 */
package com.cynemex.base.request;

public class StatusServer {

	/**
	 * 描述 : 应战比赛状态类型转换
	 * 
	 * @param type
	 * @return
	 */
	public static String setStatusValue(int type) {
		// Types 1 to 8 each get a string, and any other value returns the empty string.
		String str = "";
		switch (type) {
		case 1:
			str = "已报名，等待开战";
			break;
		case 2:
			str = "我方取消对战";
			break;
		case 3:
			str = "对方取消对战";
			break;
		case 4:
			str = "请确认对战结果";
			break;
		case 5:
			str = "长时间无人确认，比赛自动取消";
			break;
		case 6:
			str = "恭喜你，获胜了";
			break;
		case 7:
			str = "很遗憾，你输了";
			break;
		case 8:
			str = "对方提出申诉";
			break;
		default:
			break;
		}
		return str;
	}
	
	/**
	 * 描述 : 开黑进行状态类型转换
	 * 
	 * @param type
	 * @return
	 */
	public static String setKaiHeiStatusValue(int type) {
		// Types 1 to 7 map to strings here; type 7 shares its text with type 5 of setStatusValue,
		// and other values return the empty string.
		String str = "";
		switch (type) {
		case 1:
			str = "发起人审核中";
			break;
		case 2:
			str = "队长同意开黑";
			break;
		case 3:
			str = "开黑成功进行";
			break;
		case 4:
			str = "队长拒绝开黑";
			break;
		case 5:
			str = "队长忽略开黑";
			break;
		case 6:
			str = "开黑发布成功";
			break;
		case 7:
			str = "长时间无人确认，比赛自动取消";
			break;
		default:
			break;
		}
		return str;
	}
}
