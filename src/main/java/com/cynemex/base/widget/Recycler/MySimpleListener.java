package com.cynemex.base.widget.Recycler;

import android.view.View;

/** @Description:
 * 设置布局的点击事件监听
 **/
public interface MySimpleListener<T,V extends MySimpleHolder> {

    /**
     *
     * @param position
     * @param bean
     * @param holder
     * @param view addClickView中添加的view，代表点击的view
     */
    public void onItemClick(int position, T bean, V holder, View view);
}
