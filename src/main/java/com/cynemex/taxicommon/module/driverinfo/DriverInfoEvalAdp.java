/*
 * Shows a driver's reviews, one CommentInfo per row, with a star rating, the reviewer name and the
 * comment text. The heading inside the row layout is visible only at position 0, so it appears
 * once above the list. The holder looks up its views only for normal rows.
 */
package com.cynemex.taxicommon.module.driverinfo;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.CommentInfo;

public class DriverInfoEvalAdp extends MySimpleAdapter<CommentInfo, DriverInfoEvalAdp.DriverInfoHolder> {
    /**
     * Log tag used by onItemClick.
     */
    private static String TAG = "bin-->";

    public DriverInfoEvalAdp(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_driver_info_evaluation;
    }

    @Override
    protected DriverInfoHolder findViewHolder(View view, boolean isNormal) {
        // Both branches build the same holder; isNormal is passed on so the constructor skips the
        // view lookup for rows that are not normal.
        return isNormal ? new DriverInfoHolder(view, isNormal) : new DriverInfoHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, CommentInfo item, DriverInfoHolder holder) {
        // The score goes through MathUtil.getFloatValue with argument 1 before it reaches the
        // RatingBar.
        holder.mDriverInfoEvalStars.setRating(MathUtil.getFloatValue(item.getScore(), 1));
        holder.mDriverInfoEvalPhone.setText(item.getName());
        holder.mDriverInfoEvalDesc.setText(item.getComment());
        // Every row carries the heading, but only position 0 shows it.
        holder.mDriverInfoEvalHead.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, CommentInfo item, DriverInfoHolder holder, View v) {
        // Clicking a review only logs its position.
        LogUtil.d(TAG, "DriverInfoAdp#onItemClick(): click" + position);
    }

    public static class DriverInfoHolder extends MySimpleHolder {

        TextView mDriverInfoEvalHead;
        TextView mDriverInfoEvalPhone;
        RatingBar mDriverInfoEvalStars;
        TextView mDriverInfoEvalDesc;

        public DriverInfoHolder(View view, boolean isNormal) {
            super(view, isNormal);
            // Rows that are not normal leave all four fields null, so setViewDisplay relies on
            // being given normal rows only.
            if (isNormal) {
                mDriverInfoEvalHead = ((TextView) view.findViewById(R.id.driver_info_eval_head));
                mDriverInfoEvalPhone = ((TextView) view.findViewById(R.id.driver_info_eval_phone));
                mDriverInfoEvalStars = ((RatingBar) view.findViewById(R.id.driver_info_eval_stars));
                mDriverInfoEvalDesc = ((TextView) view.findViewById(R.id.driver_info_eval_desc));
            }
        }
    }
}
