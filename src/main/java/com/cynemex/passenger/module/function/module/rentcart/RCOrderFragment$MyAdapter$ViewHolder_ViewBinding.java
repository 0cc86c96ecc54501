/*
 * Connects a row holder of the order list to its sixteen views. The constructor looks up each view
 * by id in the row's root view and stores it in the matching holder field. unbind sets all of
 * those fields back to null. The binding keeps a reference to the holder until unbind runs, and
 * unbind may run only once.
 */
package com.cynemex.passenger.module.function.module.rentcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCOrderFragment$MyAdapter$ViewHolder_ViewBinding<T extends RCOrderFragment.MyAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public RCOrderFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row layout or the view has another
    // type; the quoted field name identifies which field failed in that error.
    target.textViewOrderId = Utils.findRequiredViewAsType(source, R.id.textView_order_id, "field 'textViewOrderId'", TextView.class);
    target.textViewOrderState = Utils.findRequiredViewAsType(source, R.id.textView_order_state, "field 'textViewOrderState'", TextView.class);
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
  }

  @Override
  @CallSuper public void unbind() {
    // A local copy is checked so that a second unbind throws instead of writing into fields that
    // are already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewOrderId = null;
    target.textViewOrderState = null;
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

    // Dropping the holder reference lets the holder be collected and makes any later unbind call
    // throw.
    this.target = null;
  }
}
