/*
 * A ListView that asks a listener for the next page when scrolling stops on the last row, with a
 * progress footer shown while more data may exist. Each constructor inflates the footer and
 * installs the view's own scroll listener. setHasMore records the flag and also adds or removes
 * the footer. The scroll check fires onMore only when the flag is true and a listener is set.
 */
package com.cynemex.passenger.module.function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.util.PageUtil;

/**
 * 描述：带更多的listview
 */
public class ListViewWithLoadMore extends ListView {

    private View moreView = null;
    private ProgressBar progressBar_more = null;
    /**
     * Starts false, so onMore never fires until setHasMore(true) is called.
     */
    private boolean hasMore = false;
    private OnListViewMoreListener onListViewMoreListener = null;

    public ListViewWithLoadMore(Context context) {
        super(context);
        initMoreView(context);
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMoreView(context);
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMoreView(context);
    }

    private void initMoreView(Context context) {
        moreView = View.inflate(context, R.layout.rc_view_more, null);
        progressBar_more = (ProgressBar) moreView.findViewById(R.id.progressBar_more);
        // A ListView holds one scroll listener, so calling setOnScrollListener again from outside
        // replaces this one and stops load-more triggering.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //利用最后可见位置判定是否加载更多
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && hasMore && onListViewMoreListener != null) {
                    onListViewMoreListener.onMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void showMoreView() {
        // The footer is only added once the list holds more than PageUtil.COUNT_PAGE rows. The
        // footer-count check stops it being added twice, and it also skips adding when any other
        // footer is present.
        if (getCount() > PageUtil.COUNT_PAGE) {
            if (getFooterViewsCount() == 0) {
                // The footer is added as not selectable, with no data object.
                addFooterView(moreView, null, false);
            }
        } else {
            removeFooterView(moreView);
        }
    }

    public void hideMoreView() {
        removeFooterView(moreView);
    }

    /**
     * 是否可以加载更多, 默认false
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 是否可以加载更多
     */
    public void setHasMore(boolean has) {
        // The footer is updated before the flag is stored.
        if (has) {
            showMoreView();
        } else {
            hideMoreView();
        }
        hasMore = has;
    }

    /**
     * 获取滑动到底监听者
     */
    public OnListViewMoreListener getOnListViewMoreListener() {
        return onListViewMoreListener;
    }

    /**
     * 设置滑动到底监听者
     */
    public void setOnListViewMoreListener(OnListViewMoreListener l) {
        onListViewMoreListener = l;
    }

    //滑动监听者
    public interface OnListViewMoreListener {
        void onMore();
    }


}
