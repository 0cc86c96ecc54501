/*
 * Lists the coupons that can be applied to an order, reusing the item_coupon row and
 * MyCouponHolder. A click on a row's button hands that row's coupon to a SelectCouponListener,
 * which SelectCouponFrg implements. Unlike MyCouponAdapter, it shows one section with no section
 * headers, and the buttons stay clickable.
 */
package com.cynemex.passenger.module.coupon;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.CouponData;

public class SelectCouponAdp extends
        MySimpleAdapter<CouponData, MyCouponHolder> {
    /**
     * Receives the coupon the user picked; the adapter only forwards the item and does no checks
     * itself.
     */
    interface SelectCouponListener {
        void select(CouponData couponData);
    }

    private SelectCouponListener mListener;

    public SelectCouponAdp(Context mContext, SelectCouponListener listener) {
        super(mContext);
        mListener = listener;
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
        if (ifPressed()) {
            return;
        }
        int i = view.getId();
        // Only the button's id triggers a selection; clicks on other views are ignored, and a null
        // listener makes the click a no-op.
        if (i == R.id.item_coupon_btn) {
            if (mListener != null) {
                mListener.select(item);
            }
        }
    }

    @Override
    protected void setViewDisplay(int posTion, CouponData item,
                                  MyCouponHolder holder) {
        // One section only, so the header view is always hidden, even on recycled rows.
        holder.mTxHeader.setVisibility(View.GONE);

        item.setInfoInto(holder.mTxInfo);
        item.setDiscountInto(holder.mTxDiscount);
        // Same status-to-stamp mapping as MyCouponAdapter: "2" is selected, "4" is unselected, and
        // anything else is hidden.
        if ("2".equals(item.getStatus())) {
            holder.mImgStat.setVisibility(View.VISIBLE);
            holder.mImgStat.setSelected(true);
        } else if ("4".equals(item.getStatus())) {
            holder.mImgStat.setVisibility(View.VISIBLE);
            holder.mImgStat.setSelected(false);
        } else {
            holder.mImgStat.setVisibility(View.GONE);
        }
    }

}
