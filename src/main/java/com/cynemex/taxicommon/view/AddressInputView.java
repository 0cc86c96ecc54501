/*
 * Compound address entry row inflated from one layout: an optional prefix field with its divider
 * line, a main input field, a delete icon, a loading indicator and a cancel label. The view
 * listens to its own children. It turns text changes in the main field, taps on delete and cancel,
 * and focus gained by either field into calls on one optional OnActionLisenter; with no listener
 * set, these events only update the view.
 */
package com.cynemex.taxicommon.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.passenger.R;

public class AddressInputView extends LinearLayout implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    public View mView;
    public ImageView imgIcon;
    public EditText edInput;

    public View loadingBar;
    public View imgDelete;

    public TextView tvCancel;

    private AddressEditTextPrefix mEdPrefix;
    private View mViewLine;

    public AddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * Receiver for the row's events: onChange gets the trimmed text of the main field, and the two
     * focus methods fire only when a field gains focus.
     */
    public interface OnActionLisenter {
        void onChange(String s);

        void onCancel();

        void onDelete();

        void onDetailEdFocused();

        void onPrefixEdFocused();
    }

    private OnActionLisenter lis;

    public void setOnActionListener(OnActionLisenter lis) {
        this.lis = lis;
    }

    private void initUI(Context context) {
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so mView and this are the same object.
        mView = LayoutInflater.from(context).inflate(R.layout.lay_addrees_input, this);
        imgIcon = (ImageView) mView.findViewById(R.id.imgIcon);

        mEdPrefix = (AddressEditTextPrefix) mView.findViewById(R.id.ed_address_input_prefix);
        mViewLine = mView.findViewById(R.id.view_address_input_line);
        initEdPrefix(mEdPrefix);
        setPrefixUIVisibility(View.VISIBLE);

        edInput = (EditText) mView.findViewById(R.id.edInput);
        loadingBar = mView.findViewById(R.id.loadingBar);
        imgDelete = mView.findViewById(R.id.imgDelete);
        tvCancel = (TextView) mView.findViewById(R.id.tvCancel);

        // Both registrations use this view, so afterTextChanged, onFocusChange and onClick below
        // receive the children's events.
        edInput.addTextChangedListener(this);
        edInput.setOnFocusChangeListener(this);

        imgDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setHint(int strRes) {
        edInput.setHint(strRes);
    }

    public void setImgIcon(int resId) {
        imgIcon.setImageResource(resId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // After trimming, input of only spaces such as "   " counts as empty: the delete icon is
        // hidden and "" is reported, and INVISIBLE keeps the icon's space so the row does not
        // shift.
        String word = s.toString().trim();
        if (word.length() == 0) {
            imgDelete.setVisibility(View.INVISIBLE);
            onChange(word);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
            onChange(word);
        }
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgDelete) {
            // Clearing fires afterTextChanged first, so the listener gets onChange("") before
            // onDelete.
            edInput.getEditableText().clear();
            onDelete();
        } else if (v.getId() == R.id.tvCancel) {
            onCancel();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Losing focus is ignored; the same handler serves both fields, told apart by view id.
        if (b && lis != null) {
            if (view.getId() == R.id.edInput) {
                lis.onDetailEdFocused();
            } else if (view.getId() == R.id.ed_address_input_prefix) {
                lis.onPrefixEdFocused();
            }
        }
    }

    private void onChange(String word) {
        if (lis != null) {
            lis.onChange(word);
        }
    }

    private void onCancel() {
        if (lis != null) {
            lis.onCancel();
        }
    }

    private void onDelete() {
        if (lis != null) {
            lis.onDelete();
        }
    }

    private void initEdPrefix(AddressEditTextPrefix edPrefix) {
        if (edPrefix != null) {
            // Turning off long click and returning false from onCreateActionMode stop the text
            // selection action mode from starting, so the prefix cannot be selected through it for
            // copy or paste.
            edPrefix.setLongClickable(false);
            edPrefix.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
            // Keeps the input method from opening its full-screen extract editor, as in landscape;
            // this call replaces any IME options set in the layout.
            edPrefix.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            edPrefix.setOnFocusChangeListener(this);
        }
    }

    public void setPrefixUIVisibility(int visibility) {
        // The field and its line change together; if either was not found in the layout, nothing
        // changes.
        if (mEdPrefix != null && mViewLine != null) {
            mEdPrefix.setVisibility(visibility);
            mViewLine.setVisibility(visibility);
        }
    }

    /**
     * True only when both the field and the line are VISIBLE; INVISIBLE or GONE on either gives
     * false.
     */
    public boolean isPrefixUIVisibility() {
        if (mEdPrefix != null && mViewLine != null) {
            if (mEdPrefix.getVisibility() == View.VISIBLE && mViewLine.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void setEdPrefixRequestFocus() {
        // Skipped while the prefix is hidden; requestFocus can then reach onFocusChange, which
        // reports onPrefixEdFocused if a listener is set.
        if (isPrefixUIVisibility()) {
            mEdPrefix.requestFocus();
            mEdPrefix.performClick();
        }
    }

    public void setEdInputRequestFocus() {
        if (edInput != null) {
            edInput.requestFocus();
            edInput.performClick();
        }
    }

    public void setEdPrefixContent(String content) {
        if (mEdPrefix != null) {
            mEdPrefix.setText(content);
        }
    }
}
