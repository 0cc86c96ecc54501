/*
 * Shows and hides a loading overlay inside an activity's layout. The constructor looks up the
 * overlay, its header and the animated LoadingView once, and showLoading and hideLoading then
 * toggle visibility and start or stop the animation through setLoading.
 */
package com.cynemex.base.loading;

import android.app.Activity;
import android.view.View;

import com.cynemex.base.R;
import com.cynemex.base.request.Config;
import com.cynemex.base.utils.LogUtil;

public class LoadingControl {

	private Activity mContext;

	private String className = "LoadingControl";

	public View layLoading;
	public View layLoadingHeader;
	public LoadingView loadingView;

	public LoadingControl(Activity context) {

		this.mContext = context;
		// The activity's class name replaces the default so that warnings name the owning screen.
		className = mContext.getClass().getName();
		findLoadingView();
	}

	public void showLoading(Config config) {
		setLoading(true, config);
	}

	public void hideLoading() {
		setLoading(false, null);
	}

	private void setLoading(boolean isShow, Config config) {
		// With no layLoading in the layout, both show and hide just log a warning.
		if (layLoading == null) {
			LogUtil.w(className + " --- 没有找到layLoadingHeader");
		} else {
			if (isShow) {
				// config must be non-null when showing, and its full-screen flag decides whether
				// the header is clickable.
				layLoadingHeader.setClickable(config.isFullScreen());
				layLoading.setVisibility(View.VISIBLE);
				loadingView.startLoading();
			} else {
				layLoading.setVisibility(View.GONE);
				loadingView.stopLoading();
			}
		}
	}

	private void findLoadingView() {
		if (mContext != null) {
			try {
				layLoading = mContext.findViewById(R.id.layLoading);
			} catch (Exception e) {
				LogUtil.w(className + " --- 没有找到layLoading");
			}

			try {
				layLoadingHeader = mContext.findViewById(R.id.layLoadingHeader);
			} catch (Exception e) {
				LogUtil.w(className + " --- 没有找到layLoadingHeader");
			}

			try {
				loadingView = (LoadingView) mContext.findViewById(R.id.loadingView);
			} catch (Exception e) {
				LogUtil.w(className + " --- 没有找到loadingView 或者 类型转换异常");
			}

		} else {
			LogUtil.e("LoadingControl --- mContext为空！");
		}
	}
}
