/*
 * Static holder for the app's login and home Activity classes, a shared Context, the current user
 * name and a driver flag. The jump methods start one of those classes and only log an error when
 * it was not registered, so setLoginAty and setHomeAty must run first. The no-argument jumps also
 * need the public context field set. Login state is read fresh from the token in SPUtil on each
 * call.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class LoginUtil {
	private static String userName;
	public static Class loginAty;
	public static Class homeAty;
	/**
	 * Used only by the no-argument jump methods, which would throw if it is still null.
	 */
	public static Context context;
	private static boolean isDriver;

	public static void setLoginAty(Class aty) {
		loginAty = aty;
	}

	public static void setHomeAty(Class aty) {
		homeAty = aty;
	}

	/**
	 * 跳转至登陆页面
	 */
	public static void jumpToLoginAty() {
		if (loginAty == null) {
			LogUtil.e("LoginUtil --- loginAty没有初始化");
		} else {
			// Starts from the shared static context, not from a caller's Activity.
			Intent intent = new Intent(context, loginAty);
			context.startActivity(intent);
		}
	}

	/**
	 * 跳转至首页
	 */
	public static void jumpToHomeAty() {
		if (homeAty == null) {
			LogUtil.e("LoginUtil --- homeAty没有初始化");
		} else {
			Intent intent = new Intent(context, homeAty);
			context.startActivity(intent);
		}
	}

	/**
	 * 跳转至登陆页面
	 */
	public static void jumpToLoginAty(Activity aty) {
		if (loginAty == null) {
			LogUtil.e("LoginUtil --- loginAty没有初始化");
		} else {
			Intent intent = new Intent(aty, loginAty);
			aty.startActivity(intent);
		}
	}

	/**
	 * 跳转至登陆页面
	 */
	public static void jumpToLoginAty(Context context) {
		if (loginAty == null) {
			LogUtil.e("LoginUtil --- loginAty没有初始化");
		} else {
			Intent intent = new Intent(context, loginAty);
			context.startActivity(intent);
		}
	}

	/**
	 * 跳转至首页
	 */
	public static void jumpToHomeAty(Activity aty) {
		if (homeAty == null) {
			LogUtil.e("LoginUtil --- homeAty没有初始化");
		} else {
			Intent intent = new Intent(aty, homeAty);
			aty.startActivity(intent);
		}
	}

	/** 设置当前用户名 */
	public static void setUserName(String name) {
		userName = name;
	}

	/** 获取用户名 */
	public static String getUserName() {
		return userName;
	}

	/**
	 * 根据是否存在token值，判断是否已经登录
	 * @return
	 */
	public static boolean isLogin() {
		String token = SPUtil.getInstance().getToken();
		// A null or empty token both count as logged out.
		return !TextUtils.isEmpty(token);
	}

	/**
	 * 根据是否存在token值，判断是否未登录
	 * @return
	 */
	public static boolean isNotLogin() {
		String token = SPUtil.getInstance().getToken();
		return TextUtils.isEmpty(token);
	}

	/**
	 * Returns false and opens the login page when logged out, so callers can stop right away, for
	 * example if (!isLoginWithJump(this)) return.
	 */
	public static boolean isLoginWithJump(Activity aty) {
		boolean isLogin = isLogin();
		if(!isLogin) {
			jumpToLoginAty(aty);
		}
		return isLogin;
	}

	public static void setIsDriver(boolean isDriver) {
		LoginUtil.isDriver = isDriver;
	}

	public static boolean getIsDriver(){
		return isDriver;
	}
}
