/*
 * Static rounding helpers that run a double through BigDecimal with HALF_UP and return it as int,
 * float, double or text, plus a bounded random float.
 */
package com.cynemex.base.utils;

import java.math.BigDecimal;
import java.util.Random;

public class MathUtil {


    /**
     * 四舍五入
     * @param value
     * @return
     */
    public static int getIntValue(double value) {
		// new BigDecimal(double) keeps the exact binary value, so 2.5 becomes 3 and -2.5 becomes
		// -3, but getDoubleValue(2.675, 2) gives 2.67 because 2.675 is stored as 2.67499….
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		return bd.intValue();
	}
	
	/**
	 * 四舍五入
	 * @param value
	 * @return
	 */
	public static String getStrValue(double value) {
		int num = getIntValue(value);
		return String.valueOf(num);
	}
	
	/**
	 * 四舍五入保留小数后n位
	 * @param value
	 * @param digit
	 * @return
	 */
	public static float getFloatValue(double value,int digit) {
		float f = 0f;
		// A negative digit count returns 0 after logging, not the input.
		if (digit < 0) {
			LogUtil.e("MathUtil --- 传入的digit不能小于0");
		} else {
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
			f = bd.floatValue();
		}
		return f;
	}
	
	/**
	 * 四舍五入保留小数后n位
	 * @param value
	 * @param digit
	 * @return
	 */
	public static String getStrValue(double value,int digit) {
		// Uses float text, so trailing zeros are dropped: 1.0 with 2 digits gives "1.0", not
		// "1.00".
		return ""+getFloatValue(value,digit);
	}


	public static String getPriceValue(double value,int digit) {
		return getFloatValue(value,digit)+ "元";
	}
	
	/**
	 * 四舍五入保留小数后n位
	 * @param value
	 * @param digit
	 * @return
	 */
	public static double getDoubleValue(double value,int digit) {
		double f = 0f;
		if (digit < 0) {
			LogUtil.e("MathUtil --- 传入的digit不能小于0");
		} else {
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
			f = bd.doubleValue();
		}
		return f;
	}

	private static final Random sRandom = new Random();

	public static float random(float howsmall, float howbig) {
		// Result lies from howsmall up to, but not including, howbig, since nextFloat is below 1;
		// an empty or reversed range returns howsmall.
		return howsmall >= howbig ? howsmall : howsmall + sRandom.nextFloat()*(howbig - howsmall);
	}
}
