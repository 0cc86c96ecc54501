/*
 * An image view that acts as a checkbox. Each click flips the selected state, so a selector keyed
 * on state_selected shows it checked or unchecked, and the new state is then reported to the
 * listener if one is set.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 点击切换selected状态的勾选框，外观由state_selected的selector决定
 */
public class MyCheckBox extends ImageView implements View.OnClickListener {

    private MyCheckBoxCheckedChangedListener checkedChangedListener;

    public MyCheckBox(Context context) {
        super(context);
        // The view registers itself as its own click listener, so a later setOnClickListener call
        // replaces the toggle.
        setOnClickListener(this);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCheckedChangedListener(MyCheckBoxCheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only clicks notify the listener; calling setSelected from code does not.
        setSelected(!isSelected());
        if (checkedChangedListener != null) {
            checkedChangedListener.onCheckBoxChanged(isSelected());
        }
    }

    public interface MyCheckBoxCheckedChangedListener {
        void onCheckBoxChanged(boolean isCheck);
    }
}
