/*
 * Builds and shows alert dialogs for an Android screen, either through AlertDialog.Builder with
 * standard buttons or by creating a bare AlertDialog, showing it and swapping its window content
 * for a custom layout. Most custom-layout methods share one static dialog field: they cancel the
 * dialog held there, then store the new one, so dismissDailog and showDailog act on whichever was
 * shown last. Those windows are sized to 85% of the screen width from getWidth, which needs an
 * Activity context. A progress variant advances a bar in self-reposting delayed steps and reports
 * completion through ProgressListener.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynemex.base.R;

import java.util.Random;

/**
 * @className:AlertUtils
 * @classDescription:弹出工具类
 */
public final class AlertUtils {

	/**
	 * The dialog most recently created by the custom-layout methods. The inline cancel-button
	 * listeners read this field at click time, so they cancel whichever dialog is current at that
	 * moment.
	 */
	private static AlertDialog al;
	/**
	 * Fill level, from 0 to 100, of the progress bar in showSend2DriverProcess. It is static so
	 * the reposting runnables can read and update it across steps, and it is reset to 0 each time
	 * that dialog is opened.
	 */
	private static int progress;
	/**
	 * Root view inflated by the latest showCustomDialog2 call and handed out by getInflate; it is
	 * null until that method has run.
	 */
	private static View inflate;

	private AlertUtils() {
	}

	/**
	 * Shows only a confirm button: the listener is null, and the three-argument overload passes
	 * false for negavite, so no negative button is added.
	 */
	public static AlertDialog alert(Context context, int messagId) {
		return alert(context, messagId, null);
	}

	public static AlertDialog alert(Context context, String message) {
		// One confirm button with no listener; a Builder dialog button closes the dialog by itself
		// when tapped.
		return alertView(context, null, null, message, context.getString(R.string.confirm_level), null, null, false, null);

	}

	public static AlertDialog alert(Context context, int messagId, DialogInterface.OnClickListener onConfirmClickListener) {
		return alertView(context, null, null, context.getString(messagId), context.getString(R.string.confirm_level), context.getString(R.string.cancel_level), onConfirmClickListener, false, null);
	}

	/**
	 * Returns the window of a fresh shared dialog filled with the given layout, so the caller
	 * finds and wires its views. When isCancelable is false, the caller must provide the way to
	 * close it.
	 */
	public static Window getDialogWindow(Context context, int resId, boolean isCancelable) {
		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(context).create();
		al.setCancelable(isCancelable);
		// The dialog is shown before its window is touched because AlertDialog installs its own
		// content when first shown, which would replace the custom layout set below.
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 85% of the screen width in pixels; on a display 1080 pixels wide the dialog becomes
		// (int)(1080 * 0.85) = 918 pixels wide.
		lp.width = (int) (getWidth(context) * 0.85);
		window.setAttributes(lp);
		window.setContentView(resId);
		window.setBackgroundDrawableResource(R.drawable.lucency_bg);
		return window;
	}

