/*
 * Links RCCarDetailActivity's annotated view fields and its confirm handler to the views of an
 * inflated layout, and undoes that link on unbind. The constructor finds each required view by id
 * in source, casts it to the field's type, and stores it on target. It then puts a debouncing
 * click listener on the confirm button that forwards clicks to target.onViewClicked. unbind clears
 * every view field, removes that listener and drops target. A second unbind call therefore throws
 * IllegalStateException. All ids here come from com.cynemex.passenger.R.
 */
package com.cynemex.passenger.module.function.module.rentcart.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCCarDetailActivity_ViewBinding<T extends RCCarDetailActivity> implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Keeps the confirm button so unbind can remove its listener after the view fields are
     * cleared.
     */
    private View buttonConfirmView;

    @UiThread
    public RCCarDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails if the id is missing from source or the view is not of the given
        // class. The quoted field name only labels that failure.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
        target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textView_desc, "field 'textViewDesc'", TextView.class);
        target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
        target.textViewDriverPrice = Utils.findRequiredViewAsType(source, R.id.textView_driver_price, "field 'textViewDriverPrice'", TextView.class);
        target.textViewWeekPrice = Utils.findRequiredViewAsType(source, R.id.textView_weekPrice, "field 'textViewWeekPrice'", TextView.class);
        target.textViewSubMonthPrice = Utils.findRequiredViewAsType(source, R.id.textView_subMonthPrice, "field 'textViewSubMonthPrice'", TextView.class);
        target.textViewMonthPrice = Utils.findRequiredViewAsType(source, R.id.textView_monthPrice, "field 'textViewMonthPrice'", TextView.class);
        target.textViewInsurePrice = Utils.findRequiredViewAsType(source, R.id.textView_insurePrice, "field 'textViewInsurePrice'", TextView.class);
        target.textViewBreakPrice = Utils.findRequiredViewAsType(source, R.id.textView_breakPrice, "field 'textViewBreakPrice'", TextView.class);
        target.textViewCashPrice = Utils.findRequiredViewAsType(source, R.id.textView_cashPrice, "field 'textViewCashPrice'", TextView.class);
        target.textViewLimitMil = Utils.findRequiredViewAsType(source, R.id.textView_limitMil, "field 'textViewLimitMil'", TextView.class);
        target.textViewTimeOutMilPrice = Utils.findRequiredViewAsType(source, R.id.textView_timeOutMilPrice, "field 'textViewTimeOutMilPrice'", TextView.class);
        target.textViewInsureDutyPrice = Utils.findRequiredViewAsType(source, R.id.textView_insureDutyPrice, "field 'textViewInsureDutyPrice'", TextView.class);
        target.textViewTimeOutPrice = Utils.findRequiredViewAsType(source, R.id.textView_timeOutPrice, "field 'textViewTimeOutPrice'", TextView.class);
        target.textViewDriverMonthPrice = Utils.findRequiredViewAsType(source, R.id.textView_driverMonthPrice, "field 'textViewDriverMonthPrice'", TextView.class);
        target.textViewDriverInsurePrice = Utils.findRequiredViewAsType(source, R.id.textView_driverInsurePrice, "field 'textViewDriverInsurePrice'", TextView.class);
        target.textViewDriverLimitMil = Utils.findRequiredViewAsType(source, R.id.textView_driverLimitMil, "field 'textViewDriverLimitMil'", TextView.class);
        target.textViewDriverTimeOutMilPrice = Utils.findRequiredViewAsType(source, R.id.textView_driverTimeOutMilPrice, "field 'textViewDriverTimeOutMilPrice'", TextView.class);
        target.textViewDriverTimeOutPrice = Utils.findRequiredViewAsType(source, R.id.textView_driverTimeOutPrice, "field 'textViewDriverTimeOutPrice'", TextView.class);
        target.textViewNightPrice = Utils.findRequiredViewAsType(source, R.id.textView_nightPrice, "field 'textViewNightPrice'", TextView.class);
        target.textViewStoreEndTime = Utils.findRequiredViewAsType(source, R.id.textView_storeEndTime, "field 'textViewStoreEndTime'", TextView.class);
        target.textViewStoreBeginTime = Utils.findRequiredViewAsType(source, R.id.textView_storeBeginTime, "field 'textViewStoreBeginTime'", TextView.class);
        target.textViewCashPriceOther = Utils.findRequiredViewAsType(source, R.id.textView_cashPrice_other, "field 'textViewCashPriceOther'", TextView.class);
        // One local is reused for the clicked view, which is stored in buttonConfirmView before
        // its listener is set.
        View view;
        // The quoted method name labels the failure if the confirm button is missing.
        view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onViewClicked'");
        buttonConfirmView = view;
        // The debouncing listener ignores clicks that arrive right after a handled one, so a quick
        // double tap starts the order screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so the handler's check against
                // button_confirm matches.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, since the fields and the button reference are already null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each view field means the activity no longer holds the views once the bindings
        // are released.
        target.imageView = null;
        target.textViewName = null;
        target.textViewDesc = null;
        target.textViewPrice = null;
        target.textViewDriverPrice = null;
        target.textViewWeekPrice = null;
        target.textViewSubMonthPrice = null;
        target.textViewMonthPrice = null;
        target.textViewInsurePrice = null;
        target.textViewBreakPrice = null;
        target.textViewCashPrice = null;
        target.textViewLimitMil = null;
        target.textViewTimeOutMilPrice = null;
        target.textViewInsureDutyPrice = null;
        target.textViewTimeOutPrice = null;
        target.textViewDriverMonthPrice = null;
        target.textViewDriverInsurePrice = null;
        target.textViewDriverLimitMil = null;
        target.textViewDriverTimeOutMilPrice = null;
        target.textViewDriverTimeOutPrice = null;
        target.textViewNightPrice = null;
        target.textViewStoreEndTime = null;
        target.textViewStoreBeginTime = null;
        target.textViewCashPriceOther = null;

        // The listener is removed before the reference is dropped, so the button can no longer
        // call back into the activity.
        buttonConfirmView.setOnClickListener(null);
        buttonConfirmView = null;

        // Setting target to null is what the guard above checks on any later unbind call.
        this.target = null;
    }
}
