/*
 * Binds the home fragment's view: it switches between the home controls (top bar, relocation and
 * help buttons) and the StartOrderView order panel. Address, departure time, surcharge, words,
 * passenger count and setSmall values are pushed into the panel's holder, and the surcharge and
 * words are also cached here to be read back. Tapping the start or end field posts a
 * SELECT_ADDRESS UIEvent instead of acting directly. A step flag set through
 * setNextViewWhenBack(2) makes the next setPerson call open the departure-time screen once.
 */
package com.cynemex.passenger.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.time.SelectStartTimeAty;
import com.cynemex.passenger.view.MarqueeTextView;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.passenger.view.widget.StartOrderView;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.entity.AddressType;

import org.greenrobot.eventbus.EventBus;

public class HomeFrgHolder extends MyHolder implements View.OnClickListener {
    ImageView imgRelocation, imgHelp;
    View layHomeTop;

    public StartOrderView layStart;

    View lay;

    TextView tvStart, tvEnd;

    /**
     * 0 means nothing is pending; 2 makes setPerson open the time picker. The flag is cleared by
     * showHomeView and after it is used.
     */
    private int mNextStep = 0;
    private int mSureCharge;

    private String mWords;
    private Context mContext;

    MarqueeTextView marqueeTextView;
    TextView xiaojian;

    public boolean isLayStartVisable() {
        return layStart.getVisibility() == View.VISIBLE;
    }

    public HomeFrgHolder(View view, boolean isXiaojianEnabled) {
        super(view, false);
        // This context is cast to Activity in setPerson, so the view must belong to an Activity
        // context.
        mContext = view.getContext();

        imgRelocation = (ImageView) view.findViewById(R.id.imgRelocation);
        imgHelp = (ImageView) view.findViewById(R.id.imgHelp);
        layHomeTop = view.findViewById(R.id.lay_home_top);
        layStart = (StartOrderView) view.findViewById(R.id.layStart);
        lay = view.findViewById(R.id.lay);
        tvStart = (TextView) view.findViewById(R.id.tvStart);
        tvEnd = (TextView) view.findViewById(R.id.tvEnd);
        marqueeTextView = (MarqueeTextView) view.findViewById(R.id.marqueeTextView);
        xiaojian = (TextView) view.findViewById(R.id.xiaojian);

        // The flag only toggles the visibility of the xiaojian label.
        xiaojian.setVisibility(isXiaojianEnabled ? View.VISIBLE : View.GONE);

        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);

    }

    public void showStartOrderView(CarType type) {
        // Hides the home controls so that only the order panel for the given car type shows.
        layHomeTop.setVisibility(View.GONE);
        imgRelocation.setVisibility(View.GONE);
        imgHelp.setVisibility(View.GONE);
        layStart.show(type);
    }

    public void showHomeView() {
        // Clears any pending step so that a later setPerson call does not open the time picker.
        setNextViewWhenBack(0);
        layHomeTop.setVisibility(View.VISIBLE);
        imgRelocation.setVisibility(View.VISIBLE);
        imgHelp.setVisibility(View.VISIBLE);
        layStart.hide();
    }

    public void setStartAddr(String addr) {
        layStart.setStartAddr(addr);
        // The panel receives the value even when it is empty; for null or "" the field's text and
        // selected state are cleared.
        if (!TextUtils.isEmpty(addr)) {
            tvStart.setText(addr);
            tvStart.setSelected(true);
        } else {
            tvStart.setText(null);
            tvStart.setSelected(false);
        }
    }

    public void setEndAddr(String endAddr) {
        layStart.setEndAddr(endAddr);
        if (!TextUtils.isEmpty(endAddr)) {
            tvEnd.setText(endAddr);
            tvEnd.setSelected(true);
        } else {
            tvEnd.setText(null);
            tvEnd.setSelected(false);
        }
    }

    public void setTime(long time) {
        layStart.setDepartTime(time);
    }

    public void resetDisplay() {
        // Passes "" so both fields take the clearing branch.
        setStartAddr("");
        setEndAddr("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvStart) {
            EventBus.getDefault().post(new UIEvent(UIEvent.SELECT_ADDRESS, AddressType.StartAddr));
        } else if (id == R.id.tvEnd) {
            // Only the end-address event carries the extra true argument.
            EventBus.getDefault().post(new UIEvent(UIEvent.SELECT_ADDRESS, AddressType.EndAddr, true));
        }
    }

    /**
     * @param step 为 2 时，设置人数后打开出发时间选择
     */
    public void setNextViewWhenBack(int step) {
        mNextStep = step;
    }

    public void setSureCharge(int surcharge) {
        // Cached so getSureCharge can return it without reading the panel.
        mSureCharge = surcharge;
        layStart.getHolder().setTvSurcharge(surcharge);
    }


    public void setSmall(String smallName, String smallPhone, String smallRemark) {
        layStart.getHolder().setSmall(smallName, smallPhone, smallRemark);
    }

    public void setWords(String words) {
        mWords = words;
        layStart.getHolder().setTvWords(words);
    }

    public void setPerson(int payPerson) {
        layStart.getHolder().setCarPoolingPerson(payPerson);

        // For example, after setNextViewWhenBack(2), setPerson(3) shows 3 and opens
        // SelectStartTimeAty once; a second setPerson(3) only updates the count.
        if (mNextStep == 2) {
            mNextStep = 0;
            SelectStartTimeAty.actionStart((Activity) mContext, 0, false);
        }

    }

    public int getSureCharge() {
        return mSureCharge;
    }

    public String getWords() {
        return mWords;
    }

    public void initStartOrder() {
        setEndAddr("");
        // showHomeView resets the step to 0 before setPerson(1), so resetting never opens the time
        // picker; the start address is left as it was.
        showHomeView();
        setSureCharge(0);
        setWords("");
        setPerson(1);
    }
}
