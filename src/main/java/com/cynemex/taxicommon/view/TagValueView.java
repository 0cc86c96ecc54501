/*
 * List row with a title on the left, a value on the right and an optional arrow. The android:text
 * XML attribute fills the title, not the value. The setText overloads set the value, and the
 * setTitle overloads set the title.
 */
package com.cynemex.taxicommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.passenger.R;

/**
 * 列表项：左侧标题，右侧取值，可显示箭头
 */
public class TagValueView extends LinearLayout {
    TextView tvItem;
    private static final int[] mAttr = new int[]{android.R.attr.text};
    TextView tvTitle;
    ImageView imgArrow;

    public TagValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, mAttr);
        String text = ta.getString(0);
        ta.recycle();
        initView(context, text);
    }

    private void initView(Context context, String text) {
        // Draws this row in a software layer rather than with hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        View mView = LayoutInflater.from(context).inflate(R.layout.lay_tagview_value, this);
        tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
        tvTitle.setText(text);
        tvItem = (TextView) mView.findViewById(R.id.tvItem);
        imgArrow = (ImageView) mView.findViewById(R.id.imgArrow);
    }

    public void setTitle(String str) {
        tvTitle.setText(str);
    }

    public void setTitle(int strRes) {
        tvTitle.setText(strRes);
    }

    public void setText(String str) {
        tvItem.setText(str);
    }

    public void setText(int strRes) {
        tvItem.setText(strRes);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through resources.
     */
    public void setTextColor(int colorRes) {
        int color = getContext().getResources().getColor(colorRes);
        tvItem.setTextColor(color);
    }

    public void setText(String str, int colorRes) {
        setText(str);
        setTextColor(colorRes);
    }

    /**
     * Builds on setText(String, int); the float size goes to TextView.setTextSize, which reads it
     * as scaled pixels.
     */
    public void setText(String str, int colorRes, float textSize) {
        setText(str, colorRes);
        tvItem.setTextSize(textSize);
    }

    public void setText(int strRes, int colorRes) {
        setText(strRes);
        setTextColor(colorRes);
    }

    public void setArrowDisplay(boolean isDisplay) {
        // GONE removes the arrow's space from the row.
        int i = isDisplay ? View.VISIBLE : View.GONE;
        imgArrow.setVisibility(i);
    }

    /**
     * Same color and size handling as the value setters, applied to the title.
     */
    public void setTitle(String str, int colorRes, float textSize) {
        tvTitle.setText(str);
        int color = getContext().getResources().getColor(colorRes);
        tvTitle.setTextColor(color);
        tvTitle.setTextSize(textSize);
    }
}
