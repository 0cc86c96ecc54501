// Stand-in for hongyangAndroid's TagAdapter (com.zhy:flowlayout-lib 1.0.x), which no registry serves.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout mLayout;

    /**
     * This stub accepts only a List, whereas the library's TagAdapter can also be built from an
     * array.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * 替换选中的位置并刷新
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) mCheckedPosList.addAll(set);
        if (mLayout != null) mLayout.changeAdapter();
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
