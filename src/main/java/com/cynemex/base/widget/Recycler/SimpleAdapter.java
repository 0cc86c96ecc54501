/*
 * Presents a list of items framed by header and footer views through one RecyclerView.Adapter,
 * handed out by getRecyclerAdapter. Subclasses supply the layout id, holder creation and binding
 * for data rows. The inner adapter orders positions as headers, then data, then footers. Headers
 * and footers get reserved view types, so onCreateViewHolder can map a type back to its view.
 * setData replaces the items, notifies the adapter, then shows the "empty" views or the "display"
 * views to match. Taps on a holder's registered click views go to onItemClick on this same object.
 */
package com.cynemex.base.widget.Recycler;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers the adapter itself as the click listener, so subclasses must implement
 * MySimpleListener's onItemClick.
 */
public abstract class SimpleAdapter<T, V extends MySimpleHolder> implements MySimpleListener<T, V> {

    private static String TAG = "bin-->";
    /**
     * Header types are 10000 plus the header index and footer types 20000 plus the footer index.
     * Subclass item types from getItemViewType must stay below 10000, or onCreateViewHolder will
     * read them as headers.
     */
    private static final int VIEW_TYPE_HEADER_START = 10000;
    private static final int VIEW_TYPE_FOOTER_START = 20000;

    //Adapter
    private RecyclerView.Adapter mAdapter = new InnerAdapter();

    public RecyclerView.Adapter getRecyclerAdapter() {
        return mAdapter;
    }

    protected BaseAty mContext;
    protected boolean ifPressed;//按钮是否被按了

    private MySimpleListener<T, V> clickListener;

    protected List<T> data = new ArrayList<>();
    /**
     * 没有数据时 才会显示的布局
     */
    protected List<View> layEmptyList = new ArrayList<>();
    /**
     * 是有数据时 才会显示的布局
     */
    protected List<View> layDisplayList = new ArrayList<>();
    private final List<View> mHeaderViewList = new ArrayList<>();
    private final List<View> mFooterViewList = new ArrayList<>();

    /**
     * The context is cast to BaseAty here, so it must be a BaseAty or construction fails with
     * ClassCastException.
     */
    public SimpleAdapter(Context mContext) {
        this.mContext = (BaseAty) mContext;
        clickListener = this;
    }

    /**
     * 数据的长度
     */
    protected int getCount() {
        return data.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not shown; null simply empties the adapter. Notifying first and then refreshing keeps the
     * list and the empty/display views in step.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        mAdapter.notifyDataSetChanged();
        refreshRelatedLay();
    }

    /**
     * Returns the live backing list; edits made through it reach the screen only after the adapter
     * is notified.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 添加头部视图
     *
     * @param headView
     */
    public boolean addHeadView(View headView) {
        // Only changes the list; the RecyclerView picks up the new header on a later notify, such
        // as the one in setData.
        return mHeaderViewList.add(headView);
    }

    public boolean removeHeadView(View headView) {
        return mHeaderViewList.remove(headView);
    }

    public void removeAllHeadView() {
        this.mHeaderViewList.clear();
    }

    public boolean addFootView(View headView) {
        return mFooterViewList.add(headView);
    }

    public boolean removeFootView(View headView) {
        return mFooterViewList.remove(headView);
    }

    public void removeAllFootView() {
        this.mFooterViewList.clear();
    }

    public int getViewType(int viewType) {
        return 0;
    }

    public boolean isEmpty() {
        return data.size() == 0;
    }

