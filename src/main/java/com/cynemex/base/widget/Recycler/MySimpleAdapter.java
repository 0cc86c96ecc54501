/*
 * RecyclerView adapter base that puts header views, data items and footer views in one position
 * space, and shows or hides caller-given empty and content views as the data changes. Positions
 * below the header count are headers, the next data.size() positions are items, and the rest are
 * footers. judgeType encodes this into view types, and onCreateViewHolder decodes those types back
 * into a header or footer view or an inflated item layout. Subclasses supply the holder, layout
 * and binding, and receive clicks in their own onItemClick, because the adapter registers itself
 * as the listener.
 */
package com.cynemex.base.widget.Recycler;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** @Description: 常用 Adapter
 * 使用方法:
 * 1、新建 MyAdapter extends MySimpleAdapter<Bean,Holder>{
 *          重写[返回ViewHolder]的方法
 *          重写[返回布局ID]  返回布局
 *          重写[显示数据] 返回布局显示
 *          如果有特殊的，可以重写其他方法  也可以在对应的Holder中重写
 * 2、在MyHolder中  构造方法 super(itemView,true);
 *                  一定要重写父类的构造方法，并且传autoFindId=true ，这样就是注入findViewById方式自动
 *                  初始化对象
 *
 **/
public abstract class MySimpleAdapter<T, V extends MySimpleHolder> extends RecyclerView.Adapter<V>
        implements MySimpleListener<T, V> {
    /**
     * Base view type for data items; header types run upward from 1 and footer types downward from
     * −1, so any type below this value is a header or footer.
     */
    public static final int NORMAL = 8888;
    protected Context mContext;
    private List<View> headerList = new ArrayList<>();
    private List<View> footerList = new ArrayList<>();
    protected List<T> data = new ArrayList<>();
    private MySimpleListener<T, V> clickListener;
    protected boolean ifPressed;
    //空布局
    protected List<View> layEmptyList = new ArrayList<>();
    //显示页面
    protected List<View> layDisplayList = new ArrayList<>();
    MySelectListener<T> selectLis;
    public void setOnSelectListener(MySelectListener<T> listener){
        selectLis = listener;
    }
    protected void selectItem(T bean){
        if (selectLis != null){
            selectLis.onSelect(bean);
        }
    }

    public MySimpleAdapter(Context context) {
        mContext = context;
        // Because the adapter is its own click target, clicks land in the subclass's
        // MySimpleListener implementation.
        clickListener = this;
    }

    /**
     * 0 means no custom footer; RefreshLayout then inflates its default footer layout.
     */
    public int getDefaultFooter(){
        return 0;
    }
    /**
     * 布局的数量
     *
     * @return
     */
    protected final int getCount() {
        return data.size();
    }

    /**
     * 设置集合 会清空之前数据 在刷新
     *
     * @param list
     */
    public void setData(List<T> list) {
        data.clear();
        // addData notifies and updates the empty and display views, so passing null here just
        // empties the adapter.
        addData(list);
    }

    /**
     * 追加数据在集合中,追加后刷新
     */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        refreshRelatedLay();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The value returned is added to NORMAL; it should stay non-negative, because a result below 0
     * gives a type under NORMAL, which onCreateViewHolder treats as a header or footer.
     */
    protected int getItemType(int position) {
        return 0;
    }


    public boolean isEmpty() {
        return data.size() == 0;
    }


    @Override
    public final int getItemCount() {
        return headerList.size() + data.size() + footerList.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are adapter positions, so they shift when headers or items are inserted.
        return position;
    }

    @Override
    public final V onCreateViewHolder(ViewGroup parent, int viewType) {
        MySimpleHolder holder;
        if (viewType < NORMAL) {
            //返回头部View 或者底部View
            View v = getHeaderOrFooterView(viewType);
            // Header and footer holders are built with autoFind off, so no field injection or
            // layItem id is applied to those views.
            holder = findViewHolder(v,false);
        } else {
            View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = findViewHolder(view,true);
        }
        return (V) holder;
    }
    //当 前ViewHolder与数据进行绑定
    @Override
    public final void onBindViewHolder(final V holder, final int position) {
        if (judgeIsNormal(position)) {
            // Example: with 2 headers, adapter position 5 maps to data index 3.
            final int realPosition = position - headerList.size();
            final T item = data.get(realPosition);
            setViewDisplay(realPosition, item, holder);
            setClickListener(realPosition, item, holder);
        }
    }

    /**
     * 统一点击事件
     *
     * @param position
     * @param item
     * @param holder
     */
    protected final void setClickListener(final int position, final T item, final V holder) {
        // Listeners are set again on every bind, so the captured position and item match the row
        // this recycled holder now shows.
        List<View> clickViewList = holder.getClickViewList();
        for (int i = 0; i < clickViewList.size(); i++) {
            clickViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, item, holder, v);
                    }
                }
            });
        }
    }

    protected void toast(int id) {
        ToastUtil.getInstance().toast(id);
    }

    protected void toast(String msg) {
        ToastUtil.getInstance().toast(msg);
    }
    /**
     * 获取不同的VIEW
     *
     * @param view
     * @param isAutoFind
     * @return
     */
    protected abstract V findViewHolder(View view,boolean isAutoFind);

    protected abstract int getLayoutId();

    protected abstract void setViewDisplay(int position, T item, V holder);

    /**
     * Views registered later keep their current visibility until this runs again.
     */
    public final void refreshRelatedLay() {
        if (data.isEmpty()) {
            for (int i = 0; i < layEmptyList.size(); i++) {
                layEmptyList.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < layDisplayList.size(); i++) {
                layDisplayList.get(i).setVisibility(View.GONE);

            }
        } else {
            for (int i = 0; i < layEmptyList.size(); i++) {
                layEmptyList.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < layDisplayList.size(); i++) {
                layDisplayList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLayEmpty(View layEmpty) {
        if (!layEmptyList.contains(layEmpty)) {
            layEmptyList.add(layEmpty);
        }
    }

    public void removeLayEmpty(View layEmpty){
        if (layEmptyList.contains(layEmpty)){
            layEmptyList.remove(layEmpty);
        }
    }

    public void setLayEmpty(List<View> emptyList){
        layEmptyList.clear();
        if (emptyList != null) {
            layEmptyList.addAll(emptyList);
        }
    }

    public void setLayDisplay(View layDisplay) {
        if (!layDisplayList.contains(layDisplay)) {
            layDisplayList.add(layDisplay);
        }
    }

    public void removeLayDisplay(View layDisplay){
        if (layDisplayList.contains(layDisplay)){
            layDisplayList.remove(layDisplay);
        }
    }

    public void setLayDisplay(List<View> displayList){
        layDisplayList.clear();
        if (displayList != null) {
            layDisplayList.addAll(displayList);

        }
    }

    /**
     * Debounce: the first call returns false and locks for 400 ms through a Handler on the calling
     * thread's looper; calls made during that window return true.
     */
    protected boolean ifPressed() {
        boolean isFastDouble = true;
        if (!ifPressed) {
            ifPressed = true;
            isFastDouble = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ifPressed = false;
                }
            }, 400);
        }
        return isFastDouble;
    }


    public void addHeaderView(View headerView) {
        // The header's type is its index + 1; no notify is sent here, so the list must be
        // refreshed before the new row appears.
        headerList.add(headerView);
    }

    public int getHanderViewSize() {
        return headerList == null ? 0 : headerList.size();
    }

    public void removeAllHeaderView() {
        headerList.clear();
    }

    public void removerAllFooterView() {
        footerList.clear();
    }

    public void addFooterView(View footerView) {
        footerList.add(footerView);
    }


    @Override
    public final int getItemViewType(int position) {

        return judgeType(position);
    }

    /**
     * 判断当前的类型
     *
     * @param position
     * @return
     */
    private int judgeType(int position) {
        int type;
        if (position < headerList.size()) {
            // Example: the first header gets type 1 and the third gets type 3;
            // getHeaderOrFooterView subtracts 1 to recover the list index.
            type = position + 1;
        } else if (position >= headerList.size() + data.size()) {
            // Footer types count down from -1 at the first footer. For example, 1 header, 5 items
            // and 2 footers give positions 6 and 7 the types -1 and -2.
            type = headerList.size() + data.size() - position - 1;
        } else {
            int realPosition = position - headerList.size();
            type = getItemType(realPosition) + NORMAL;
        }
        return type;
    }

    /**
     * 判断是否是需要填充的 正常布局
     *
     * @param position
     * @return
     */
    private boolean judgeIsNormal(int position) {
        if (position >= headerList.size() && position < headerList.size() + data.size()) {
            return true;
        } else {
            return false;
        }
    }

    private View getHeaderOrFooterView(int viewType) {
        View view = null;
        if (viewType > 0) {
            int index = viewType - 1;
            view = headerList.get(index);

        } else if (viewType < 0) {
            // Type −1 maps to footer index 0 and −2 to index 1, reversing judgeType.
            int index = -viewType - 1;
            view = footerList.get(index);
        }
        return view;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager)manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Any type other than NORMAL takes the whole row, so headers, footers and
                    // items with a non-zero getItemType span the full width, while plain items
                    // take one span.
                    return (getItemViewType(position) != NORMAL) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(V holder) {
        super.onViewAttachedToWindow(holder);
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids get the same rule through full-span layout params, set each time a
        // holder is attached.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && getItemViewType(holder.getLayoutPosition()) != NORMAL) {
            ((StaggeredGridLayoutManager.LayoutParams)lp).setFullSpan(true);
        }
    }
}
