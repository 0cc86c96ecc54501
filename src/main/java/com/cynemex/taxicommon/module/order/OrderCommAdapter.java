/*
 * Shows a list of plain strings as order comment rows, one text view per row, and ignores item
 * clicks.
 */
package com.cynemex.taxicommon.module.order;

import android.content.Context;
import android.view.View;

import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;

public class OrderCommAdapter extends MySimpleAdapter<String, OrderCommHolder> {

    public OrderCommAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_ordercomment;
    }

    @Override
    protected OrderCommHolder findViewHolder(View convertView, boolean nomal) {
        // The flag is passed on to the holder, which looks up its text view only when the flag is
        // true.
        return new OrderCommHolder(convertView, nomal);
    }

    @Override
    public void onItemClick(int position, String item, OrderCommHolder holder, View v) {

    }

    @Override
    protected void setViewDisplay(int position, String item, OrderCommHolder holder) {
        holder.tvItem.setText(TypeUtil.getValue(item));
    }


}
