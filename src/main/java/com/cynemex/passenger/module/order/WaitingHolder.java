/*
 * Wraps the waiting screen's views for the waiting fragment, which calls it on every tick. It
 * formats elapsed carpool time, the surcharge and note labels, and the countdown. It switches
 * between the standard, parcel and carpool layouts. It also shows a notice suggesting a surcharge
 * at most once per holder.
 */
package com.cynemex.passenger.module.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyFrgHolder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.view.widget.CntTextView;
import com.cynemex.passenger.view.widget.CountdownView;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.utils.CJ;

public class WaitingHolder extends MyFrgHolder {
    /**
     * Remaining-time threshold, 240 s, below which the surcharge notice appears.
     */
    public static final long trigger = 240 * 1000;
    /**
     * The fragment's count-up timer treats 300 s as no response.
     */
    public static final long MAX_CAR_POOL_WAIT_TIME = 300 * 1000;

    View tvTopRight;
    View laySurcharge;
    View layWords;
    TextView tvSurcharge;
    TextView xiaojian_thing;
    CntTextView tvNum;
    TextView tvWords;
    TextView carPoolTime;
    CountdownView tvCountdown;
    View layNoice;
    View layWaiting;
    View layWaitingCarPool;
    View layMore;
    /**
     * Never reset, and hideLayNotice leaves it set, so the notice cannot reappear for this holder.
     */
    boolean hasShowNotice;


    public WaitingHolder(View view) {
        super(view);
        tvTopRight = view.findViewById(R.id.tvTopRight);
        laySurcharge = view.findViewById(R.id.laySurcharge);
        layWords = view.findViewById(R.id.layWords);
        tvSurcharge = (TextView) view.findViewById(R.id.tvSurcharge);
        xiaojian_thing = (TextView) view.findViewById(R.id.xiaojian_thing);
        tvWords = (TextView) view.findViewById(R.id.tvWords);
        layNoice = view.findViewById(R.id.layNoice);
        tvCountdown = (CountdownView) view.findViewById(R.id.tvCountdown);
        tvNum = (CntTextView) view.findViewById(R.id.tvNum);
        layWaiting = view.findViewById(R.id.layWaiting);
        layMore = view.findViewById(R.id.layMore);
        layWaitingCarPool = view.findViewById(R.id.layWaitingCarPool);
        carPoolTime = (TextView) view.findViewById(R.id.tv_waiting_car_pool_time);

        addClickableView(tvTopRight, laySurcharge, layWords);
    }

    /**
     * Converts milliseconds to mm:ss, for example 125000 to 125 s, shown as "02:05"; minutes are
     * not capped, so 3600000 shows "60:00".
     */
    public void setCarPoolTime(long time) {
        long s = time / 1000;
        carPoolTime.setText(String.format("%02d:%02d", s / 60, s % 60));

    }

    public void startIncrease(int driverCnt, long countdown) {
        tvNum.startIncrease(driverCnt, countdown);
    }

    public void stopIncrease() {
        tvNum.stopIncrease();
    }

    /**
     * An empty value or "0" hides the surcharge area and shows the placeholder text; any other
     * value gets the yuan suffix, so "10" shows "10元".
     */
    public void setTvSurcharge(String price) {
        if (TextUtils.isEmpty(price) || price.equals("0")) {
            tvSurcharge.setSelected(false);
            tvSurcharge.setText(R.string.str_order_set_surcharge);
            laySurcharge.setVisibility(View.GONE);
        } else {
            tvSurcharge.setSelected(true);
            tvSurcharge.setText(price + "元");
            laySurcharge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parcel flag takes priority over car type, and layMore is hidden in all three branches.
     */
    public void showViewType(CarType carType, boolean isXiao) {
        if (isXiao) {
            layWaitingCarPool.setVisibility(View.GONE);
            layWaiting.setVisibility(View.VISIBLE);
            layMore.setVisibility(View.GONE);
            xiaojian_thing.setVisibility(View.VISIBLE);
        } else if (carType == CarType.CAR_POOLING) {
            xiaojian_thing.setVisibility(View.GONE);
            layWaitingCarPool.setVisibility(View.VISIBLE);
            layWaiting.setVisibility(View.GONE);
            layMore.setVisibility(View.GONE);
        } else {
            layWaitingCarPool.setVisibility(View.GONE);
            layWaiting.setVisibility(View.VISIBLE);
            xiaojian_thing.setVisibility(View.GONE);
            layMore.setVisibility(View.GONE);
        }
    }

    public void setXiaojian(String name, String phone, String remark) {
        // The text view's context is cast to Activity, so the view must belong to an Activity or
        // this throws ClassCastException.
        CJ.cNoC(remark + "\n", name + "   " + phone, 14, 13, R.color.text_color, R.color.grey_bg, xiaojian_thing, (Activity) xiaojian_thing.getContext());
    }

    public void setTvWords(String words) {
        if (TextUtils.isEmpty(words)) {
            tvWords.setSelected(false);
            tvWords.setText(R.string.str_order_set_words);
        } else {
            tvWords.setSelected(true);
            tvWords.setText(words);
        }
    }

    /**
     * Returns the countdown view's result, which the fragment uses as its no-response signal.
     */
    public boolean setTvCountdown(long countdown) {
        return tvCountdown.setDisplay(countdown);
    }

    public void setLayNotice(long countdown, int surcharge) {
        if (!hasShowNotice) {
            // The comparison is strict, and any surcharge above 0 blocks the notice; for example,
            // 239000 with surcharge 0 shows it, while the same time with surcharge 5 does not.
            if (countdown < trigger && surcharge <= 0) {
                hasShowNotice = true;
                layNoice.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLayNotice() {
        // INVISIBLE rather than GONE keeps the notice's space in the layout.
        layNoice.setVisibility(View.INVISIBLE);
    }

    public void startAnim() {
        tvCountdown.startAnim();
    }

    public void stopAnim() {
        tvCountdown.stopAnim();
    }
}
