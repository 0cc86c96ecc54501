/*
 * Joins the swipe refresh and load-more callbacks with methods that end each one.
 */
package com.cynemex.base.widget.Recycler;

import android.support.v4.widget.SwipeRefreshLayout;

public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
    public void onRefresh();
    public void onLoad();
    public void onRefreshComplete();
    public void onLoadComplete();
}
