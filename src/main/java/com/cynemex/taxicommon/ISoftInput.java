/*
 * Exposes one int describing how the soft keyboard should be handled.
 */
package com.cynemex.taxicommon;

/**
 * 声明Fragment如何处理Activity中的SoftInput显示与影藏  请参考SoftInputUtil
 */
public interface ISoftInput {

	int getSoftInputMethod();
}
