/*
 * Connects RCCarMoreActivity's tagFlowLayout field to the view with id tagFlowLayout inside the
 * given source view, and clears that link again on unbind. A missing view, or a view of the wrong
 * type, makes construction fail.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RCCarMoreActivity_ViewBinding<T extends RCCarMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RCCarMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagFlowLayout = null;

    this.target = null;
  }
}
