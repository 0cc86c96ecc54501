/*
 * Butter Knife binding for ScanActivity: the constructor finds the required zxingView in the
 * source view and assigns it to the target, and unbind clears that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.cynemex.passenger.module.sacn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cynemex.passenger.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'zxingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zxingView = null;

    this.target = null;
  }
}
