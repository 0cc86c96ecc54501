/*
 * Connects RCStoreDetailActivity to its layout. The constructor looks up the banner container and
 * the four text views by id and sends clicks on the reserve button to onViewClicked; unbind
 * reverses both.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class RCStoreDetailActivity_ViewBinding<T extends RCStoreDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the listener set on the reserve button.
   */
  private View buttonReserveView;

  @UiThread
  public RCStoreDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the description string names the
    // field in the error raised when it does not.
    target.linearLayoutBanner = Utils.findRequiredViewAsType(source, R.id.linearLayout_banner, "field 'linearLayoutBanner'", LinearLayout.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", TextView.class);
    target.textViewTel = Utils.findRequiredViewAsType(source, R.id.textView_tel, "field 'textViewTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_reserve, "method 'onViewClicked'");
    buttonReserveView = view;
    // The debouncing wrapper drops a click that arrives before the previous one has finished,
    // which limits how often quick repeated taps reach onViewClicked.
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
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayoutBanner = null;
    target.textViewName = null;
    target.textViewTime = null;
    target.textViewAddress = null;
    target.textViewTel = null;

    // Detaches the listener before the reference is dropped, so the button no longer calls into
    // the activity.
    buttonReserveView.setOnClickListener(null);
    buttonReserveView = null;

    // Clearing target last is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
