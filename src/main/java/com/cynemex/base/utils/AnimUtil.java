/*
 * Wraps Android activity transition and view animation calls. It picks slide-up or slide-down
 * enter and exit animations for the next activity switch, or none at all, and attaches animations
 * loaded from resources with a linear interpolator to an ImageView, or clears them.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cynemex.base.R;

/**
 * @className:AnimUtil
 * @classDescription:activity 由上方或下方进入退出的动画工具类
 */
public class AnimUtil {

	/**
	 * 设置动画效果
	 * @param activity
	 * @param ifEnter
	 */
	public static void setAnim(Activity activity, boolean ifEnter) {
		// overridePendingTransition affects only the transition just started, so this must be
		// called right after startActivity or finish.
		if (ifEnter) {
			activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} else {
			activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		}
	}

	/**
	 * 取消跳转时的过渡动画效果
	 * @param activity
	 */
	public static void cancelAnim(Activity activity) {
		// Zero resource ids mean no animation on either side.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 设置图片旋转动画
	 * @param img
	 */
	public static void rotateAnim(ImageView img, Context context) {
		Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.tip);
		// A linear interpolator keeps the speed constant instead of easing in and out.
		LinearInterpolator lin = new LinearInterpolator();
		anim1.setInterpolator(lin);
		img.setAnimation(anim1);
	}

	/**
	 * 设置图片旋转动画
	 * @param img
     */
	public static void rotateAnimRadar(ImageView img, Context context) {
		Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.tip_radar);
		LinearInterpolator lin = new LinearInterpolator();
		anim1.setInterpolator(lin);
		img.setAnimation(anim1);
	}

	/**
	 * 清除旋转动画
	 * @param img
	 */
	public static void clearAnim(ImageView img) {
		img.clearAnimation();
	}
}