    /**
     * Runs on every bind and sets a fresh listener on each click view, which replaces the old one.
     * Each listener captures the data index and item of that bind.
     */
    protected void setClickListener(final int position, final T t, final V holder) {
        List<View> clickViewList = holder.getClickViewList();
        for (int i = 0; i < clickViewList.size(); i++) {
            clickViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onItemClick(position, t, holder, v);
                }
            });
        }
    }

    protected void toast(int resId) {
        ToastUtil.getInstance().toast(resId);
    }

    protected void toast(String str) {
        ToastUtil.getInstance().toast(str);
    }

    /**
     * Only the data list counts here; headers and footers do not. Nothing calls this except
     * setData, so after changing the view lists, call it to apply visibility.
     */
    public void refreshRelatedLay() {
        if (data.isEmpty()) {
            for (int i = 0; i < layEmptyList.size(); i++)
                layEmptyList.get(i).setVisibility(View.VISIBLE);
            for (int i = 0; i < layDisplayList.size(); i++)
                layDisplayList.get(i).setVisibility(View.GONE);
        } else {
            for (int i = 0; i < layEmptyList.size(); i++)
                layEmptyList.get(i).setVisibility(View.GONE);
            for (int i = 0; i < layDisplayList.size(); i++)
                layDisplayList.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有数据时 才会显示的布局
     */
    public void setLayEmpty(View layEmpty) {
        // Ignores a view already in the list; does not change its visibility until
        // refreshRelatedLay runs.
        if (!layEmptyList.contains(layEmpty))
            layEmptyList.add(layEmpty);
    }

    /**
     * 没有数据时 才会显示的布局
     */
    public void removeLayEmpty(View layEmpty) {
        if (layEmptyList.contains(layEmpty))
            layEmptyList.remove(layEmpty);
    }

    /**
     * 没有数据时 才会显示的布局
     */
    public void setLayEmpty(List<View> emptyList) {
        // Replaces the whole list; null leaves it empty.
        layEmptyList.clear();
        if (emptyList != null)
            layEmptyList.addAll(emptyList);
    }


    /**
     * 是有数据时 才会显示的布局
     */
    public void setLayDisplay(View layDisplay) {
        if (!layDisplayList.contains(layDisplay))
            layDisplayList.add(layDisplay);
    }

    /**
     * 是有数据时 才会显示的布局
     */
    public void removeLayDisplay(View layDisplay) {
        if (layDisplayList.contains(layDisplay))
            layDisplayList.remove(layDisplay);
    }

    /**
     * 是有数据时 才会显示的布局
     */
    public void setLayDisplay(List<View> displayList) {
        layDisplayList.clear();
        if (displayList != null)
            layDisplayList.addAll(displayList);
    }

    /**
     * Debounces taps. The first call sets the flag and returns false (not pressed), and calls
     * within the next 400 ms return true. Example: calls at 0 ms and 200 ms return false then
     * true; a call at 500 ms returns false again.
     */
    protected boolean ifPressed() {
        if (!ifPressed) {
            ifPressed = true;
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a Looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ifPressed = false;
                }
            }, 400);
            return false;
        }
        return true;
    }

    /**
     * 获取对应位置的viewType
     *
     * @param position
     * @return
     */
    public int getItemViewType(int position) {
        // Gets the index into data, not the adapter position. The default of 0 gives every row the
        // same layout.
        return 0;
    }


    /**
     * recyclerView的Adapter
     */
    private class InnerAdapter extends RecyclerView.Adapter<MySimpleHolder> {

        @Override
        public MySimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MySimpleHolder holder;
            LogUtil.d(TAG, "InnerAdapter#onCreateViewHolder(): viewTyp" + viewType);
            // Footers are tested first because their type range lies above the header range.
            if (viewType >= VIEW_TYPE_FOOTER_START) {
                holder = new InnerViewHolder(mFooterViewList.get(viewType - VIEW_TYPE_FOOTER_START), false);
            } else if (viewType >= VIEW_TYPE_HEADER_START) {
                holder = new InnerViewHolder(mHeaderViewList.get(viewType - VIEW_TYPE_HEADER_START), false);
            } else {
                // Inflates against the parent for layout params but does not attach, since
                // RecyclerView attaches the item view itself.
                View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
                holder = findViewHolder(view, viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(MySimpleHolder holder, int position) {
            LogUtil.d(TAG, "InnerAdapter#onBindViewHolder(): position:" + position);
            // Header and footer rows hold fixed views, so only data rows are bound.
            if (position < mHeaderViewList.size() || position >= mHeaderViewList.size() + getCount()) {

            } else {
                // Example: with 2 headers, position 3 maps to data index 1.
                T t = data.get(position - mHeaderViewList.size());
                setViewDisplay(position - mHeaderViewList.size(), t, (V) holder);
                setClickListener(position - mHeaderViewList.size(), t, (V) holder);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 2 headers, 3 items and 1 footer give 6 rows.
            int count = getCount() + mHeaderViewList.size() + mFooterViewList.size();
            LogUtil.d(TAG, "InnerAdapter#getItemCount(): " + count);
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (position < mHeaderViewList.size()) {
                viewType = position + VIEW_TYPE_HEADER_START;
            } else if (position < mHeaderViewList.size() + getCount()) {
                viewType = SimpleAdapter.this.getItemViewType(position - mHeaderViewList.size());
            } else {
                // Example: with 2 headers and 3 items, position 5 gives 5 + 20000 - 5 = 20000,
                // which is footer index 0.
                viewType = position + VIEW_TYPE_FOOTER_START - (mHeaderViewList.size() + getCount());
            }
            LogUtil.d(TAG, "InnerAdapter#getItemViewType(): position:" + position + " viewType:" + viewType);
            return viewType;
        }

    }

    /**
     * header/footer HolderView
     */
    private static class InnerViewHolder extends MySimpleHolder {

        /**
         * Wraps an already built header or footer view instead of inflating a layout.
         */
        public InnerViewHolder(View view, boolean b) {
            super(view, b);
        }

    }

    /**
     * 通过viewtype创建ViewHolder
     *
     * @param view
     * @param viewType
     * @return
     */
    protected abstract V findViewHolder(View view, int viewType);

    /**
     * 设置成不同显示
     *
     * @param position
     * @param t
     * @param holder
     */
    protected abstract void setViewDisplay(int position, T t, V holder);

    /**
     * 获取不同Item的layout id
     *
     * @param viewType
     * @return item 布局
     */
    protected abstract int getLayoutId(int viewType);


}
