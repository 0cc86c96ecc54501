/*
 * Base fragment that wraps a RecyclerView in a RefreshLayout for pull-to-refresh and load-more,
 * and registers itself as both listeners. Subclasses call initRefreshLayout once mView is
 * inflated, then start a refresh either at once or after the next global layout. By default
 * onRefresh and onLoad only clear the spinner one second later, so a subclass that fetches data
 * overrides them and calls onRefreshComplete or onLoadComplete when done.
 */
package com.cynemex.base;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cynemex.base.widget.Recycler.RefreshLayout;
import com.cynemex.base.widget.Recycler.RefreshListener;

public class BaseRefreshFrg extends BaseFrg implements RefreshListener{
    /**
     * Null until initRefreshLayout runs; of the methods here, only setLoadDisable, hasNoMoreData
     * and hideHasNoMoreData check for that.
     */
    protected RefreshLayout mRefreshLayout;//刷新
    protected static final String Refresh = "Refresh";//刷新
    protected static final String Load = "Load";//加载

    /**
     * Defaults to a vertical linear list.
     */
    protected void initRefreshLayout() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        initRefreshLayout(mLayoutManager);
    }
    /**
     * 初始化Refresh
     */
    protected void initRefreshLayout(RecyclerView.LayoutManager layoutManager) {
        // Both views are looked up in mView, so this must run after the fragment's layout exists,
        // and that layout must contain the refreshLayout and recyclerView ids.
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //载入 recyclerView
        mRefreshLayout.initLayout(recyclerView);
        // 设置着色方案
        mRefreshLayout.setColorSchemeResources(R.color.clr_main);
        // 设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(this);
        // 设置加载更多监听器
        mRefreshLayout.setOnLoadListener(this);
    }
    @Override
    public void onRefresh() {
        // Default behaviour: hides the refresh spinner 1000 ms later without loading anything;
        // subclasses that load data replace this.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadComplete();
            }
        }, 1000);
    }

    @Override
    public void onRefreshComplete() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadComplete(){
        mRefreshLayout.setLoading(false);
    }

    protected void startRefresh() {
        startRefreshIfRequest(false);
    }

    protected void startRefreshWithoutRequest() {
        startRefreshIfRequest(true);
    }

    /**
     * Defers the work to the next global layout pass of the root view taken from mContext, and the
     * listener removes itself on its first call so it runs only once. When withoutRequest is true
     * the spinner is shown but onRefresh is not called, so the caller must start its own request.
     */
    private void startRefreshIfRequest(final boolean withoutRequest) {
        final View root = mContext.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mRefreshLayout.setRefreshing(true);
                        if (!withoutRequest) {
                            onRefresh();
                        }
                    }
                });
    }


    /**
     * With true, the spinner is shown and onRefresh is called at once; with false, both wait for
     * the next global layout through startRefresh().
     */
    public void startRefresh(boolean hasDisplay) {
        if(hasDisplay){
            mRefreshLayout.setRefreshing(true);
            onRefresh();
            return;
        }
        startRefresh();
    }

    /**
     * 设置加载功能的开启／关闭显示
     */
    protected void setLoadDisable(boolean isloadDisable){
        if (mRefreshLayout!=null) {
            mRefreshLayout.setLoadDisable(isloadDisable);
        }
    }

    /**
     * 设置无更多显示规则
     */
    protected void hasNoMoreData(boolean hasNoMoreData){
        if (mRefreshLayout!=null) {
            mRefreshLayout.setHasNoMoreData(hasNoMoreData);
        }
    }

    /**
     * Calls the int overload of setHasNoMoreData with View.INVISIBLE, unlike hasNoMoreData, which
     * passes a boolean.
     */
    protected void hideHasNoMoreData(){
        if (mRefreshLayout!=null) {
            mRefreshLayout.setHasNoMoreData(View.INVISIBLE);
        }
    }

    @Override
    public void goActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        startActivity(intent);
    }
}
