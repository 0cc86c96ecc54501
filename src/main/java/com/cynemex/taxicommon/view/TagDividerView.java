/*
 * Divider bar for lists that shows one line of text, taken from the android:text attribute in XML
 * or set later through setText.
 */
package com.cynemex.taxicommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.passenger.R;

/**
 * 列表分隔标签栏，显示一段文字信息
 */
public class TagDividerView extends LinearLayout {
    TextView tvItem;
    /**
     * Single-attribute array, so index 0 of the TypedArray is android:text; getString gives null
     * when the attribute is absent, and the array is recycled once the string is read.
     */
    private static final int[] mAttr = new int[]{android.R.attr.text};

    public TagDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,mAttr);
        String text = ta.getString(0);
        ta.recycle();
        initView(context,text);
    }

    private void initView(Context context, String text) {
        View mView = LayoutInflater.from(context).inflate(R.layout.lay_tagview_divider,this);
        tvItem = (TextView) mView.findViewById(R.id.tvItem);

        tvItem.setText(text);
    }

    public void setText(int resId) {
        tvItem.setText(resId);
    }

    public void setText(String tag) {
        tvItem.setText(tag);
    }


}
