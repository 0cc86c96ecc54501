/*
 * Title bar inflated from one layout, with a title, a left image or left text, a right image or
 * right text, and a message count badge. Clicks on the left pair call onLeftClick and clicks on
 * the right pair call onRightClick of the current HeaderViewListener, which setListener or
 * initHeadView installs. With no listener set, a click is only logged.
 */
package com.cynemex.taxicommon.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.passenger.R;

public class HeaderView extends FrameLayout implements View.OnClickListener {
	private static String TAG = "bin-->";
	TextView tvTitle;
	ImageView imgTopLeft;
	TextView tvTopRight;
	TextView textTopLeft;
	ImageView imgTopRight;
	private HeaderViewListener mListener;
	TextView messageCount;

	/**
	 * The shorter constructors pass null attributes and a zero default style to the full one.
	 */
	public HeaderView(Context context) {
		this(context, null);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.lay_header, this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		imgTopLeft = (ImageView) findViewById(R.id.imgTopLeft);
		tvTopRight = (TextView) findViewById(R.id.tvTopRight);

		textTopLeft = (TextView) findViewById(R.id.textTopLeft);
		imgTopRight = (ImageView) findViewById(R.id.imgTopRight);

		messageCount = (TextView) findViewById(R.id.msg_count);

		imgTopLeft.setOnClickListener(this);
		tvTopRight.setOnClickListener(this);
		imgTopRight.setOnClickListener(this);
		textTopLeft.setOnClickListener(this);
	}

	/**
	 * Shows the left image and installs a listener whose left click finishes the fragment's host
	 * activity and whose right click does nothing; it replaces any listener set before, and a
	 * later setListener replaces it.
	 */
	public void initHeadView(final Fragment fragment) {
		setLeftImage(R.drawable.sel_topleft);
		mListener = new HeaderViewListener() {
			@Override
			public void onLeftClick() {
				fragment.getActivity().finish();// 结束fragment宿主的activity
			}

			@Override
			public void onRightClick() {

			}
		};
	}


	public void setTitle(int title) {
		tvTitle.setText(title);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public CharSequence getText() {
		return tvTitle.getText();
	}

	/**
	 * Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException for
	 * ones it does not know.
	 */
	public void setTitleColor(String colorStr) {
		tvTitle.setTextColor(Color.parseColor(colorStr));
	}

	public interface HeaderViewListener {
		public void onLeftClick();

		public void onRightClick();
	}

	public void setLeftImage(int resId) {
		imgTopLeft.setImageResource(resId);
		imgTopLeft.setVisibility(View.VISIBLE);
	}

	public void hideLeftImage() {
		imgTopLeft.setVisibility(GONE);
	}

	/**
	 * Changes only the selected state, which isLeftImageSelect reads back; the image and its
	 * visibility stay as they are.
	 */
	public void setLeftImage(boolean isSelect) {
		imgTopLeft.setSelected(isSelect);
	}

	public void setMessageCount(int count) {
		// Zero or a negative count hides the badge; 3 shows "3".
		if (count > 0) {
			messageCount.setText(count + "");
			messageCount.setVisibility(View.VISIBLE);
		} else {
			messageCount.setVisibility(View.GONE);
		}
	}

	public boolean isLeftImageSelect() {
		return imgTopLeft.isSelected();
	}

	public void setRightImage(int resId) {
		imgTopRight.setImageResource(resId);
		imgTopRight.setVisibility(View.VISIBLE);
	}

	public void hideRightImage() {
		imgTopRight.setVisibility(GONE);
	}

	public void setRightText(String text) {
		tvTopRight.setText(text);
		tvTopRight.setTextColor(getResources().getColor(R.color.white));
		tvTopRight.setVisibility(VISIBLE);
	}

	/**
	 * Left text replaces the left image, which is set GONE; both still route clicks to
	 * onLeftClick.
	 */
	public void setLeftText(String text) {
		textTopLeft.setText(text);
		textTopLeft.setTextColor(getResources().getColor(R.color.white));
		textTopLeft.setVisibility(View.VISIBLE);
		imgTopLeft.setVisibility(View.GONE);
	}

	/**
	 * clrOrSel is a color state list resource, so the text color can follow view state, unlike the
	 * fixed white of setRightText(String).
	 */
	public void setRightText(int textRes, int clrOrSel) {
		tvTopRight.setText(textRes);
		tvTopRight.setVisibility(View.VISIBLE);
		tvTopRight.setTextColor(getResources().getColorStateList(clrOrSel));
	}

	public void hideRightText() {
		tvTopRight.setVisibility(View.GONE);
	}

	public void setListener(HeaderViewListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			LogUtil.d(TAG, "HeaderView#click(): has not set headerViewListener.");
		} else {
			if (v.getId() == R.id.imgTopLeft) {
				mListener.onLeftClick();
			}
			if (v.getId() == R.id.imgTopRight || v.getId() == R.id.tvTopRight) {
				mListener.onRightClick();
			}

			if (v.getId() == R.id.textTopLeft) {
				mListener.onLeftClick();
			}
		}
	}

	public void setLeftVisible(boolean isVisible) {
		// INVISIBLE keeps the image's space, unlike hideLeftImage, which uses GONE.
		int code = isVisible ? View.VISIBLE : View.INVISIBLE;
		imgTopLeft.setVisibility(code);
		LogUtil.d(TAG, "HeaderView#setLeftVisible(): ");
	}

}
