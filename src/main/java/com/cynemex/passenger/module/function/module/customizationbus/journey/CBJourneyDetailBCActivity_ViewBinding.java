/*
 * Finds the nine display views of the CBJourneyDetailBCActivity layout and assigns them to the
 * activity's fields. Taps on the use and refund buttons go to the activity's onViewClicked, which
 * tells them apart by view id. The two buttons are kept in private fields so that unbind can
 * detach their listeners. unbind then clears every bound field and can run once, throwing on any
 * later call.
 */
package com.cynemex.passenger.module.function.module.customizationbus.journey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBJourneyDetailBCActivity_ViewBinding<T extends CBJourneyDetailBCActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields hold the use and refund buttons found below. The activity has no fields for
   * them, so this is the only reference unbind has for removing their listeners.
   */
  private View view2131689706;

  private View view2131689707;

  @UiThread
  public CBJourneyDetailBCActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textView_count, "field 'textViewCount'", TextView.class);
    target.textViewTicketPrice = Utils.findRequiredViewAsType(source, R.id.textView_ticketPrice, "field 'textViewTicketPrice'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    target.textViewClassesName = Utils.findRequiredViewAsType(source, R.id.textView_classesName, "field 'textViewClassesName'", TextView.class);
    target.textViewDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_departureTime, "field 'textViewDepartureTime'", TextView.class);
    target.textViewBackDepartTime = Utils.findRequiredViewAsType(source, R.id.textView_backDepartTime, "field 'textViewBackDepartTime'", TextView.class);
    target.textViewBeginSiteName = Utils.findRequiredViewAsType(source, R.id.textView_beginSiteName, "field 'textViewBeginSiteName'", TextView.class);
    target.textViewEndSiteName = Utils.findRequiredViewAsType(source, R.id.textView_endSiteName, "field 'textViewEndSiteName'", TextView.class);
    // The layout id linearLayout_buttons fills the field linearLayout_button, which the activity
    // shows or hides depending on pay status and remaining rides.
    target.linearLayout_button = Utils.findRequiredViewAsType(source, R.id.linearLayout_buttons, "field 'linearLayout_button'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_use, "method 'onViewClicked'");
    view2131689706 = view;
    // The listener forwards the clicked view itself as p0, so onViewClicked reads the button_use
    // id from it to choose the use branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_refund, "method 'onViewClicked'");
    view2131689707 = view;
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
    // A null target means unbind has already run. Throwing here keeps a second call from reaching
    // the listener fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewCount = null;
    target.textViewTicketPrice = null;
    target.textViewDate = null;
    target.textViewClassesName = null;
    target.textViewDepartureTime = null;
    target.textViewBackDepartTime = null;
    target.textViewBeginSiteName = null;
    target.textViewEndSiteName = null;
    target.linearLayout_button = null;

    // Each listener is removed before its field is nulled, which releases the anonymous listeners
    // that keep target reachable from the buttons.
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;

    this.target = null;
  }
}
