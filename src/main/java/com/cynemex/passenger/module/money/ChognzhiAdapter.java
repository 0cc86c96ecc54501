/*
 * Binds the coupon records of GetChongzhiCouponListBean into numbered, single-text rows. Each row
 * shows its 1-based position and the record's viewName, and tapping a row does nothing.
 */
package com.cynemex.passenger.module.money;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.coupon.ClickSum;

import java.util.List;

public class ChognzhiAdapter extends MySimpleAdapter<GetChongzhiCouponListBean.DataEntity, ChognzhiAdapter.MyHolder> {
    /**
     * Callback reference kept only through the getter and setter below.
     */
    private ClickSum clickSum;

    public ClickSum getClickSum() {
        return clickSum;
    }

    public void setClickSum(ClickSum clickSum) {
        this.clickSum = clickSum;
    }

    public class MyHolder extends MySimpleHolder {

        private TextView tv;

        public MyHolder(View view, boolean autoFindId) {
            super(view, autoFindId);
            // The row layout must contain a TextView with id tv, or the cast in setViewDisplay has
            // nothing to write to.
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }

    public ChognzhiAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Replaces the whole list through setData instead of appending to it.
     */
    public void setFirstData(List<GetChongzhiCouponListBean.DataEntity> usedCoupon) {
        setData(usedCoupon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chongzhi;
    }

    @Override
    protected MyHolder findViewHolder(View view, boolean isNormal) {
        return new MyHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, GetChongzhiCouponListBean.DataEntity item, MyHolder holder) {
        // Numbering starts at 1 with no space after the bracket: the item at position 0 with
        // viewName "A" shows as "1)A".
        holder.tv.setText((position + 1) + ")" + item.getViewName());
    }

    @Override
    public void onItemClick(int position, GetChongzhiCouponListBean.DataEntity item, MyHolder holder, View v) {

    }
}
