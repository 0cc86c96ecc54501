package com.cynemex.taxicommon.module.addr.search;

/**
 * POI搜索状态变量
 */
public enum EPoiSearch {
	/**
	 * 搜索成功
	 */
	SUCCESS,
	/**
	 * 搜索结果为空
	 */
	EMPTY,
	/**
	 * 搜索出错
	 */
	ERROR
}
