/*
 * Wires RCUserInfoActivity's two fields to views found by id under a root view, and clears them
 * again on unbind.
 */
package com.cynemex.passenger.module.function.module.rentcart.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCUserInfoActivity_ViewBinding<T extends RCUserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RCUserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name labels that error.
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageView_head, "field 'imageViewHead'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewHead = null;
    target.textViewName = null;

    this.target = null;
  }
}
