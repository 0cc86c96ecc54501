/*
 * Message type codes as strings, grouped by audience: Dri for driver messages, Pass for passenger
 * messages, Comm for both. No code repeats across the three groups, and the codes are not in the
 * order they are declared.
 */
package com.cynemex.taxicommon.data;

/**
 * 消息类型
 */
public interface MsgType {

	class Dri {
		public static final String NewOrder = "1"; // 新订单

		public static final String CancelOrder = "2"; // 取消订单

		public static final String Lost = "6"; // 邻客提醒

		public static final String PayOrder = "5"; // 收款提醒

		public static final String SysMsg = "7";//系统消息

		/**
		 * The 10-minute reminder is "10" while the 30-minute one is "8", so the code does not
		 * follow the minutes.
		 */
		public static final String Remind10 = "10";//10分钟提醒

		public static final String Remind30 = "8";//30分钟提醒

		public static final String FORCE = "9";   //乘客取消行程强制退出

	}
	class Pass {
		public static final String GrabSuccess = "3"; // 抢单成功

		public static final String ArriveStart  = "4";  //到达起点

		public static final String GetOn  = "11"; //客人上车提醒

		public static final String cancel = "24"; // 乘客抢单成功后司机取消行程

		public static final String ArriveEnd  = "100";  //已到达目的地

		public static final String ALREADY_PAY = "300"; //已付款
	}
	class Comm{
		public static final String Closed = "12";//订单关闭

		public static final String Cashout = "13";//分润操作
	}
}
