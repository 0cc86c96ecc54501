/*
 * Connects the activity's view fields and click handlers to views found under a source view, and
 * undoes that on unbind. The constructor looks up each view by id, stores it in the target's
 * field, and attaches debounced click listeners to frameLayout_current and button_confirm that
 * forward to onViewClicked. unbind nulls those fields, detaches both listeners, and drops the
 * target, so a second unbind throws.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.cynemex.passenger.R;

/**
 * T lets the same binding serve subclasses of the activity.
 */
public class CBBuyTicketBCActivity_ViewBinding<T extends CBBuyTicketBCActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131689685;

  private View view2131689693;

  @UiThread
  public CBBuyTicketBCActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonMonth = Utils.findRequiredViewAsType(source, R.id.radioButton_month, "field 'radioButtonMonth'", RadioButton.class);
    target.textViewDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_departureTime, "field 'textViewDepartureTime'", TextView.class);
    target.textViewBackDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_backDepartureTime, "field 'textViewBackDepartureTime'", TextView.class);
    target.textViewSitesBegin = Utils.findRequiredViewAsType(source, R.id.textView_sites_begin, "field 'textViewSitesBegin'", TextView.class);
    target.textViewSitesEnd = Utils.findRequiredViewAsType(source, R.id.textView_sites_end, "field 'textViewSitesEnd'", TextView.class);
    target.textViewMonth = Utils.findRequiredViewAsType(source, R.id.textView_month, "field 'textViewMonth'", TextView.class);
    target.textViewYear = Utils.findRequiredViewAsType(source, R.id.textView_year, "field 'textViewYear'", TextView.class);
    target.textViewCurrentDay = Utils.findRequiredViewAsType(source, R.id.textView_current_day, "field 'textViewCurrentDay'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.frameLayout_current, "method 'onViewClicked'");
    view2131689685 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onViewClicked'");
    view2131689693 = view;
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
    // target is null only after a previous unbind, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewPrice = null;
    target.radioGroup = null;
    target.radioButtonMonth = null;
    target.textViewDepartureTime = null;
    target.textViewBackDepartureTime = null;
    target.textViewSitesBegin = null;
    target.textViewSitesEnd = null;
    target.textViewMonth = null;
    target.textViewYear = null;
    target.textViewCurrentDay = null;
    target.calendarView = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;

    this.target = null;
  }
}
