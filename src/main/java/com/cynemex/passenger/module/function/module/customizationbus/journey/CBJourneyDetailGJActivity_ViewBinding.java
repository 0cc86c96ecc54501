/*
 * Connects CBJourneyDetailGJActivity to its layout. The constructor finds each view by id and
 * writes it straight into the activity's fields, so those fields must stay non-private and in this
 * package. It also sends taps on both buttons to onViewClicked, which tells them apart by id.
 * unbind undoes all of this once; calling it a second time throws.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBJourneyDetailGJActivity_ViewBinding<T extends CBJourneyDetailGJActivity> implements Unbinder {
    /**
     * Set to null by unbind and used there to detect a second call.
     */
    protected T target;

    /**
     * These are kept only so unbind can detach the click listeners.
     */
    private View buttonUseView;
    private View buttonRefundView;

    @UiThread
    public CBJourneyDetailGJActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.textViewStatusName = Utils.findRequiredViewAsType(source, R.id.textView_statusName, "field 'textViewStatusName'", TextView.class);
        target.textViewTicketPrice = Utils.findRequiredViewAsType(source, R.id.textView_ticketPrice, "field 'textViewTicketPrice'", TextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
        target.textViewClassesName = Utils.findRequiredViewAsType(source, R.id.textView_classesName, "field 'textViewClassesName'", TextView.class);
        target.textViewDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_departureTime, "field 'textViewDepartureTime'", TextView.class);
        target.textViewBeginSiteName = Utils.findRequiredViewAsType(source, R.id.textView_beginSiteName, "field 'textViewBeginSiteName'", TextView.class);
        target.textViewEndSiteName = Utils.findRequiredViewAsType(source, R.id.textView_endSiteName, "field 'textViewEndSiteName'", TextView.class);
        target.linearLayout_button = Utils.findRequiredViewAsType(source, R.id.linearLayout_buttons, "field 'linearLayout_button'", LinearLayout.class);

        View view;

        // Both buttons share one handler method. The debouncing listener ignores a second tap that
        // arrives right after the first.
        view = Utils.findRequiredView(source, R.id.button_use, "method 'onViewClicked'");
        buttonUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_refund, "method 'onViewClicked'");
        buttonRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewStatusName = null;
        target.textViewTicketPrice = null;
        target.textViewDate = null;
        target.textViewClassesName = null;
        target.textViewDepartureTime = null;
        target.textViewBeginSiteName = null;
        target.textViewEndSiteName = null;
        target.linearLayout_button = null;

        // Clearing the listeners stops the buttons from holding the activity through the captured
        // target.
        buttonUseView.setOnClickListener(null);
        buttonUseView = null;
        buttonRefundView.setOnClickListener(null);
        buttonRefundView = null;

        this.target = null;
    }
}
