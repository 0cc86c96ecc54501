package com.cynemex.passenger.module.time;

/**
 * Implementers must handle both cases: departTime 0 and an actual chosen time.
 */
public interface ISelectTimeCallback {

	/**
	 * 选择出发时间成功后的回调
	 * 
	 * @param departTime
	 *            选择的出发时间，为0表示立即用车
	 * @param skipDirectly
	 *            是否需要跳过开始选择时间，直接弹出时间选择框
	 */
	public void selectTime(long departTime, boolean skipDirectly);
}
