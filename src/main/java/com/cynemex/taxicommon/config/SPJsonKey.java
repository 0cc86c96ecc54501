/*
 * String keys naming stored JSON entries: the two user beans and the driver's first-page info.
 */
package com.cynemex.taxicommon.config;

public interface SPJsonKey {
	
	/**
	 * DriverBean(司机)
	 */
	String DRIVER_BEAN = "DRIVER_BEAN";

    /**
	 * PassengerBean(乘客)
	 */
	String PASSENGER_BEAN = "PASSENGER_BEAN";

    /**
	 * 首次进入司机端闪屏，信息首页信息保留
	 */
	String K_DRIVER_INFO_FIRST_PAGE = "K_DRIVER_INFO_FIRST_PAGE";
}
