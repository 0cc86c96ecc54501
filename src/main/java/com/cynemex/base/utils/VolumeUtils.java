/*
 * Raises the music stream to its maximum level and logs, rather than throws, on any failure.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {
	public static void setMaxVolume(Context context)
	{
		try{
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Flag 0 changes the volume without showing the system volume UI.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		}
		catch (Exception e)
		{
			LogUtil.e("VolumeUtils --- setMaxVolume()出现异常！");
		}
	}
}
