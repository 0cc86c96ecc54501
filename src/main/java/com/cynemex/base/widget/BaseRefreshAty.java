/*
 * Activity base that wires a pull-to-refresh layout around a RecyclerView and answers both refresh
 * and load-more callbacks itself. A subclass calls initRefreshLayout once its content view holds
 * views with the ids refreshLayout and recyclerView. The default onRefresh and onLoad only end the
 * spinner or footer after one second, so subclasses override them to fetch data and then call the
 * matching complete method.
 */
package com.cynemex.base.widget;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.R;
import com.cynemex.base.widget.Recycler.RefreshLayout;
import com.cynemex.base.widget.Recycler.RefreshListener;

public class BaseRefreshAty extends BaseAty implements RefreshListener{

    protected RefreshLayout mRefreshLayout;
    /**
     * 初始化RefreshLayout --- 默认线性布局管理器
     */
    protected void initRefreshLayout(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        initRefreshLayout(mLayoutManager);
    }


    /**
     * 初始化RefreshLayout
     * @param mLayoutManager 子类可以自定义RecyclerView布局管理器
     */
    protected void initRefreshLayout(RecyclerView.LayoutManager mLayoutManager){
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mRefreshLayout.initLayout(recyclerView);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The activity is passed for both listeners because RefreshListener extends both callback
        // interfaces.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        //子类实现接口逻辑
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        }, 1000L);
    }

    @Override
    public void onLoad() {
        //子类实现接口逻辑
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadComplete();
            }
        }, 1000L);
    }

    @Override
    public void onRefreshComplete() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadComplete() {
        // Clears the loading flag that canLoad checks and swaps the footer back to its load-more
        // text, so the next scroll to the end can trigger onLoad again.
        mRefreshLayout.setLoading(false);
    }
}
