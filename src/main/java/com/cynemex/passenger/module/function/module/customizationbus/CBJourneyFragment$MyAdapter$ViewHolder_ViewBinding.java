/*
 * Wires the seven views of a journey list row into a CBJourneyFragment.MyAdapter.ViewHolder and
 * releases them again, as ButterKnife's binding for that holder. The constructor looks up each
 * view by id under the row's root view and stores it in the matching holder field. unbind nulls
 * every one of those fields and then its own target, so it can run only once per binding.
 */
package com.cynemex.passenger.module.function.module.customizationbus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBJourneyFragment$MyAdapter$ViewHolder_ViewBinding<T extends CBJourneyFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CBJourneyFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the row
    // layout or the view is not of the given class, so the row layout must keep these ids and
    // widget types.
    target.textViewCTime = Utils.findRequiredViewAsType(source, R.id.textView_ctime, "field 'textViewCTime'", TextView.class);
    target.textViewStatusName = Utils.findRequiredViewAsType(source, R.id.textView_statusName, "field 'textViewStatusName'", TextView.class);
    target.textViewBeginSiteName = Utils.findRequiredViewAsType(source, R.id.textView_beginSiteName, "field 'textViewBeginSiteName'", TextView.class);
    target.textViewEndSiteName = Utils.findRequiredViewAsType(source, R.id.textView_endSiteName, "field 'textViewEndSiteName'", TextView.class);
    target.textViewTicketPrice = Utils.findRequiredViewAsType(source, R.id.textView_ticketPrice, "field 'textViewTicketPrice'", TextView.class);
    target.buttonPay = Utils.findRequiredViewAsType(source, R.id.button_pay, "field 'buttonPay'", Button.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.textView_type, "field 'textViewType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewCTime = null;
    target.textViewStatusName = null;
    target.textViewBeginSiteName = null;
    target.textViewEndSiteName = null;
    target.textViewTicketPrice = null;
    target.buttonPay = null;
    target.textViewType = null;

    this.target = null;
  }
}