	/**
	 * Standard Builder dialog. The title, custom view and message are added only when present, the
	 * confirm button always, and the cancel button plus a cancel listener only when negavite is
	 * true. It returns null without showing anything when the context is an Activity that is
	 * already finishing, so callers must null-check the result.
	 */
	public static AlertDialog alertView(final Context context, View view, String title, String message, String confirm, String cancel,
			final DialogInterface.OnClickListener onConfirmClickListener, boolean negavite,
			final DialogInterface.OnClickListener onCancelClickListener) {
		AlertDialog alert = null;
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			if (!TextUtils.isEmpty(title))
				builder.setTitle(title);

			if (view != null)
				builder.setView(view);

			if (!TextUtils.isEmpty(message))
				builder.setMessage(message);

			builder.setPositiveButton(confirm, onConfirmClickListener);
			if (negavite) {
				builder.setNegativeButton(cancel, onCancelClickListener);
				// Cancelling without the button, for example with Back, is routed to the same
				// cancel listener with 0 as the button argument, so callers handle both ways of
				// backing out in one place.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (onCancelClickListener != null) {
							onCancelClickListener.onClick(dialog, 0);
						}
					}
				});
			}

			alert = builder.create();
			alert.show();
		}

		return alert;
	}

	/**
	 * Two-button dialog on base_alert_item that cannot be cancelled with Back. The title comes
	 * from a string resource and the cancel button just cancels the shared dialog. The confirm
	 * listener is attached as given, so it must close the dialog itself, for example via
	 * dismissDailog.
	 */
	public static AlertDialog showDialog(Context mContext, int titleStringId, OnClickListener onConfirmClickListener) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.base_alert_item);
		window.setBackgroundDrawableResource(R.drawable.lucency_bg);
		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(mContext.getResources().getString(titleStringId));
		alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				al.cancel();
			}
		});
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setOnClickListener(onConfirmClickListener);
		return al;
	}

	/**
	 * Wires listeners[i] to the view with ids[i] in the custom layout. listeners must be at least
	 * as long as ids, and every id must exist in the layout; otherwise the loop throws.
	 */
	public static AlertDialog showCustomDialog(Context mContext, @LayoutRes int layId, @IdRes int[] ids, View.OnClickListener[] listeners) {
		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(true);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(layId);
		window.setBackgroundDrawableResource(R.drawable.lucency_bg);

		for (int i = 0; i < ids.length; i++) {
			window.findViewById(ids[i]).setOnClickListener(listeners[i]);
		}

		return al;
	}

	/**
	 * Same as showCustomDialog, but it inflates the layout itself and keeps the root view in
	 * inflate, so callers can reach its children later through getInflate.
	 */
	public static AlertDialog showCustomDialog2(Context mContext, @LayoutRes int layId, @IdRes int[] ids, View.OnClickListener[] listeners) {
		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(true);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflate = inflater.inflate(layId, null);
		window.setContentView(inflate);

		window.setBackgroundDrawableResource(R.drawable.lucency_bg);

		for (int i = 0; i < ids.length; i++) {
			window.findViewById(ids[i]).setOnClickListener(listeners[i]);
		}

		return al;
	}

	public static View getInflate() {
		return inflate;
	}

	/**
	 * Both buttons take caller listeners, so neither closes the dialog unless its listener does.
	 */
	public static AlertDialog showDialog(Context mContext, int titleStringId, OnClickListener onConfirmClickListener,
			OnClickListener onCancelClickListener) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.base_alert_item);
		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(mContext.getResources().getString(titleStringId));
		alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(onCancelClickListener);
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setOnClickListener(onConfirmClickListener);
		return al;
	}

	/**
	 * Single-button variant: the cancel button is hidden with GONE. Because the dialog is not
	 * cancelable, the confirm listener is the only way out.
	 */
	public static AlertDialog showDialog2(Context mContext, int titleStringId, OnClickListener onConfirmClickListener) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.base_alert_item);
		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(mContext.getResources().getString(titleStringId));
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setVisibility(View.GONE);
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setOnClickListener(onConfirmClickListener);
		return al;
	}

	/**
	 * Like the three-argument showDialog, but it relabels both buttons from string resources.
	 */
	public static AlertDialog showDialog(Context mContext, int titleStringId, int cancelRes, int confirmRes,
			OnClickListener onConfirmClickListener) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.base_alert_item);
		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(mContext.getResources().getString(titleStringId));
		alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setText(mContext.getResources().getString(cancelRes));
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				al.cancel();
			}
		});
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setText(mContext.getResources().getString(confirmRes));
		comfirmBtn.setOnClickListener(onConfirmClickListener);
		return al;
	}

	/**
	 * Takes the title as a plain string instead of a resource id and leaves its text size as the
	 * layout defines it.
	 */
	public static AlertDialog showDialog(Context mContext, String content, int cancelRes, int confirmRes,
			OnClickListener onConfirmClickListener) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.base_alert_item);
		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(content);
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setText(mContext.getResources().getString(cancelRes));
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				al.cancel();
			}
		});
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setText(mContext.getResources().getString(confirmRes));
		comfirmBtn.setOnClickListener(onConfirmClickListener);
		return al;
	}

	/**
	 * One-button information dialog on base_confirm_dialog. The info text scrolls inside its
	 * TextView and is aligned by gravity, such as Gravity.CENTER from the four-argument overload.
	 */
	public static AlertDialog showConfirmDialog(Context mContext, String title, String info,
			OnClickListener confirmListener, int gravity) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		window.setContentView(R.layout.base_confirm_dialog);
		window.setBackgroundDrawableResource(R.drawable.lucency_bg);
		TextView alertTitle = (TextView) window.findViewById(R.id.title);
		alertTitle.setText(title);
		TextView alertInfo = (TextView) window.findViewById(R.id.info);
		alertInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
		alertInfo.setText(info);
		alertInfo.setGravity(gravity);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setOnClickListener(confirmListener);
		return al;
	}

	public static AlertDialog showConfirmDialog(Context mContext, String title, String info, OnClickListener confirmListener) {

		return showConfirmDialog(mContext, title, info, confirmListener, Gravity.CENTER);
	}

	/**
	 * Fully text-driven two-button dialog: a title, scrollable content with the given gravity, and
	 * left and right button labels and listeners. Neither button closes the dialog unless its
	 * listener does.
	 */
	public static AlertDialog showDialog2(Context mContext, String title, String content, String leftBtn, String rightBtn,
			OnClickListener leftListener, OnClickListener rightListener, int gravity) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.base_alert_item);
		window.setBackgroundDrawableResource(R.drawable.lucency_bg);
		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(title);
		TextView alertContenr = (TextView) window.findViewById(R.id.alert_content);
		alertContenr.setMovementMethod(ScrollingMovementMethod.getInstance());
		alertContenr.setText(content);
		alertContenr.setGravity(gravity);
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setText(leftBtn);
		cancelBtn.setOnClickListener(leftListener);
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setText(rightBtn);
		comfirmBtn.setOnClickListener(rightListener);
		return al;
	}

	public static AlertDialog showDialog2(Context mContext, String title, String content, String leftBtn, String rightBtn,
			OnClickListener leftListener, OnClickListener rightListener) {

		return showDialog2(mContext, title, content, leftBtn, rightBtn, leftListener, rightListener, Gravity.CENTER);
	}

	/**
	 * Non-cancelable dialog whose title states driverCount and whose progress bar fills in random
	 * steps until full, then calls listener.onComplete once. The dialog stays open, so the
	 * listener has to close it.
	 */
	public static AlertDialog showSend2DriverProcess(Context mContext, int driverCount, final ProgressListener listener) {

		if (al != null) {
			al.cancel();
		}
		al = new AlertDialog.Builder(mContext).create();
		al.setCancelable(false);
		al.show();
		Window window = al.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWidth(mContext) * 0.85);
		window.setAttributes(lp);
		window.setContentView(R.layout.lost_alert_item);
		window.setBackgroundDrawableResource(R.drawable.lucency_bg);

		TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
		alertTitle.setText(String.format("推送给%d名出租车司机", driverCount));
		alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.progressbar_updown);
		// The shared counter must be reset here; without the reset, a second run would start
		// already full and complete on its first step.
		progress = 0;
		progressBar.setProgress(progress);
		updateProgress(progressBar, new Random(), listener);
		return al;
	}

	/**
	 * Each step runs 100 ms after the previous one on the main thread, adds 0 to 5, clamps at 100
	 * and reposts itself. For example, 97 + 5 = 102 is clamped to 100, and the next step sees 100
	 * and fires onComplete. With an average step of 2.5, a full bar takes about 40 steps, roughly
	 * 4 seconds.
	 */
	private static void updateProgress(final ProgressBar progressBar, final Random random, final ProgressListener listener) {
		progressBar.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progress >= 100) {
					if (listener != null) {
						listener.onComplete();
					}
					return;
				}
				int rand = random.nextInt(6);
				progress += rand;
				if (progress > 100) {
					progress = 100;
				}

				progressBar.setProgress(progress);
				updateProgress(progressBar, random, listener);
			}
		}, 100);
	}

	/**
	 * Builds the dialog through the three-argument showDialog, then relabels both buttons and
	 * replaces the default cancel behaviour with cancelClickListener.
	 */
	public static AlertDialog showDialog(Context mContext, int width, int titleStringId, int cancelStringId, int comfirmStringId,
			OnClickListener cancelClickListener, OnClickListener onConfirmClickListener) {

		al = showDialog(mContext, titleStringId, onConfirmClickListener);
		Window window = al.getWindow();
		TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
		cancelBtn.setText(mContext.getResources().getString(cancelStringId));
		cancelBtn.setOnClickListener(cancelClickListener);
		TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
		comfirmBtn.setText(mContext.getResources().getString(comfirmStringId));
		return al;
	}

	/**
	 * Cancels the shared dialog if there is one; the field keeps the reference, so showDailog can
	 * show it again later.
	 */
	public static void dismissDailog() {
		if (al != null) {
			al.cancel();
		}
	}

	public static void showDailog() {
		if (al != null) {
			al.show();
		}
	}

	/**
	 * Reads the display width in pixels. The context must be an Activity, otherwise the cast
	 * throws ClassCastException.
	 */
	public static int getWidth(Context mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Callback for showSend2DriverProcess, invoked on the main thread once the bar has reached
	 * 100.
	 */
	public interface ProgressListener {
		void onComplete();
	}
}
