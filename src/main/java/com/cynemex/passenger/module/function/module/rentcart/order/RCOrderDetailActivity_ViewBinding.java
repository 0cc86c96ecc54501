/*
 * Connects RCOrderDetailActivity's annotated fields to views found in a given source view, and
 * routes pay-button clicks to onViewClicked. The constructor looks up each id, checks that the
 * view exists and has the expected type, and writes it into the target's field. unbind reverses
 * this: it nulls each field, detaches the click listener and drops the target. unbind may run only
 * once per binding; a second call finds target null and throws.
 */
package com.cynemex.passenger.module.function.module.rentcart.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCOrderDetailActivity_ViewBinding<T extends RCOrderDetailActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks this binding as cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after target.buttonPay has been
   * nulled.
   */
  private View buttonPayView;

  @UiThread
  public RCOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or if the view is not of the
    // given class. The quoted text names the field in that error.
    target.textViewOrderState1 = Utils.findRequiredViewAsType(source, R.id.textView_order_state1, "field 'textViewOrderState1'", TextView.class);
    target.textViewCashPrice = Utils.findRequiredViewAsType(source, R.id.textView_cash_price, "field 'textViewCashPrice'", TextView.class);
    target.textViewRentType = Utils.findRequiredViewAsType(source, R.id.textView_rent_type, "field 'textViewRentType'", TextView.class);
    target.textViewPayMode = Utils.findRequiredViewAsType(source, R.id.textView_pay_mode, "field 'textViewPayMode'", TextView.class);
    target.textViewOrderId = Utils.findRequiredViewAsType(source, R.id.textView_order_id, "field 'textViewOrderId'", TextView.class);
    target.textViewOrderState2 = Utils.findRequiredViewAsType(source, R.id.textView_order_state2, "field 'textViewOrderState2'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textView_desc, "field 'textViewDesc'", TextView.class);
    target.textViewBeginDate = Utils.findRequiredViewAsType(source, R.id.textView_begin_date, "field 'textViewBeginDate'", TextView.class);
    target.textViewBeginTime = Utils.findRequiredViewAsType(source, R.id.textView_begin_time, "field 'textViewBeginTime'", TextView.class);
    target.textViewDays = Utils.findRequiredViewAsType(source, R.id.textView_days, "field 'textViewDays'", TextView.class);
    target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textView_end_date, "field 'textViewEndDate'", TextView.class);
    target.textViewEndTime = Utils.findRequiredViewAsType(source, R.id.textView_end_time, "field 'textViewEndTime'", TextView.class);
    target.textViewBeginType = Utils.findRequiredViewAsType(source, R.id.textView_begin_type, "field 'textViewBeginType'", TextView.class);
    target.textViewBeginCity = Utils.findRequiredViewAsType(source, R.id.textView_begin_city, "field 'textViewBeginCity'", TextView.class);
    target.textViewBeginAddress = Utils.findRequiredViewAsType(source, R.id.textView_begin_address, "field 'textViewBeginAddress'", TextView.class);
    target.textViewEndType = Utils.findRequiredViewAsType(source, R.id.textView_end_type, "field 'textViewEndType'", TextView.class);
    target.textViewEndCity = Utils.findRequiredViewAsType(source, R.id.textView_end_city, "field 'textViewEndCity'", TextView.class);
    target.textViewEndAddress = Utils.findRequiredViewAsType(source, R.id.textView_end_address, "field 'textViewEndAddress'", TextView.class);
    target.textViewRentPrice = Utils.findRequiredViewAsType(source, R.id.textView_rent_price, "field 'textViewRentPrice'", TextView.class);
    target.textViewInsurePrice = Utils.findRequiredViewAsType(source, R.id.textView_insure_price, "field 'textViewInsurePrice'", TextView.class);
    target.textViewInsureDutyPrice = Utils.findRequiredViewAsType(source, R.id.textView_insureDuty_price, "field 'textViewInsureDutyPrice'", TextView.class);
    target.textViewTakePrice = Utils.findRequiredViewAsType(source, R.id.textView_take_price, "field 'textViewTakePrice'", TextView.class);
    target.textViewReplyPrice = Utils.findRequiredViewAsType(source, R.id.textView_reply_price, "field 'textViewReplyPrice'", TextView.class);
    target.textViewTakeNightPrice = Utils.findRequiredViewAsType(source, R.id.textView_take_night_price, "field 'textViewTakeNightPrice'", TextView.class);
    target.textViewReplyNightPrice = Utils.findRequiredViewAsType(source, R.id.textView_reply_night_price, "field 'textViewReplyNightPrice'", TextView.class);
    target.textViewAllPrice = Utils.findRequiredViewAsType(source, R.id.textView_all_price, "field 'textViewAllPrice'", TextView.class);
    // The pay button is fetched as a plain View first. That single reference is then cast into the
    // Button field, stored for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.button_pay, "field 'buttonPay' and method 'onViewClicked'");
    target.buttonPay = Utils.castView(view, R.id.button_pay, "field 'buttonPay'", Button.class);
    buttonPayView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and passes the rest to onViewClicked
    // with the clicked view, which is the view whose id that method switches on.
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
    // The target is copied locally and checked first, so a second unbind throws before touching
    // any field.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set to null so the activity keeps no references to views from the
    // unbound layout.
    target.textViewOrderState1 = null;
    target.textViewCashPrice = null;
    target.textViewRentType = null;
    target.textViewPayMode = null;
    target.textViewOrderId = null;
    target.textViewOrderState2 = null;
    target.imageView = null;
    target.textViewName = null;
    target.textViewDesc = null;
    target.textViewBeginDate = null;
    target.textViewBeginTime = null;
    target.textViewDays = null;
    target.textViewEndDate = null;
    target.textViewEndTime = null;
    target.textViewBeginType = null;
    target.textViewBeginCity = null;
    target.textViewBeginAddress = null;
    target.textViewEndType = null;
    target.textViewEndCity = null;
    target.textViewEndAddress = null;
    target.textViewRentPrice = null;
    target.textViewInsurePrice = null;
    target.textViewInsureDutyPrice = null;
    target.textViewTakePrice = null;
    target.textViewReplyPrice = null;
    target.textViewTakeNightPrice = null;
    target.textViewReplyNightPrice = null;
    target.textViewAllPrice = null;
    target.buttonPay = null;

    // Clearing the listener removes the button's path back to target through the click callback.
    // This must happen before buttonPayView is dropped, since it is the only remaining reference
    // to the button.
    buttonPayView.setOnClickListener(null);
    buttonPayView = null;

    this.target = null;
  }
}
