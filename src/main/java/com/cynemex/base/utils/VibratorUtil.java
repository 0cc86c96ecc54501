/*
 * Static helpers that run a vibration pattern through the system Vibrator and cancel it. The
 * Vibrator is cached by Vibrate, so Cancel has an effect only after Vibrate has been called at
 * least once.
 */
package com.cynemex.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

/**
 * VibratorUtil 振动设置工具类
 */ 
public class VibratorUtil {  
	private static Vibrator mVib;
  
	/**  
	 * 打开震动
	 * @param activity  
	 * @param pattern  
	 * @param isRepeat  
	 */  
	@SuppressLint("NewApi")
	public static void Vibrate(Context activity, long[] pattern, boolean isRepeat)
    {
		mVib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		boolean isVibrate = true;
		//判断是否有震动器
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// Before Honeycomb hasVibrator is unavailable, so the vibrator is assumed to exist.
			isVibrate = mVib.hasVibrator();
		}
		
		if(isVibrate)
			mVib.vibrate(pattern, isRepeat ? 1 : -1);  
    }  
	
	/**
	 * 关闭震动
	 */
	 public static void Cancel()  
	 {  
		if (mVib != null)  
		{  
			mVib.cancel();  
		}  
	 }

	public static void vibatorOnce(Context context)
	{
		Cancel();
		long [] pattern = new long[2];
		for(int i=0 ; i<2 ; i++)
			pattern[i] = 500;
		Vibrate(context, pattern, false);
	}
}
