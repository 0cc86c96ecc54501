/*
 * Static null-to-default converters for boxed numbers, booleans and strings, plus emptiness and
 * integer-format checks.
 */
package com.cynemex.base.utils;

import java.util.List;

public class TypeUtil {

	/**
	 * 判断输入String空判断
	 * @param obj
	 * @return
	 */
	public static String getValue(String obj) {
		return (obj == null) ? "" : obj;
	}

	public static String getValue(String obj, String defaultValue) {
		return (obj == null) ? defaultValue : obj;
	}

	/**
	 * 判断输入的Integer空判断
	 * @param obj
	 * @return
	 */
	public static int getValue(Integer obj) {
		return (obj == null) ? 0 : obj;
	}

	public static int getValue(Integer obj, int defaultValue) {
		return (obj == null) ? defaultValue : obj;
	}

	public static double getValue(Double obj, double defaultValue) {
		return (obj == null) ? defaultValue : obj;
	}

	public static float getValue(Float obj, float defaultValue) {
		return (obj == null) ? defaultValue : obj;
	}

	/**
	 * 判断输入的Boolean空判断
	 * @param obj
	 * @return
	 */
	public static boolean getValue(Boolean obj) {
		return (obj == null) ? false : obj;
	}

	public static boolean getValue(Boolean obj, boolean defaultValue) {
		return (obj == null) ? defaultValue : obj;
	}

    /**
     * 检测Integer值是否为空
     */
    public static boolean isEmpty(Integer value) {
        // Zero counts as empty, the same as null.
        return (value == null ||value == 0);
    }

	/**
	 * 检测String值是否为空
	 */
	public static boolean isEmpty(String value) {
		// Only null and "" count as empty; whitespace such as " " does not.
		return (value == null ||value.equals(""));
	}

    /**
     * 判断输入的Long空判断
     * @param obj
     * @return
     */
    public static long getValue(Long obj) {
        return (obj == null) ? 0 : obj;
    }

	/**
	 * 判断输入的Double空判断
	 * @param obj
	 * @return
	 */
	public static double getValue(Double obj) {
		return (obj == null) ? 0 : obj;
	}

	/**
	 * 判断输入的字符是否是数字
	 * @param obj
	 * @return
	 */
	public static boolean isNumber(String obj) {
		boolean result = false;
		try {
			// Accepts what Integer.valueOf parses, such as "42", "-3" or "+7"; "1.5", "3000000000"
			// (out of int range) and null all throw and give false.
			Integer.valueOf(obj);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 检测List是否为空
	 * @param lt
	 * @return
	 */
	public static boolean isEmpty(List lt) {
		return (lt == null || lt.size() <= 0);
	}
}
