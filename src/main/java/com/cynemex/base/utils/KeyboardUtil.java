/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding uses the view's window
 * token, so any view in the window works; showing asks for focus first because showSoftInput acts
 * on the focused view.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示隐藏
 */
public class KeyboardUtil {

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void ShowKeyboard(EditText v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
