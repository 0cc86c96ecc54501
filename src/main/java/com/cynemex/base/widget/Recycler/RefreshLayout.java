/*
 * Swipe-to-refresh container that adds load-more paging to a RecyclerView. initLayout must run
 * first, because it installs the LinearLayoutManager and scroll listener. setAdapter then attaches
 * a footer with loading and load-more texts to the MySimpleAdapter. When the user scrolls down to
 * the last row of a long enough list and no refresh or load is in progress, the listener marks
 * loading and calls onLoad; the caller ends it with setLoading(false).
 */
package com.cynemex.base.widget.Recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.R;
import com.cynemex.base.utils.LogUtil;

/**
 * @Description: 刷新布局
 * 适配器需要继承 MySimpleAdapter,并有头尾标识
 * 
 * 默认显示类型为线性纵向显示
 */
public class RefreshLayout extends SwipeRefreshLayout {
	private Context mContext;
	private RecyclerView mRecycler;
	// Recycler的布局管理器
	private LinearLayoutManager mManager;
	private OnLoadListener mOnLoadListener;
	private boolean isLoading,isLoadDisable,hasNoMoreData;
	/**
	 * Minimum adapter item count, counting headers and footers, before a scroll can trigger
	 * loading.
	 */
	private int limitCount = 10;
	TextView tvLoadMore,tvLoading;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}


	

	/**
	 * 设置Adapter 添加footer，然后刷新
	 * 
	 * @param adapter
	 */
	public void setAdapter(MySimpleAdapter adapter) {
		addFooterView(adapter);
		mRecycler.setAdapter(adapter);
	}

	/**
	 * 为适配器添加FooterView
	 * 
	 * @param adapter
	 */
	private void addFooterView(MySimpleAdapter adapter) {
		try {
			int defaultFooter = adapter.getDefaultFooter();
			if (defaultFooter == 0){
				defaultFooter = R.layout.lay_refresh_footer;
			}
			View footer = LayoutInflater.from(mContext).inflate(defaultFooter,
					null);
			tvLoadMore = (TextView) footer.findViewById(R.id.tvLoadMore);
			tvLoading = (TextView) footer.findViewById(R.id.tvLoading);
			// Both texts start hidden until setLoading is first called.
			tvLoadMore.setVisibility(INVISIBLE);
			tvLoading.setVisibility(INVISIBLE);
			tvLoading.setText(R.string.base_loading);
			adapter.addFooterView(footer);
			

		} catch (Exception e) {
			// On failure the footer is not added and the text fields may stay null, which
			// setLoading and setHasNoMoreData tolerate.
			LogUtil.e("RefreshLayout --- addFooterView出现异常！");

		}

	}


	/** 初始化 */
	public void initLayout(RecyclerView recyclerView) {
		mRecycler = recyclerView;
		// This replaces any layout manager already on the recycler; mManager is the one the scroll
		// listener reads.
		mManager = new LinearLayoutManager(mContext);
		mRecycler.setLayoutManager(mManager);
		mRecycler.addOnScrollListener(scrollListener);
	}


	public void setOnePageLimit(int count){

		if (count < 1){
			count = 1;
		}

		this.limitCount = count;
	}

	private boolean canLoad(){
		return !isRefreshing() && !isLoadDisable && !isLoading && !hasNoMoreData;
	}

	public void setLoadDisable(boolean isDisable){
		isLoadDisable = isDisable;
		if (isDisable){
			mRecycler.removeOnScrollListener(scrollListener);
		}else{
			mRecycler.addOnScrollListener(scrollListener);
		}
	}
	
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (dy >= 0) {
				// 获取布局的总数
				int totalCount = mManager.getItemCount();
				// 最后显示的那个Item的位置
				int lastVisibleItem = mManager.findLastVisibleItemPosition();
				// Example with limit 10: ten data rows plus the footer give totalCount 11, and
				// once position 10 (the footer) is the last visible, 10 + 1 == 11 and loading
				// starts. Eight rows plus the footer give 9, which is under the limit, so nothing
				// loads.
				if (totalCount >= limitCount) {
					// 最后显示的Item正好是最后一项
					if (lastVisibleItem + 1 == totalCount
							&& mOnLoadListener != null) {
						if (canLoad()) {
							// Set before onLoad so later scroll events in the same gesture fail
							// canLoad.
							setLoading(true);
							mOnLoadListener.onLoad();
						}
					}
				}
			}
		}
	};

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	public void scollToTop() {
		mManager.scrollToPosition(0);
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
		// The flag is still stored when no footer exists, so canLoad keeps working without one.
		if (tvLoading == null || tvLoadMore == null){
			return;
		}
			if (this.isLoading) {
				tvLoading.setVisibility(VISIBLE);
				tvLoadMore.setVisibility(INVISIBLE);
			} else {
				tvLoading.setVisibility(INVISIBLE);
				tvLoadMore.setVisibility(VISIBLE);
			}
	}

	public void setHasNoMoreData(boolean hasNoMoreData) {
		this.hasNoMoreData = hasNoMoreData;
		if (tvLoadMore != null){
			int resId = hasNoMoreData ? R.string.base_has_nomore_data : R.string.base_load_more;
			tvLoadMore.setText(resId);
		}
	}

	/**
	 * Only sets the load-more text's visibility; the no-more-data flag is left unchanged.
	 */
	public void setHasNoMoreData(int visibility) {
		if (tvLoadMore != null){
			tvLoadMore.setVisibility(visibility);
		}
	}




	/**
	 * 上拉加载的接口
	 * 
	 */
	public interface OnLoadListener {
		public void onLoad();
	}

}
