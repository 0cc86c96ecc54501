/*
 * Makes a set of views behave as a single-choice group. setView registers this object as their
 * click listener, and each click selects only the tapped view and records its position.
 */
package com.cynemex.passenger.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupUtils implements View.OnClickListener {

    private List<View> list = new ArrayList<>();
    /**
     * The selected view's position in list; it is -1 until the first click.
     */
    private int index = -1;

    public static RadioGroupUtils getInstance() {
        return new RadioGroupUtils();
    }

    /**
     * Replaces any earlier group. Every id must exist under parentView.
     */
    public void setView(View parentView, int[] ids) {
        list.clear();
        index = -1;
        for (int i = 0; i < ids.length; i++) {
            View view = parentView.findViewById(ids[i]);
            view.setOnClickListener(this);
            list.add(view);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < list.size(); i++) {
            View view = list.get(i);
            boolean isSelect = view == v;
            view.setSelected(isSelect);
            if (isSelect)
                index = i;
        }
    }

    /**
     * Before any click, index is -1 and list.get throws, so check getSelectIndex first.
     */
    public View getSelectView() {
        return list.get(index);
    }

    public int getSelectIndex() {
        return index;
    }
}
