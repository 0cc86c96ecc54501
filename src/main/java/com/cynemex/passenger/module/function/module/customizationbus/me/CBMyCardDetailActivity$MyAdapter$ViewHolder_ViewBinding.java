/*
 * Binds the two price and pay-time TextView fields of a card-detail list row holder to views found
 * in the inflated row, and clears them again on unbind. The constructor fills the holder's fields,
 * and unbind nulls them.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBMyCardDetailActivity$MyAdapter$ViewHolder_ViewBinding<T extends CBMyCardDetailActivity.MyAdapter.ViewHolder> implements Unbinder
{
  protected T target;

  @UiThread
  public CBMyCardDetailActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    target.textViewTotalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textViewTotalPrice'", TextView.class);
    target.textViewPayTime = Utils.findRequiredViewAsType(source, R.id.textView_payTime, "field 'textViewPayTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTotalPrice = null;
    target.textViewPayTime = null;

    this.target = null;
  }
}
