/*
 * An EditText that never takes keyboard input, so its text can only be set from code.
 */
package com.cynemex.taxicommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 地址前缀(城市+区域)输入框：内容只由前缀弹窗选择后设置，获得焦点不弹出软键盘、不接受键盘输入
 */
public class AddressEditTextPrefix extends EditText {

    public AddressEditTextPrefix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning false tells the input method this view isn't a text editor, so no soft
        // keyboard opens.
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return null;
    }
}
