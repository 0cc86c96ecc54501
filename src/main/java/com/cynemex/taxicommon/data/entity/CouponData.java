/*
 * Holds one coupon's fields and writes them into TextViews in one of two looks, chosen by isUsing.
 * When status is "1", setInfoInto and setDiscountInto build styled text through chained
 * AppendString.build calls on a string resource. Otherwise they fall back to grey. getTypeStr and
 * getTimeStr supply the unit suffix and the expiry line that both renderers embed, so type and
 * useEndTime should be set before rendering.
 */
package com.cynemex.taxicommon.data.entity;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.cynemex.base.utils.TimeUtil;
import com.cynemex.base.utils.append.Append;
import com.cynemex.base.utils.append.AppendString;
import com.cynemex.base.utils.append.AppendType;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.utils.PrU;

public class CouponData {

    private String couponSn;//优惠券号
    private String name;//优惠券标题
    private int id;//优惠券ID
    private String money;//优惠券金额
    private String status;//优惠券状态，使用中：1
    private Long useEndTime;//使用截止时间
    private String useRemark;//优惠券使用说明
    private String type;
    private Double astrict;//乘车满多少钱使用什么优惠券
    private String useScopeName;

    public String getUseScopeName() {
        return useScopeName;
    }

    public void setUseScopeName(String useScopeName) {
        this.useScopeName = useScopeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Only the exact string "1" counts as in use; null, "" or any other text gives false, and both
     * render methods branch on this result.
     */
    public boolean isUsing() {
        return "1".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public String getTypeStr() {
        // Only type "0" gives the yuan suffix 元; null or any other value, such as "1", gives the
        // discount suffix 折.
        return "0".equals(type) ? "元" : "折";
    }

    public String getTimeStr() {
        // useEndTime is a boxed Long and is handed to TimeUtil unchanged, then prefixed with 有效期至.
        return "有效期至" + TimeUtil.getStrTime2(useEndTime);
    }

    public void setInfoInto(TextView tv) {

        if (isUsing()) {
            // The chained build calls supply four pieces in a fixed order: name, remark, scope and
            // expiry. Each piece has its own colour and size. A null useScopeName becomes an empty
            // piece, otherwise it gets a trailing newline. name and useRemark are passed as they
            // are.
            AppendString aString = new AppendString(R.string.str_coupon_info);
            SpannableStringBuilder style = aString.build(name, new Append(AppendType.Color, R.color.clr_main),
                    new Append(AppendType.Size, 17))
                    .build(useRemark, new Append(AppendType.Color, R.color.clr_grey_666),
                            new Append(AppendType.Size, 14))
                    .build(useScopeName == null ? "" : (useScopeName + "\n"), new Append(AppendType.Color, R.color.clr_grey_666),
                            new Append(AppendType.Size, 14))
                    .build(getTimeStr(), new Append(AppendType.Color, R.color.clr_grey_666),
                            new Append(AppendType.Size, 14))
                    .toString(tv.getContext());

            tv.setText(style);
        } else {
            // Colour and size are set on the whole view rather than per span. The lines are joined
            // in the order name, expiry, remark, which differs from the styled branch.
            // useScopeName is not shown here.
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.clr_grey_888));
            tv.setTextSize(14);
            String info = name + "\n" + getTimeStr() + "\n" + useRemark;
            tv.setText(info);
        }

    }

    public void setDiscountInto(TextView tv) {
        // Both branches build the same two pieces: the amount, run through PrU.ru, at size 40 and
        // the unit at size 16. Only the colour differs, main colour when in use and grey
        // otherwise.
        if (isUsing()) {
            AppendString aString = new AppendString(R.string.str_coupon_discount);
            SpannableStringBuilder style = aString.build(PrU.ru(money), new Append(AppendType.Color, R.color.clr_main),
                    new Append(AppendType.Size, 40))
                    .build(getTypeStr(), new Append(AppendType.Color, R.color.clr_main),
                            new Append(AppendType.Size, 16))
                    .toString(tv.getContext());
            tv.setText(style);
        } else {
            AppendString aString = new AppendString(R.string.str_coupon_discount);
            SpannableStringBuilder style = aString.build(PrU.ru(money), new Append(AppendType.Color, R.color.clr_grey_888),
                    new Append(AppendType.Size, 40))
                    .build(getTypeStr(), new Append(AppendType.Color, R.color.clr_grey_888),
                            new Append(AppendType.Size, 16))
                    .toString(tv.getContext());
            tv.setText(style);
        }
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Long getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(Long useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseRemark() {
        return useRemark;
    }

    public void setUseRemark(String useRemark) {
        this.useRemark = useRemark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getAstrict() {
        return astrict;
    }

    public void setAstrict(Double astrict) {
        this.astrict = astrict;
    }


}
