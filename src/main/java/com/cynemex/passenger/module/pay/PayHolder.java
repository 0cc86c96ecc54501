/*
 * Binds the payment screen's views and keeps the display in step with an OrderPrice. typeList
 * holds the five selectable method views, and setPayTypeDisplay marks at most one of them as
 * selected. setPayType maps PayFrg's string codes onto those views. setDisplay computes the fare
 * left after the coupon and decides which methods are shown. It also writes back isAllPayByCoupon
 * and tvRemain's tag, which PayFrg.requestPay reads when paying.
 */
package com.cynemex.passenger.module.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyFrgHolder;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.taxicommon.data.entity.OrderPrice;
import com.cynemex.taxicommon.utils.CJ;
import com.cynemex.taxicommon.view.HeaderView;
import com.cynemex.taxicommon.view.TagValueView;

import java.util.ArrayList;
import java.util.List;

public class PayHolder extends MyFrgHolder {

    View tvPay;

    TagValueView tvTag1, tvTag2;
    View laySelectCoupon;
    TagValueView tvTag3;
    TextView tvRemain;

    View layYizhifu;
    TextView tvYizhifu, tvBack;
    ImageView imgYizhifu;
    TextView tvWechat, tvMoney, tvAlipay, tvCash;
    HeaderView mHeaderView;

    /**
     * BestPay is represented here by imgYizhifu, so the selected state of layYizhifu itself is
     * never changed.
     */
    private List<View> typeList = new ArrayList<>();

    public PayHolder(View view) {
        super(view);

        mHeaderView = (HeaderView) view.findViewById(R.id.layHeader);
        tvPay = view.findViewById(R.id.tvPay);

        tvTag1 = (TagValueView) view.findViewById(R.id.tvTag1);
        tvTag2 = (TagValueView) view.findViewById(R.id.tvTag2);
        laySelectCoupon = view.findViewById(R.id.laySelectCoupon);
        tvTag3 = (TagValueView) view.findViewById(R.id.tvTag3);
        tvRemain = (TextView) view.findViewById(R.id.tvRemain);

        layYizhifu = view.findViewById(R.id.layYizhifu);
        tvYizhifu = (TextView) view.findViewById(R.id.tvYizhifu);
        tvBack = (TextView) view.findViewById(R.id.tvBack);
        imgYizhifu = (ImageView) view.findViewById(R.id.imgYizhifu);
        tvWechat = (TextView) view.findViewById(R.id.tvWechat);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        tvAlipay = (TextView) view.findViewById(R.id.tvAlipay);
        tvCash = (TextView) view.findViewById(R.id.tvCash);

        addClickableView(tvPay, laySelectCoupon, layYizhifu, tvWechat, tvAlipay, tvCash, tvMoney);

        initHeader();
        initTypeList();
    }

    private void initHeader() {
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setTitle(R.string.str_order_pay);
        mHeaderView.setRightText(R.string.qx_complain, R.color.clr_black);
    }

    /**
     * Cleared first so that a repeated call does not add duplicates.
     */
    private void initTypeList() {
        typeList.clear();
        typeList.add(imgYizhifu);
        typeList.add(tvWechat);
        typeList.add(tvMoney);
        typeList.add(tvAlipay);
        typeList.add(tvCash);
    }

    /**
     * Selects the view identical to the argument and deselects the others; a view outside typeList
     * leaves all five unselected.
     */
    public void setPayTypeDisplay(View view) {
        View temp;
        for (int i = 0; i < typeList.size(); i++) {
            temp = typeList.get(i);
            if (temp == view) {
                temp.setSelected(true);
            } else {
                temp.setSelected(false);
            }
        }
    }

    public void setYizhifuDisplay() {
        setPayTypeDisplay(imgYizhifu);
    }

