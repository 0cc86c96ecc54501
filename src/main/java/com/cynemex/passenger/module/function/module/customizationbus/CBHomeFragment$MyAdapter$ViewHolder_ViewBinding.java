/*
 * Binds a line-list row holder to the views of its row: the constructor looks up each view by id
 * in the row and stores it in a holder field, and unbind() clears those fields again. The
 * constructor runs on the UI thread before the holder is used. unbind() may be called once; after
 * that the binding holds no target.
 */
package com.cynemex.passenger.module.function.module.customizationbus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;

public class CBHomeFragment$MyAdapter$ViewHolder_ViewBinding<T extends CBHomeFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CBHomeFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the row lacks the id or the view has another type, the lookup
    // fails here, and the quoted field description names the field in the error.
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewLineName = Utils.findRequiredViewAsType(source, R.id.textView_lineName, "field 'textViewLineName'", TextView.class);
    target.textViewSiteNameBegin = Utils.findRequiredViewAsType(source, R.id.textView_siteName_begin, "field 'textViewSiteNameBegin'", TextView.class);
    target.textViewSiteNameEnd = Utils.findRequiredViewAsType(source, R.id.textView_siteName_end, "field 'textViewSiteNameEnd'", TextView.class);
    target.textViewLineTime = Utils.findRequiredViewAsType(source, R.id.textView_lineTime, "field 'textViewLineTime'", TextView.class);
    target.buttonBuy = Utils.findRequiredViewAsType(source, R.id.button_buy, "field 'buttonBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's view fields means the holder no longer references the row views once
    // unbound.
    target.imageViewIcon = null;
    target.textViewLineName = null;
    target.textViewSiteNameBegin = null;
    target.textViewSiteNameEnd = null;
    target.textViewLineTime = null;
    target.buttonBuy = null;

    this.target = null;
  }
}
