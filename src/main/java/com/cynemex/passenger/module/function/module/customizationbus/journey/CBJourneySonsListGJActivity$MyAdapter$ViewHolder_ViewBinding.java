/*
 * Butter Knife binder for this row holder: it looks up the date/class, order-number and
 * status-name TextViews in the row and assigns them to the holder. A missing id or wrong view type
 * throws during construction, and unbind nulls the three fields.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBJourneySonsListGJActivity$MyAdapter$ViewHolder_ViewBinding<T extends CBJourneySonsListGJActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CBJourneySonsListGJActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewDateClassName = Utils.findRequiredViewAsType(source, R.id.textView_date_className, "field 'textViewDateClassName'", TextView.class);
    target.textViewOrderId = Utils.findRequiredViewAsType(source, R.id.textView_orderId, "field 'textViewOrderId'", TextView.class);
    target.textViewStatusName = Utils.findRequiredViewAsType(source, R.id.textView_statusName, "field 'textViewStatusName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so repeating the call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewDateClassName = null;
    target.textViewOrderId = null;
    target.textViewStatusName = null;

    this.target = null;
  }
}
