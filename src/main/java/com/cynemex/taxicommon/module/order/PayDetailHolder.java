/*
 * Fills the payment breakdown for one order. It always shows the fare, the base price and the
 * surcharge. After that, the driver and passenger views diverge: a driver only gets a notice when
 * payment was made offline, while a passenger gets the coupon discount, the payment-method label
 * and the amount actually paid.
 */
package com.cynemex.taxicommon.module.order;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyFrgHolder;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.PayType;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.view.TagValueView;

public class PayDetailHolder extends MyFrgHolder {

    View tvAllTag;
    TextView tvRemain, tvMore;
    TagValueView tvTag1, tvTag2, tvTag3, tvType;

    public PayDetailHolder(View v) {
        super(v, true);
        findView(v);
    }

    private void findView(View mView) {
        tvAllTag = mView.findViewById(R.id.tvAllTag);
        tvRemain = (TextView) mView.findViewById(R.id.tvRemain);
        tvTag1 = (TagValueView) mView.findViewById(R.id.tvTag1);
        tvTag2 = (TagValueView) mView.findViewById(R.id.tvTag2);
        tvTag3 = (TagValueView) mView.findViewById(R.id.tvTag3);
        tvType = (TagValueView) mView.findViewById(R.id.tvType);
        tvMore = (TextView) mView.findViewById(R.id.tvMore);

        // Sets the color and a text size of 16 on the value and title once. Later calls to
        // setDisplay only change the strings.
        tvType.setText("", R.color.clr_main, 16.0F);
        tvType.setTitle("", R.color.clr_main, 16.0F);
    }

    public void setDisplay(OrderInfo info, boolean isDriver) {
        double fare = setCommonDisplay(info);
        if (isDriver) {
            gone(tvAllTag, tvTag3, tvType);
            // The offline notice shows the fare minus the coupon. For example, a fare of 30 with a
            // coupon of 5 passes 25 into str_pay_offline_notice.
            boolean isPayOffline = PayType.isPayOffline(info.getPayType());
            if (isPayOffline) {
                String strValue = MathUtil.getStrValue((fare - TypeUtil.getValue(info.getCouponPrice())), 1);
                String notice = tvMore.getContext().getResources().getString(R.string.str_pay_offline_notice, strValue);
                tvMore.setText(notice);
                visible(tvMore);
            } else {
                gone(tvMore);
            }
        } else {
            visible(tvAllTag);
            gone(tvMore);
            double coupon = TypeUtil.getValue(info.getCouponPrice());
            // The coupon row is shown only for a positive coupon, prefixed with a minus sign. For
            // example, a coupon of 5 shows "-" followed by MathUtil.getPriceValue(5, 1).
            if (coupon > 0) {
                visible(tvTag3);
                tvTag3.setText("-" + MathUtil.getPriceValue(coupon, 1));
            } else {
                gone(tvTag3);
            }
            String payType = TypeUtil.getValue(info.getPayType());
            String tag = getTag(payType);
            tvType.setTitle(tag);
            // The amount paid is the fare minus the coupon. For example, 30 - 5 gives 25. With no
            // coupon it equals the fare.
            double realPay = fare - coupon;
            tvType.setText(MathUtil.getPriceValue(realPay, 1));
        }
    }

    /**
     * Maps pay type codes "0" to "4" to their labels. Any other code keeps the generic default
     * label.
     */
    private String getTag(String payType) {
        String tag = "支付";
        switch (payType) {
            case "0":
                tag = "现金支付";
                break;
            case "1":
                tag = "支付宝支付";
                break;
            case "2":
                tag = "微信支付";
                break;
            case "3":
                tag = "翼支付";
                break;
            case "4":
                tag = "余额";
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Fills the three rows shared by both roles and returns the fare, which setDisplay reuses to
     * work out the offline or real payment amount.
     */
    private double setCommonDisplay(OrderInfo info) {
        double fare = TypeUtil.getValue(info.getFare());
        tvRemain.setText(MathUtil.getStrValue(fare, 1));

        double price = TypeUtil.getValue(info.getPrice());
        tvTag1.setText(MathUtil.getPriceValue(price, 1));
        String strSurcharge = TypeUtil.getValue(info.getSurcharge());
        Double surcharge = Double.valueOf(strSurcharge);
        tvTag2.setText(MathUtil.getPriceValue(surcharge, 1));

        return fare;
    }
}
