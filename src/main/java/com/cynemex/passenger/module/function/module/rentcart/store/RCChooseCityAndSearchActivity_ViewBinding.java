/*
 * Connects RCChooseCityAndSearchActivity to its layout. The constructor looks up the search box
 * and tag layout by id and routes clicks on the search button to onViewClicked; unbind clears
 * those references and the listener.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynemex.passenger.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RCChooseCityAndSearchActivity_ViewBinding<T extends RCChooseCityAndSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View buttonSearchView;

  @UiThread
  public RCChooseCityAndSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    // The ids come from com.cynemex.passenger.R, the same class onViewClicked compares view ids
    // against, so its branch matches.
    view = Utils.findRequiredView(source, R.id.button_search, "method 'onViewClicked'");
    buttonSearchView = view;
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
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextSearch = null;
    target.tagFlowLayout = null;

    buttonSearchView.setOnClickListener(null);
    buttonSearchView = null;

    this.target = null;
  }
}
