/*
 * Connects CBBuyTicketGJActivity to its layout. The constructor looks up each annotated view by id
 * inside the given source view and assigns it to the activity's field, then routes clicks on
 * frameLayout_current and button_confirm to onViewClicked. The two clickable views are kept so
 * that unbind can detach their listeners. unbind clears every field and the target, and a second
 * call throws IllegalStateException.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.cynemex.passenger.R;

public class CBBuyTicketGJActivity_ViewBinding<T extends CBBuyTicketGJActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the frameLayout_current view.
   */
  private View view2131689685;

  /**
   * Held only so unbind can remove the click listener from the button_confirm view.
   */
  private View view2131689693;

  @UiThread
  public CBBuyTicketGJActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: the description string names the field in the error raised when the
    // id is missing or has another type.
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
    target.textViewClasses = Utils.findRequiredViewAsType(source, R.id.textView_classes, "field 'textViewClasses'", TextView.class);
    target.textViewDepartureTime = Utils.findRequiredViewAsType(source, R.id.textView_departureTime, "field 'textViewDepartureTime'", TextView.class);
    target.textViewSitesBegin = Utils.findRequiredViewAsType(source, R.id.textView_sites_begin, "field 'textViewSitesBegin'", TextView.class);
    target.textViewSitesEnd = Utils.findRequiredViewAsType(source, R.id.textView_sites_end, "field 'textViewSitesEnd'", TextView.class);
    target.textViewMonth = Utils.findRequiredViewAsType(source, R.id.textView_month, "field 'textViewMonth'", TextView.class);
    target.textViewYear = Utils.findRequiredViewAsType(source, R.id.textView_year, "field 'textViewYear'", TextView.class);
    target.textViewCurrentDay = Utils.findRequiredViewAsType(source, R.id.textView_current_day, "field 'textViewCurrentDay'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.frameLayout_current, "method 'onViewClicked'");
    view2131689685 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before forwarding a click to the
    // activity.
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
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewPrice = null;
    target.textViewClasses = null;
    target.textViewDepartureTime = null;
    target.textViewSitesBegin = null;
    target.textViewSitesEnd = null;
    target.textViewMonth = null;
    target.textViewYear = null;
    target.textViewCurrentDay = null;
    target.calendarView = null;

    // Removing the listeners drops their reference to the activity, because the anonymous
    // listeners capture target.
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;

    this.target = null;
  }
}
