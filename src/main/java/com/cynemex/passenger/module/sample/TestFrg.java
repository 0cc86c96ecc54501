/*
 * Sample pull-to-refresh list that fills TestAdapter with generated strings. onCreateView inflates
 * the layout, then initUI creates the adapter before loadData adds the first 20 items; this order
 * is needed because loadData uses mAdapter. Refresh and load-more both change the shared datas
 * list after a delay, pass it to the adapter again and then report completion to the base class.
 */
package com.cynemex.passenger.module.sample;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.passenger.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestFrg extends BaseRefreshFrg {
    private TestAdapter mAdapter;

    /**
     * Single backing list for every load. The adapter is always given this same instance, so
     * additions accumulate across refreshes and load-mores.
     */
    private List<String> datas = new ArrayList<>();

    public static TestFrg newInstance() {
        return new TestFrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_refresh_new, null);

        initUI();
        loadData();
        return mView;
    }

    private void initUI() {
        initRefreshLayout();

        mAdapter = new TestAdapter(mContext);

        //add header/footer
        mAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_lost_center, mRefreshLayout, false));
        mAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.lay_header, mRefreshLayout, false));
        mAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_lost_center, mRefreshLayout, false));

        mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.lay_header, mRefreshLayout, false));
        mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.item_lost_center, mRefreshLayout, false));
        mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.lay_header, mRefreshLayout, false));

        // Headers and footers are added before the adapter is attached, placing three of each
        // around the data rows.
        mRefreshLayout.setAdapter(mAdapter);
    }

    private void loadData() {
        for (int i = 0; i < 20; i++) {
            datas.add("item - " + i);
        }
        mAdapter.setData(datas);
    }

    @Override
    public void onRefresh() {
        toast("refresh");
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Prepends one timestamp after a one second delay, so each refresh adds a single
                // row at the top.
                datas.add(0, new Date().toGMTString());
                mAdapter.setData(datas);
                onRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onLoad() {
        toast("loadmore");
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends ten timestamped rows after three seconds. onLoadComplete runs only after
                // the new rows have been handed to the adapter.
                for (int i = 0; i < 10; i++) {
                    datas.add(new Date().toGMTString() + " " + i);
                }
                mAdapter.setData(datas);
                onLoadComplete();
            }
        }, 3000);

    }
}
