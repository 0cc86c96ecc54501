/*
 * Connects CBJourneyDetailUseActivity to its layout by writing the found views into its
 * non-private fields and routing taps on the image button to onViewClicked. unbind reverses this
 * and throws if called twice.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBJourneyDetailUseActivity_ViewBinding<T extends CBJourneyDetailUseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View imageViewButtonView;

    @UiThread
    public CBJourneyDetailUseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.textViewClassesName = Utils.findRequiredViewAsType(source, R.id.textView_classesName, "field 'textViewClassesName'", TextView.class);
        target.textViewBeginSiteName = Utils.findRequiredViewAsType(source, R.id.textView_beginSiteName, "field 'textViewBeginSiteName'", TextView.class);
        target.textViewEndSiteName = Utils.findRequiredViewAsType(source, R.id.textView_endSiteName, "field 'textViewEndSiteName'", TextView.class);
        target.textViewDepartTime = Utils.findRequiredViewAsType(source, R.id.textView_departTime, "field 'textViewDepartTime'", TextView.class);

        View view;

        // One lookup serves both the field and the listener. castView throws if the view found
        // there is not an ImageView.
        view = Utils.findRequiredView(source, R.id.imageView_button, "field 'imageViewButton' and method 'onViewClicked'");
        target.imageViewButton = Utils.castView(view, R.id.imageView_button, "field 'imageViewButton'", ImageView.class);
        imageViewButtonView = view;
        // Debouncing ignores a tap that follows the previous one too closely, on top of the
        // activity's own checking flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.textViewButton = Utils.findRequiredViewAsType(source, R.id.textView_button, "field 'textViewButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewClassesName = null;
        target.textViewBeginSiteName = null;
        target.textViewEndSiteName = null;
        target.textViewDepartTime = null;
        target.imageViewButton = null;
        target.textViewButton = null;

        // Removing the listener lets the view drop its reference to the activity.
        imageViewButtonView.setOnClickListener(null);
        imageViewButtonView = null;

        this.target = null;
    }
}
