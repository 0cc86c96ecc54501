/*
 * Holds the views of one item_coupon row, shared by MyCouponAdapter and SelectCouponAdp. With
 * autoFind it looks up the row's views and registers the button through addClickView, so that
 * adapter click handling sees its clicks.
 */
package com.cynemex.passenger.module.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

public class MyCouponHolder extends MySimpleHolder {
	
	TextView mTxHeader;
	TextView mTxInfo;
	TextView mTxDiscount;
	ImageView mImgStat;
	FrameLayout mButton;

	
	public MyCouponHolder(View view, boolean autoFind) {
		super(view, autoFind);
		if (autoFind) {
			mTxHeader = (TextView) view.findViewById(R.id.tx_coupon_head);
			mTxInfo = (TextView) view.findViewById(R.id.tv_coupon_info);
			mTxDiscount = (TextView) view.findViewById(R.id.tv_coupon_discount);
			mImgStat = (ImageView) view.findViewById(R.id.img_coupon_stat);
			mButton=(FrameLayout) view.findViewById(R.id.item_coupon_btn);

			addClickView(mButton);
		}
		// Without autoFind the fields stay null, hence the check. The button starts enabled here;
		// MyCouponAdapter later disables it, while SelectCouponAdp leaves it enabled.
		if(mButton!=null){
			mButton.setEnabled(true);
		}
	}
	

}
