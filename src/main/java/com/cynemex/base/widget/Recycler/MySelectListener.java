/*
 * Callback an adapter uses to report the item a user selected.
 */
package com.cynemex.base.widget.Recycler;

/**
 * @Description:子项被选中的监听
 */
public interface MySelectListener<T> {

    public void onSelect(T bean);
}
