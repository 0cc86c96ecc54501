/*
 * Connects CBLineDetailGJActivity's annotated fields and its buy-button handler to views found
 * under a given root view, and undoes that on unbind.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CBLineDetailGJActivity_ViewBinding<T extends CBLineDetailGJActivity> implements Unbinder {
  protected T target;

  private View view2131689711;

  @UiThread
  public CBLineDetailGJActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or is of another type, so
    // layout mismatches show up at bind time.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.linearLayoutDepartureTime = Utils.findRequiredViewAsType(source, R.id.linearLayout_departureTime, "field 'linearLayoutDepartureTime'", LinearLayout.class);
    target.textViewDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_departureTime, "field 'textViewDepartureTime'", TextView.class);
    target.linearLayoutSites = Utils.findRequiredViewAsType(source, R.id.linearLayout_sites, "field 'linearLayoutSites'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_buy, "method 'onViewClicked'");
    view2131689711 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps reaches
    // onViewClicked once.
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
    T target = this.target;
    // A second unbind is rejected because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagFlowLayout = null;
    target.linearLayoutDepartureTime = null;
    target.textViewDepartureTime = null;
    target.linearLayoutSites = null;

    // Removing the listener stops the button from calling into an activity whose view fields are
    // already null.
    view2131689711.setOnClickListener(null);
    view2131689711 = null;

    this.target = null;
  }
}
