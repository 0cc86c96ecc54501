/*
 * Lets web page script trigger a native share, using a Context stored by initShareAwards.
 * finishShareAwards clears that context, so calls made between the two use the last stored one.
 */
package com.cynemex.taxicommon.data;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cynemex.taxicommon.utils.ShareUtil;

/**
 * 提供给js调用的<br/>
 * 持有的Activity的Context对象必须手动注销,参考方法finishShareAwards()
 */
public class NativeObject {

	
	private static Context mContext ;
	public static void initShareAwards(Context context){
		mContext = context;
	}
	/**
	 * Reads title, content, link and image URL from the first four arguments in that order; fewer
	 * than four throws ArrayIndexOutOfBoundsException.
	 */
	@JavascriptInterface
	public static void shareAwards(String... params){
		String shareTitle = params[0];
		String shareContent = params[1];
		String shareUrl = params[2];
		String shareImageUrl = params[3];
		
		ShareUtil.shareWithUrl(mContext, shareTitle, shareContent, shareUrl, shareImageUrl);
		
	}
	
	/**
	 * 释放资源
	 */
	public static void finishShareAwards(){
		mContext = null ;
	}
	
	
}
