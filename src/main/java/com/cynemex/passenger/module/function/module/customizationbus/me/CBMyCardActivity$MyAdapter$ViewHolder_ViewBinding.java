/*
 * Wires one card row's eight widgets into a CBMyCardActivity.MyAdapter.ViewHolder and clears them
 * again on unbind. The constructor looks up each id in the row view and assigns it to the matching
 * holder field. unbind nulls the same fields and the stored target, so it can succeed only once.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

/**
 * Binds the ViewHolder's fields to the views of one cb_item_card row, using ids from
 * com.cynemex.passenger.R.
 */
public class CBMyCardActivity$MyAdapter$ViewHolder_ViewBinding<T extends CBMyCardActivity.MyAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is set by the constructor and nulled by unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  @UiThread
  public CBMyCardActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.imageViewBgStatus = Utils.findRequiredViewAsType(source, R.id.imageView_bg_status, "field 'imageViewBgStatus'", ImageView.class);
    target.textViewCardName = Utils.findRequiredViewAsType(source, R.id.textView_cardName, "field 'textViewCardName'", TextView.class);
    target.textViewValidDate = Utils.findRequiredViewAsType(source, R.id.textView_validDate, "field 'textViewValidDate'", TextView.class);
    target.textViewBalanceTitle = Utils.findRequiredViewAsType(source, R.id.textView_balance_title, "field 'textViewBalanceTitle'", TextView.class);
    target.textViewBalance = Utils.findRequiredViewAsType(source, R.id.textView_balance, "field 'textViewBalance'", TextView.class);
    target.textViewBalanceDay = Utils.findRequiredViewAsType(source, R.id.textView_balanceDay, "field 'textViewBalanceDay'", TextView.class);
    target.textViewStartTime = Utils.findRequiredViewAsType(source, R.id.textView_startTime, "field 'textViewStartTime'", TextView.class);
    target.imageViewIcStatus = Utils.findRequiredViewAsType(source, R.id.imageView_ic_status, "field 'imageViewIcStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBgStatus = null;
    target.textViewCardName = null;
    target.textViewValidDate = null;
    target.textViewBalanceTitle = null;
    target.textViewBalance = null;
    target.textViewBalanceDay = null;
    target.textViewStartTime = null;
    target.imageViewIcStatus = null;

    this.target = null;
  }
}
