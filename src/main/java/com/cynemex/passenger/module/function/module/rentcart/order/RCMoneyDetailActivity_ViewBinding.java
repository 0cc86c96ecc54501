/*
 * Wires the eight price text views of RCMoneyDetailActivity to views found by id under a root
 * view. The constructor assigns them into the target's package-visible fields, and unbind nulls
 * each one and then the target reference.
 */
package com.cynemex.passenger.module.function.module.rentcart.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

/**
 * T lets this binding also serve subclasses of RCMoneyDetailActivity.
 */
public class RCMoneyDetailActivity_ViewBinding<T extends RCMoneyDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public RCMoneyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or is not a TextView; the quoted
    // string names the field in that error.
    target.textViewAllPrice = Utils.findRequiredViewAsType(source, R.id.textView_all_price, "field 'textViewAllPrice'", TextView.class);
    target.textViewRentPrice = Utils.findRequiredViewAsType(source, R.id.textView_rent_price, "field 'textViewRentPrice'", TextView.class);
    target.textViewInsurePrice = Utils.findRequiredViewAsType(source, R.id.textView_insure_price, "field 'textViewInsurePrice'", TextView.class);
    target.textViewInsureDutyPrice = Utils.findRequiredViewAsType(source, R.id.textView_insureDuty_price, "field 'textViewInsureDutyPrice'", TextView.class);
    target.textViewTakePrice = Utils.findRequiredViewAsType(source, R.id.textView_take_price, "field 'textViewTakePrice'", TextView.class);
    target.textViewReplyPrice = Utils.findRequiredViewAsType(source, R.id.textView_reply_price, "field 'textViewReplyPrice'", TextView.class);
    target.textViewTakeNightPrice = Utils.findRequiredViewAsType(source, R.id.textView_take_night_price, "field 'textViewTakeNightPrice'", TextView.class);
    target.textViewReplyNightPrice = Utils.findRequiredViewAsType(source, R.id.textView_reply_night_price, "field 'textViewReplyNightPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewAllPrice = null;
    target.textViewRentPrice = null;
    target.textViewInsurePrice = null;
    target.textViewInsureDutyPrice = null;
    target.textViewTakePrice = null;
    target.textViewReplyPrice = null;
    target.textViewTakeNightPrice = null;
    target.textViewReplyNightPrice = null;

    // Dropping the target last keeps this binding from holding the activity after unbind.
    this.target = null;
  }
}
