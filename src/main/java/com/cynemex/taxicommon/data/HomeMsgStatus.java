package com.cynemex.taxicommon.data;

public interface HomeMsgStatus {
	/**
	 * Codes 1 to 7 must stay distinct, since they are compared as plain ints.
	 */
	int Appoint = 1;	//预约时间到提醒
	int AppointRemind = 2;	//预约时间到提醒
	int Pay = 3;	//收款提醒
	int Lost = 4;	//邻客提醒
	int SysMsg = 5;	//系统消息
	int GrabSuccess = 6; //抢单成功
	int GrabFail = 7; //抢单失败
}