    /**
     * An unrecognised code matches no case and leaves the current selection unchanged.
     */
    public void setPayType(String payType) {
        switch (payType) {
            case "3":// 翼支付
                setPayTypeDisplay(imgYizhifu);
                break;
            case "2":// 微信支付
                setPayTypeDisplay(tvWechat);
                break;
            case "1":// 支付宝支付
                setPayTypeDisplay(tvAlipay);
                break;
            case "0":// 现金支付
                setPayTypeDisplay(tvCash);
                break;
            case "4":// 乘客余额
                setPayTypeDisplay(tvMoney);
                break;
        }
    }

    /**
     * The price and the surcharge go through TypeUtil.getValue and are shown with one decimal
     * place.
     */
    public void setDisplay(OrderPrice orderPrice) {
        double price = TypeUtil.getValue(orderPrice.getPrice());
        tvTag1.setText(MathUtil.getStrValue(price, 1) + "元");
        double surcharge = TypeUtil.getValue(orderPrice.getSurcharge());
        // The surcharge row is only made visible for order type 1 and is never hidden here. The
        // surcharge still counts toward the remaining fare for every order type.
        if (orderPrice.getOrderType() == 1) {
            tvTag2.setText(MathUtil.getStrValue(surcharge, 1) + "元");
            tvTag2.setVisibility(View.VISIBLE);
        }

        /** start 优惠券 **/
        double coupon = TypeUtil.getValue(orderPrice.getMoney());
        CJ.cNoC("余额", "     可用余额" + UserModel.getInstance().getPassenger().getMoney() + "元", 14, 14,
                R.color.clr_grey_666, R.color.red_bg_color, tvMoney, (Activity) tvMoney.getContext());
        // A negative coupon value counts as zero.
        if (coupon <= 0) {
            coupon = 0.0;
        }
        // With couponId 0, the row stays visible showing 不使用 only when the user chose no coupon;
        // otherwise it is hidden.
        if (orderPrice.getCouponId() == 0) {// 没有可用优惠券
            if (orderPrice.notUseCoupon) {
                laySelectCoupon.setVisibility(View.VISIBLE);
                tvTag3.setText("不使用");
            } else {
                laySelectCoupon.setVisibility(View.GONE);
            }
        } else {
            laySelectCoupon.setVisibility(View.VISIBLE);
            tvTag3.setText(MathUtil.getStrValue(coupon, 1) + "元");
        }
        // Example: price 30, surcharge 5 and coupon 40 give −5, which is clamped to 0, so every
        // payment option is hidden and PayFrg pays by coupon alone. With coupon 10 the remainder
        // is 25, and only WeChat, Alipay and balance are shown.
        double remain = price + surcharge - coupon;
        if (remain <= 0) {
            remain = 0;
            // 优惠券抵用全款 则隐藏所有支付
            orderPrice.isAllPayByCoupon = true;
            gone(layYizhifu, tvWechat, tvAlipay, tvCash, tvMoney);
        } else {
            orderPrice.isAllPayByCoupon = false;
            visible(tvWechat, tvAlipay, tvMoney);
            gone(layYizhifu, tvCash);
        }
        tvRemain.setText(MathUtil.getStrValue(remain, 1));
        // PayFrg reads this boxed Double back for a balance payment.
        tvRemain.setTag(remain);

        // The balance option stays visible but is disabled when the passenger's money is below the
        // remaining fare.
        if (UserModel.getInstance().getPassenger().getMoney() < remain)
            tvMoney.setEnabled(false);
        else
            tvMoney.setEnabled(true);
        /** end优惠券 **/

        // 显示立减
        setCashBack(orderPrice.getNewCashBack());
    }

    /**
     * A null or empty cash-back string clears and hides tvBack.
     */
    private void setCashBack(String newCashBack) {
        if (TextUtils.isEmpty(newCashBack)){
            tvBack.setText("");
            tvBack.setVisibility(View.GONE);
        }else {
            tvBack.setText(newCashBack);
            tvBack.setVisibility(View.VISIBLE);
        }
    }
}
