/*
 * Binds the line detail screen's two departure time views and its stop container by resource id.
 * It also attaches a debouncing click listener that forwards buy button taps to onViewClicked.
 * unbind clears the fields and removes the listener; it works only once, and a second call throws.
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

public class CBLineDetailBCActivity_ViewBinding<T extends CBLineDetailBCActivity> implements Unbinder {
  protected T target;

  private View buttonBuyView;

  @UiThread
  public CBLineDetailBCActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_departureTime, "field 'textViewDepartureTime'", TextView.class);
    target.textViewBackDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_backDepartureTime, "field 'textViewBackDepartureTime'", TextView.class);
    target.linearLayoutSites = Utils.findRequiredViewAsType(source, R.id.linearLayout_sites, "field 'linearLayoutSites'", LinearLayout.class);
    // Lookup fails if the button is missing; the quoted text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.button_buy, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener later.
    buttonBuyView = view;
    view
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewDepartureTime = null;
    target.textViewBackDepartureTime = null;
    target.linearLayoutSites = null;

    // Removing the listener drops its reference to the target activity.
    buttonBuyView.setOnClickListener(null);
    buttonBuyView = null;

    this.target = null;
  }
}
