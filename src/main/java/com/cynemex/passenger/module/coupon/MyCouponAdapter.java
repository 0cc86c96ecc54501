/*
 * Shows the user's coupons as one list in two sections: the currently usable coupons first, then
 * the used or expired ones. setFirstData rebuilds the rows and records how many usable coupons
 * lead the list. setViewDisplay uses that count to place a section header on the first row of each
 * section. Every row's button is disabled, and onItemClick does nothing, so the rows are
 * view-only.
 */
package com.cynemex.passenger.module.coupon;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.CouponData;

import java.util.List;

public class MyCouponAdapter extends
        MySimpleAdapter<CouponData, MyCouponHolder> {
    /**
     * Count of usable coupons at the front of the list, and so also the position of the first used
     * coupon; it is 0 when the usable list is null or empty.
     */
    private int mCurCouponSize;
    public MyCouponAdapter(Context mContext) {
        super(mContext);
    }

    public void setFirstData(List<CouponData> curCoupon,
                             List<CouponData> usedCoupon) {
        setData(null);
        if (curCoupon == null || curCoupon.size() == 0) {
            mCurCouponSize = 0;
        } else {
            addData(curCoupon);
            mCurCouponSize = curCoupon.size();
        }
        addData(usedCoupon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon;
    }

    @Override
    protected MyCouponHolder findViewHolder(View view, boolean autoFindView) {
        return new MyCouponHolder(view, autoFindView);
    }

    @Override
    public void onItemClick(int posTion, CouponData item, MyCouponHolder holder,
                            View view) {

    }

    @Override
    protected void setViewDisplay(int posTion, CouponData item,
                                  MyCouponHolder holder) {
        // The used-section test comes first, so an empty usable list (count 0) puts the "失效优惠券"
        // header on row 0. With 3 usable coupons, row 0 gets "可用优惠券" and row 3 gets "失效优惠券".
        if (posTion == mCurCouponSize) {// 设置头部显示
            holder.mTxHeader.setVisibility(View.VISIBLE);
            holder.mTxHeader.setText("失效优惠券");
        } else if (posTion == 0) {
            holder.mTxHeader.setVisibility(View.VISIBLE);
            holder.mTxHeader.setText("可用优惠券");
        } else {
            holder.mTxHeader.setVisibility(View.GONE);
        }

        item.setInfoInto(holder.mTxInfo);
        item.setDiscountInto(holder.mTxDiscount);
        // Status "2" shows the stamp image in its selected state, status "4" shows it unselected,
        // and any other status hides it.
        if ("2".equals(item.getStatus())) {
            holder.mImgStat.setVisibility(View.VISIBLE);
            holder.mImgStat.setSelected(true);
        } else if ("4".equals(item.getStatus())) {
            holder.mImgStat.setVisibility(View.VISIBLE);
            holder.mImgStat.setSelected(false);
        } else {
            holder.mImgStat.setVisibility(View.GONE);
        }
        holder.mButton.setEnabled(false);
    }
}
