/*
 * Single-choice list of cancel reasons. index holds the selected row, or -1 when none is selected.
 * A click stores the position and redraws every row so only that row's check is selected, and
 * getStrReason returns the chosen text or an empty string. The rows at positions 1 and 2 also show
 * a fixed explanatory note.
 */
package com.cynemex.passenger.module.order;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;

public class ReasonAdapter extends MySimpleAdapter<String, ReasonHolder> {

    /**
     * -1 means no reason chosen; clear() restores it.
     */
    public int index = -1;

    public ReasonAdapter(Context mContext) {
        super(mContext);
    }

    public void clear() {
        index = -1;
        notifyDataSetChanged();
    }

    public String getStrReason() {
        return index == -1 ? "" : data.get(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_cancel_reason;
    }

    @Override
    protected ReasonHolder findViewHolder(View view, boolean isNormal) {
        return new ReasonHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, String item, ReasonHolder holder) {
        holder.imgCheck.setSelected(position == index);
        holder.tvItem.setText(item);

        // The notes are tied to positions, so they depend on the order of the reason list.
        if (position == 1) {
            holder.tvNote.setText(R.string.str_reason_cancel_reason1_note);
            holder.tvNote.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.tvNote.setText(R.string.str_reason_cancel_reason2_note);
            holder.tvNote.setVisibility(View.VISIBLE);
        } else {
            holder.tvNote.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, String item, ReasonHolder holder, View v) {
        index = position;
        notifyDataSetChanged();
    }
}
