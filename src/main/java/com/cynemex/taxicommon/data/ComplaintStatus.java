/*
 * Integer codes for a complaint's handling state, from 0 to 2.
 */
package com.cynemex.taxicommon.data;

/**
 * 投诉状态：默认未处理，处理中，已处理
 */
public interface ComplaintStatus {
	int DEFAULT = 0;
	int DEALING = 1;
	int DONE = 2;
}
