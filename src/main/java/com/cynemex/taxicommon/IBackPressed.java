/*
 * Contract for deciding whether a back press is ignored and for handling it.
 */
package com.cynemex.taxicommon;

public interface IBackPressed{
	boolean ignoreBackPress();
	void dealwithBackPress();
	
}
