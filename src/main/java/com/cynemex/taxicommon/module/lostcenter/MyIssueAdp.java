/*
 * Binds the user's own lost-item posts into list rows from the item_lost_center layout, showing
 * the title, lost date and optional reward. Finished posts are shown disabled with a lighter grey
 * title. Row clicks are forwarded as the bound LostInfo to the OnItemClickListener passed to the
 * constructor.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.LostInfo;

public class MyIssueAdp extends MySimpleAdapter<LostInfo, MyIssueAdp.MyLostItemViewHolder> {

    private OnItemClickListener mListener;

    public MyIssueAdp(Context mContext, OnItemClickListener listener) {
        super(mContext);
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_lost_center;
    }

    @Override
    protected MyLostItemViewHolder findViewHolder(View view, boolean isNormal) {
        return new MyLostItemViewHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, LostInfo item, MyLostItemViewHolder holder) {
        holder.mTxTitle.setText(item.getTitle());
        holder.mTxTime.setText(item.getLostDateStr());
        if (item.getGold() > 0) {
            holder.mTxGold.setVisibility(View.VISIBLE);
            holder.mTxGold.setText(item.getGoldStr());
        } else {
            holder.mTxGold.setVisibility(View.GONE);
        }
        if (item.isFinish()) {
            holder.itemView.setEnabled(false);
            holder.mTxTitle.setTextColor(mContext.getResources().getColor(R.color.clr_grey_aaa));
        } else {
            holder.itemView.setEnabled(true);
            holder.mTxTitle.setTextColor(mContext.getResources().getColor(R.color.clr_grey_333));
        }
    }

    @Override
    public void onItemClick(int position, LostInfo item, MyLostItemViewHolder holder, View v) {
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LostInfo item);
    }

    /**
     * Holds the three text views looked up once when the holder is created, so binding does no
     * view lookups.
     */
    public static class MyLostItemViewHolder extends MySimpleHolder {
        TextView mTxTitle;
        TextView mTxGold;
        TextView mTxTime;

        public MyLostItemViewHolder(View view, boolean autoFindId) {
            super(view, autoFindId, true);
            mTxTitle = ((TextView) view.findViewById(R.id.item_lost_title));
            mTxGold = ((TextView) view.findViewById(R.id.item_lost_gold));
            mTxTime = ((TextView) view.findViewById(R.id.item_lost_time));
        }
    }
}
