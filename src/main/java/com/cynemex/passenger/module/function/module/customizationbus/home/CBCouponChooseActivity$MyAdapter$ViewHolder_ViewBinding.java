/*
 * Binds the seven views of one coupon row to the fields of the row's ViewHolder, looking each one
 * up by resource id in the row view. unbind later clears those fields again. The constructor must
 * run first: unbind throws once the target has been cleared, so it works only once per binding.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBCouponChooseActivity$MyAdapter$ViewHolder_ViewBinding<T extends CBCouponChooseActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CBCouponChooseActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in the row or the view is not of the requested
    // class. The quoted text names the field in that error message.
    target.imageViewBgStatus = Utils.findRequiredViewAsType(source, R.id.imageView_bg_status, "field 'imageViewBgStatus'", ImageView.class);
    target.textViewDownMoney = Utils.findRequiredViewAsType(source, R.id.textView_downMoney, "field 'textViewDownMoney'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewPayMoney = Utils.findRequiredViewAsType(source, R.id.textView_payMoney, "field 'textViewPayMoney'", TextView.class);
    target.textViewTimeBegin = Utils.findRequiredViewAsType(source, R.id.textView_time_begin, "field 'textViewTimeBegin'", TextView.class);
    target.textViewTimeEnd = Utils.findRequiredViewAsType(source, R.id.textView_time_end, "field 'textViewTimeEnd'", TextView.class);
    target.imageViewIcStatus = Utils.findRequiredViewAsType(source, R.id.imageView_ic_status, "field 'imageViewIcStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already cleared and throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBgStatus = null;
    target.textViewDownMoney = null;
    target.textViewName = null;
    target.textViewPayMoney = null;
    target.textViewTimeBegin = null;
    target.textViewTimeEnd = null;
    target.imageViewIcStatus = null;

    // Clearing the target is what lets a later unbind call detect that the bindings are already
    // gone.
    this.target = null;
  }
}
