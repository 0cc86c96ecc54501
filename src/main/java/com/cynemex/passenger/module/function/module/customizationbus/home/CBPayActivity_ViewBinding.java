/*
 * Finds the views of a CBPayActivity layout, stores them in the activity's fields, and sends
 * clicks on four of them to the activity's single onViewClicked handler. unbind undoes all of
 * this. The constructor looks up each view under the given source view and assigns it to the
 * target. For the four clickable views, it also keeps the view in a private field so that unbind
 * can detach the listener later. unbind can run only once after construction, because a second
 * call finds target null and throws.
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

public class CBPayActivity_ViewBinding<T extends CBPayActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields each hold a clickable view found in the constructor, and they exist so that
   * unbind can clear its listener. The alipay and wechat views are also fields on the target, but
   * the coupon row and the pay button are held only here.
   */
  private View view2131689715;

  private View view2131689716;

  private View view2131689712;

  private View view2131689719;

  @UiThread
  public CBPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.textViewBeginSiteName = Utils.findRequiredViewAsType(source, R.id.textView_beginSiteName, "field 'textViewBeginSiteName'", TextView.class);
    target.textViewEndSiteName = Utils.findRequiredViewAsType(source, R.id.textView_endSiteName, "field 'textViewEndSiteName'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.textViewClasses = Utils.findRequiredViewAsType(source, R.id.textView_classes, "field 'textViewClasses'", TextView.class);
    target.textViewTicketPrice = Utils.findRequiredViewAsType(source, R.id.textView_ticketPrice, "field 'textViewTicketPrice'", TextView.class);
    target.textView_totalPrice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textView_totalPrice'", TextView.class);
    target.textViewCoupon = Utils.findRequiredViewAsType(source, R.id.textView_coupon, "field 'textViewCoupon'", TextView.class);
    // The alipay view is both a field and a click target. So it is found untyped, then cast for
    // the field, and then given the listener, which lets the same view serve both roles.
    view = Utils.findRequiredView(source, R.id.textView_alipay, "field 'textViewAlipay' and method 'onViewClicked'");
    target.textViewAlipay = Utils.castView(view, R.id.textView_alipay, "field 'textViewAlipay'", TextView.class);
    view2131689715 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_wechat, "field 'textViewWechat' and method 'onViewClicked'");
    target.textViewWechat = Utils.castView(view, R.id.textView_wechat, "field 'textViewWechat'", TextView.class);
    view2131689716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewCard = Utils.findRequiredViewAsType(source, R.id.textView_card, "field 'textViewCard'", TextView.class);
    target.linearLayoutCards = Utils.findRequiredViewAsType(source, R.id.linearLayout_cards, "field 'linearLayoutCards'", LinearLayout.class);
    // The coupon row and the pay button get no target field. onViewClicked can tell them apart
    // only by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.linearLayout_coupon, "method 'onViewClicked'");
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_pay, "method 'onViewClicked'");
    view2131689719 = view;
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
    // The null check makes a second unbind fail at once instead of calling setOnClickListener on
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewBeginSiteName = null;
    target.textViewEndSiteName = null;
    target.tagFlowLayout = null;
    target.textViewClasses = null;
    target.textViewTicketPrice = null;
    target.textView_totalPrice = null;
    target.textViewCoupon = null;
    target.textViewAlipay = null;
    target.textViewWechat = null;
    target.textViewCard = null;
    target.linearLayoutCards = null;

    // Each listener is removed before its view field is dropped, because the anonymous listeners
    // capture target and would otherwise stay reachable from the views.
    view2131689715.setOnClickListener(null);
    view2131689715 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689719.setOnClickListener(null);
    view2131689719 = null;

    // Clearing target last marks this binder as spent for the check at the top of unbind.
    this.target = null;
  }
}
