/*
 * Sample adapter that shows strings in the lay_test_item row layout. It creates a TestHolder for
 * each row and hands each string to it for display. Clicks on the layItem view show a toast with
 * the reported position.
 */
package com.cynemex.passenger.module.sample;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;

public class TestAdapter extends MySimpleAdapter<String, TestHolder> {
    public TestAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_test_item;
    }

    @Override
    protected TestHolder findViewHolder(View view, boolean isNormal) {
        return new TestHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, String item, TestHolder holder) {
        holder.setDisplay(item);
    }

    @Override
    public void onItemClick(int position, String item, TestHolder holder, View v) {
        // Only clicks whose source view is layItem react; clicks on any other view are ignored.
        if (v.getId() == R.id.layItem) {
            toast("position = " + position);
        }
    }
}
