/*
 * Binds the eight coupon-row views of a CBCouponAllFragment list ViewHolder from an inflated row,
 * and clears them again later. The constructor looks up each view by id and expected type and
 * writes it into the holder's fields. unbind sets those fields back to null and drops the target,
 * so it can succeed only once per binding.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBCouponAllFragment$MyAdapter$ViewHolder_ViewBinding<T extends CBCouponAllFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CBCouponAllFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the row layout must contain all eight ids.
    target.imageViewBgStatus = Utils.findRequiredViewAsType(source, R.id.imageView_bg_status, "field 'imageViewBgStatus'", ImageView.class);
    target.textViewDownMoney = Utils.findRequiredViewAsType(source, R.id.textView_downMoney, "field 'textViewDownMoney'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.buttonGet = Utils.findRequiredViewAsType(source, R.id.button_get, "field 'buttonGet'", Button.class);
    target.textViewPayMoney = Utils.findRequiredViewAsType(source, R.id.textView_payMoney, "field 'textViewPayMoney'", TextView.class);
    target.textViewTimeBegin = Utils.findRequiredViewAsType(source, R.id.textView_time_begin, "field 'textViewTimeBegin'", TextView.class);
    target.textViewTimeEnd = Utils.findRequiredViewAsType(source, R.id.textView_time_end, "field 'textViewTimeEnd'", TextView.class);
    target.imageViewIcStatus = Utils.findRequiredViewAsType(source, R.id.imageView_ic_status, "field 'imageViewIcStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check, because target is set to null at the end of the
    // first call, and it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBgStatus = null;
    target.textViewDownMoney = null;
    target.textViewName = null;
    target.buttonGet = null;
    target.textViewPayMoney = null;
    target.textViewTimeBegin = null;
    target.textViewTimeEnd = null;
    target.imageViewIcStatus = null;

    this.target = null;
  }
}
