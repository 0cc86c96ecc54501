/*
 * Binds the two text views of a store-list row holder and later clears them. The constructor looks
 * up textView_name and textView_address in the given row view and fails if either is missing or
 * has the wrong type. unbind nulls both fields and drops the target.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCStoreListFragment$MyAdapter$ViewHolder_ViewBinding<T extends RCStoreListFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RCStoreListFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewName = null;
    target.textViewAddress = null;

    this.target = null;
  }
}
