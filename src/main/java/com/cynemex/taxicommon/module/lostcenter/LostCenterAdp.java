/*
 * Binds LostInfo items to item_lost_center rows through MySimpleAdapter, showing the title, the
 * lost date and, only when it is positive, the thank-you gold, and passes row clicks to an
 * OnLostListListener.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.LostInfo;

public class LostCenterAdp extends MySimpleAdapter<LostInfo, LostCenterAdp.LostItemViewHolder> {
    private OnLostListListener mListener;

    public LostCenterAdp(Context mContext, OnLostListListener listener) {
        super(mContext);
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_lost_center;
    }

    @Override
    protected LostItemViewHolder findViewHolder(View view, boolean isNormal) {
        return isNormal ? new LostItemViewHolder(view, isNormal) : new LostItemViewHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, LostInfo item, LostItemViewHolder holder) {
        holder.mTxTitle.setText(item.getTitle());
        holder.mTxTime.setText(item.getLostDateStr());
        // A gold of zero or less hides the label; the else branch sets it visible again because a
        // holder may arrive hidden from an earlier item.
        if (item.getGold() <= 0) {
            holder.mTxGold.setVisibility(View.GONE);
        } else {
            holder.mTxGold.setVisibility(View.VISIBLE);
            holder.mTxGold.setText("感谢金 " + item.getGoldStr());
        }
    }

    @Override
    public void onItemClick(int position, LostInfo item, LostItemViewHolder holder, View v) {
        // With no listener, row clicks are ignored.
        if (mListener != null) {
            mListener.onItem(item);
        }
    }

    public static class LostItemViewHolder extends MySimpleHolder {
        TextView mTxTitle;
        TextView mTxGold;

        TextView mTxTime;

        public LostItemViewHolder(View itemView, boolean autoFindId) {
            super(itemView, true, true);
            mTxTitle = ((TextView) itemView.findViewById(R.id.item_lost_title));
            mTxGold = ((TextView) itemView.findViewById(R.id.item_lost_gold));
            mTxTime = ((TextView) itemView.findViewById(R.id.item_lost_time));
        }
    }
}
