/*
 * Connects the activity's annotated fields to views inside the given root view and routes clicks
 * on the four image views and the upload button to onViewClicked. The constructor looks up each
 * required view by id, stores it on the target, and attaches a debouncing click listener. unbind
 * undoes this: it nulls the target's view fields, removes each listener, and clears the target.
 * The target reference is the state the constructor and unbind share.
 */
package com.cynemex.passenger.module.function.module.rentcart.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCIdentificationActivity_ViewBinding<T extends RCIdentificationActivity> implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings were already cleared.
     */
    protected T target;

    /**
     * These five fields keep the click-bound views so unbind can remove their listeners after the
     * target's own fields have been nulled.
     */
    private View view2131689842;
    private View view2131689843;
    private View view2131689844;
    private View view2131689845;
    private View view2131689835;

    @UiThread
    public RCIdentificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Views without click handlers are fetched and cast in one step. A missing view or a wrong
        // type fails here, with the quoted field description in the error.
        target.linearLayoutWeikaishi = Utils.findRequiredViewAsType(source, R.id.linearLayout_weikaishi, "field 'linearLayoutWeikaishi'", LinearLayout.class);
        target.linearLayoutWeitongguo = Utils.findRequiredViewAsType(source, R.id.linearLayout_weitongguo, "field 'linearLayoutWeitongguo'", LinearLayout.class);
        target.linearLayoutDengdai = Utils.findRequiredViewAsType(source, R.id.linearLayout_dengdai, "field 'linearLayoutDengdai'", LinearLayout.class);
        target.linearLayoutTongguo = Utils.findRequiredViewAsType(source, R.id.linearLayout_tongguo, "field 'linearLayoutTongguo'", LinearLayout.class);
        target.textViewFailReason = Utils.findRequiredViewAsType(source, R.id.textView_failReason, "field 'textViewFailReason'", TextView.class);
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
        target.editTextIdcard = Utils.findRequiredViewAsType(source, R.id.editText_idcard, "field 'editTextIdcard'", EditText.class);
        // Click-bound views are first fetched as a plain View and then cast. The same reference
        // goes to both the target field and the local field, so the listener can be removed later.
        View view = Utils.findRequiredView(source, R.id.imageView_idcard_front, "field 'imageViewIdcardFront' and method 'onViewClicked'");
        target.imageViewIdcardFront = Utils.castView(view, R.id.imageView_idcard_front, "field 'imageViewIdcardFront'", ImageView.class);
        view2131689842 = view;
        // The ButterKnife debouncing listener ignores clicks that come too quickly after another,
        // so a fast double tap opens the picker or submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_idcard_reverse, "field 'imageViewIdcardReverse' and method 'onViewClicked'");
        target.imageViewIdcardReverse = Utils.castView(view, R.id.imageView_idcard_reverse, "field 'imageViewIdcardReverse'", ImageView.class);
        view2131689843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_licence_front, "field 'imageViewLicenceFront' and method 'onViewClicked'");
        target.imageViewLicenceFront = Utils.castView(view, R.id.imageView_licence_front, "field 'imageViewLicenceFront'", ImageView.class);
        view2131689844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_licence_reverse, "field 'imageViewLicenceReverse' and method 'onViewClicked'");
        target.imageViewLicenceReverse = Utils.castView(view, R.id.imageView_licence_reverse, "field 'imageViewLicenceReverse'", ImageView.class);
        view2131689845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The upload button is bound the same way and shares the same onViewClicked entry point,
        // which separates the cases by view id.
        view = Utils.findRequiredView(source, R.id.button_upload, "field 'buttonUpload' and method 'onViewClicked'");
        target.buttonUpload = Utils.castView(view, R.id.button_upload, "field 'buttonUpload'", Button.class);
        view2131689835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call, or one after the target was cleared, throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops the activity's references to the views.
        target.linearLayoutWeikaishi = null;
        target.linearLayoutWeitongguo = null;
        target.linearLayoutDengdai = null;
        target.linearLayoutTongguo = null;
        target.textViewFailReason = null;
        target.editTextName = null;
        target.editTextIdcard = null;
        target.imageViewIdcardFront = null;
        target.imageViewIdcardReverse = null;
        target.imageViewLicenceFront = null;
        target.imageViewLicenceReverse = null;
        target.buttonUpload = null;

        // Each listener is removed before the stored view is dropped, because these anonymous
        // listeners hold the target.
        view2131689842.setOnClickListener(null);
        view2131689842 = null;
        view2131689843.setOnClickListener(null);
        view2131689843 = null;
        view2131689844.setOnClickListener(null);
        view2131689844 = null;
        view2131689845.setOnClickListener(null);
        view2131689845 = null;
        view2131689835.setOnClickListener(null);
        view2131689835 = null;

        // Clearing the target last is what makes any later unbind call throw.
        this.target = null;
    }
}
