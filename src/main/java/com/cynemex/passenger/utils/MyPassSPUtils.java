/*
 * Keeps one int, the driver count, in the private SharedPreferences file PConfig; reads return 0
 * until a value is saved.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPassSPUtils {

	private static final String DBName = "PConfig";
	private static final String DriverCnt = "driverCnt";

	public static int getDriverCnt(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DBName, Context.MODE_PRIVATE);
		int num = sp.getInt(DriverCnt, 0);
		return num;
	}

	public static void setDriverCnt(Context context, int num) {
		SharedPreferences sp = context.getSharedPreferences(DBName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(DriverCnt, num);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}
}
