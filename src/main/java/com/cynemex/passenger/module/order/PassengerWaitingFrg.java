/*
 * Drives the screen a passenger sees while waiting for a driver to take the order. onCreateView
 * renders the order and starts a push runnable that repeats every 15 s. It also starts a
 * one-second tick: taxi and special-car orders count down, while parcel and carpool orders count
 * up. Each tick passes through dealWithNoresponse; while the order status is 1 and the limit is
 * reached, it shows a reminder once and schedules an auto-cancel 5 s later through message 50.
 * Dialog choices return through action(), and controller updates return through refreshDisplay.
 * onDestroyView removes every pending callback.
 */
package com.cynemex.passenger.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.IAction;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.note.WordAty;
import com.cynemex.passenger.module.surcharge.SelectSurchargeAty;
import com.cynemex.passenger.utils.MyPassSPUtils;
import com.cynemex.passenger.utils.PassAlertUtils;
import com.cynemex.passenger.utils.PassOrderListener;
import com.cynemex.passenger.utils.PassOrderUtils;
import com.cynemex.taxicommon.IBackPressed;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.order.MyOrderFrg;

public class PassengerWaitingFrg extends MyOrderFrg implements IBackPressed, IAction, PassOrderListener {
    /**
     * Delay in ms between showing the no-response reminder and the automatic cancel.
     */
    private static final int interval = 5000;
    private static final int downtime = 1000;
    /**
     * Period in ms at which mPush re-posts itself.
     */
    private static final int pushtime = 15000;
    WaitingHolder mHolder;
    /**
     * Keeps the no-response reminder to one showing per waiting round; a RECALL refresh clears it.
     */
    boolean blockNotice;
    /**
     * Makes refreshDisplay(OrderInfo) re-render only on its first call; a RECALL refresh clears
     * it.
     */
    boolean hasRefresh;

    /**
     * Message 50 is sent only by mCancel; it cancels the wait through the controller and closes
     * any open dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 50:
                    mControl.action("CANCEL_WAITING", null);
                    AlertUtils.dismissDailog();
                    break;
            }

        }
    };
    boolean needJPush;//下一次推送时传入的标记,推送一次后清除
    /**
     * Sends PUSH with the current needJPush, clears the flag so only one push carries it, then
     * reschedules itself; once mControl is null the chain stops.
     */
    Runnable mPush = new Runnable() {
        @Override
        public void run() {
            if (mControl != null) {
                LogUtil.d("PassengerWaitingFrg --- 推送订单");
                mControl.action("PUSH", needJPush);
                LogUtil.e("needJPush = "+needJPush);
                needJPush = false;
                mHandler.postDelayed(mPush, pushtime);
            }
        }
    };
    /**
     * Milliseconds, shared by both timers: mTimer subtracts from it and mTimer4CarPool adds to it.
     */
    long countdown;
    /**
     * Example: 241000 becomes 240000, which is not below the 240000 trigger, so no notice; the
     * next tick reaches 239000 and shows it if surcharge is 0 or less.
     */
    Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            countdown = countdown - downtime;
            boolean showNoresponse = mHolder.setTvCountdown(countdown);
            dealWithNoresponse(showNoresponse, false);
            mHolder.setLayNotice(countdown, surcharge);
            mHandler.postDelayed(mTimer, downtime);
        }
    };

    /**
     * Counts up from the current countdown and reports no-response once it reaches 300000 ms.
     */
    Runnable mTimer4CarPool = new Runnable() {
        @Override
        public void run() {
            countdown += 1000;
            mHolder.setCarPoolTime(countdown);
            dealWithNoresponse(countdown >= WaitingHolder.MAX_CAR_POOL_WAIT_TIME, false);
            mHandler.postDelayed(mTimer4CarPool, downtime);
        }
    };

    /**
     * Goes through message 50 so the cancel runs in handleMessage rather than in the runnable.
     */
    Runnable mCancel = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(50);
        }
    };
    int surcharge;
    String note = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_passenger_waiting, null);
        mHolder = new WaitingHolder(mView);
        mHolder.tvTopRight.setOnClickListener(this);
        mHolder.laySurcharge.setOnClickListener(this);
        mHolder.layWords.setOnClickListener(this);

        // mControl must already be set when the view is created, because it is used here without a
        // null check.
        OrderInfo info = mControl.getOrderInfo();
        setDisplay(info);
        needJPush = getExtra();
        // TAXI and SPECIAL are checked first, so an order type 5 with either car type still counts
        // down; any other combination that is neither order type 5 nor CAR_POOLING starts no push
        // and no timer.
        if (info.getCarType() == CarType.TAXI) {//出租车
            mHandler.postDelayed(mPush, 0);
            mHandler.postDelayed(mTimer, downtime);
        } else if (info.getCarType() == CarType.SPECIAL) {//特快专车
            mHandler.postDelayed(mPush, 0);
            mHandler.postDelayed(mTimer, downtime);
        } else if (info.getOrderType() == 5) {//小件
            mHandler.postDelayed(mPush, 0);
            mHandler.postDelayed(mTimer4CarPool, downtime);
        } else if (info.getCarType() == CarType.CAR_POOLING) {//拼车
            mHandler.postDelayed(mPush, 0);
            mHandler.postDelayed(mTimer4CarPool, downtime);
        }
        // Registers for order changes (see onChange); onDestroyView unregisters it.
        PassOrderUtils.getInstance().setListener(this);
        mHolder.showViewType(info.getCarType(), info.getOrderType() == 5);

        if (info.getOrderType() == 5) {
            //如果是小件显示
            mHolder.setXiaojian(info.getUsername(), info.getUserphone(), info.getGoodsdescription());
        }

        return mView;
    }

    /**
     * Returns false when the fragment has no arguments or the NEEDJPUSH key is absent.
     */
    private boolean getExtra() {
        Bundle bundle = getArguments();
        if (bundle != null)
            return bundle.getBoolean("NEEDJPUSH", false);
        else
            return false;
    }

    /**
     * For order type 3, only the elapsed-time label is refreshed, and countdown, surcharge and
     * note are left as they are. Otherwise all of them are reloaded from the order.
     */
    public void setDisplay(OrderInfo info) {
        if (info.getOrderType() == 3) {//拼车
            long waitTime = info.getCountdown();
            mHolder.setCarPoolTime(waitTime);
            // Passing false means no reminder, and true restarts the countdown animation.
            dealWithNoresponse(false, true);
        } else {
            countdown = info.getCountdown();
            boolean showNoresponse = mHolder.setTvCountdown(countdown);
            dealWithNoresponse(showNoresponse, true);

            int driverCnt = MyPassSPUtils.getDriverCnt(mContext);
            mHolder.startIncrease(driverCnt, countdown);

            surcharge = info.getIntSurcharge();
            mHolder.setTvSurcharge(String.valueOf(surcharge));

            note = info.getStrRemarks();
            mHolder.setTvWords(note);

            mHolder.setLayNotice(countdown, surcharge);
        }

    }

    /**
     * changeCountdonw is true only when called from setDisplay, so the animation restarts only on
     * a (re)display and never on a timer tick. While the limit holds, the animation is stopped on
     * every tick.
     */
    private void dealWithNoresponse(boolean showNoresponse, boolean changeCountdonw) {
        boolean isWaitting = mControl.getOrderStatus() == 1;
        if (showNoresponse && isWaitting) {//No Response
            if (!blockNotice) {
                blockNotice = true;
                PassAlertUtils.showNoresponseRemind(mContext, this);
                // Fires after 5 s unless action() removes it when the user chooses in the reminder
                // dialog.
                mHandler.postDelayed(mCancel, interval);
            }
            mHolder.stopAnim();
        } else {
            if (changeCountdonw) {
                mHolder.startAnim();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PassOrderUtils.getInstance().removeListener(this);
        mHolder.stopIncrease();
        // The runnables re-post themselves, so without these removals they would keep firing
        // against a destroyed view.
        mHandler.removeCallbacks(mTimer);
        mHandler.removeCallbacks(mTimer4CarPool);
        mHandler.removeCallbacks(mPush);
        mHandler.removeCallbacks(mCancel);
    }

    @Override
    public void onClick(View v) {
        if (!ifPressed()) {
            int id = v.getId();
            if (id == R.id.tvTopRight) {
                PassAlertUtils.showCancelRemind(getContext(), this);

            } else if (id == R.id.laySurcharge) {
                SelectSurchargeAty.actionStart(mContext, surcharge);
                // Once the surcharge picker is opened, the notice suggesting a surcharge is
                // hidden.
                mHolder.hideLayNotice();

            } else if (id == R.id.layWords) {
                WordAty.actionStart(mContext, note);
            }
        }
    }

    /**
     * Each of the three dialog tags removes the pending auto-cancel. The dialog is dismissed for
     * every tag, including unknown ones.
     */
    @Override
    public void action(String tag, Object flag) {
        if ("CANCELCALL".equals(tag)) {
            mHandler.removeCallbacks(mCancel);
            mControl.action("CANCEL_WAITING", null);

        } else if ("RECALL".equals(tag)) {//重呼
            // Resets the shared counter before the controller recalls; the later RECALL refresh
            // reloads it through setDisplay.
            countdown = 0;
            mHandler.removeCallbacks(mCancel);
            mControl.action("RECALL", null);

        } else if ("WAIT".equals(tag)) {//继续等待
            mHandler.removeCallbacks(mCancel);
        }

        AlertUtils.dismissDailog();
    }

    @Override
    public void refreshDisplay(String tag, Object flag) {
        switch (tag) {
            case "SET_SURCHARGE":
                surcharge = getSurcharge(flag);
                mHolder.setTvSurcharge(String.valueOf(surcharge));
                break;

            case "SET_WORDS":
                note = (String) flag;
                mHolder.setTvWords(note);
                break;

            // Sets needJPush so the next push carries it, reloads the display, and clears both
            // flags so the reminder and the one-time refresh can happen again.
            case "RECALL"://乘客重新叫车,初始化
                needJPush = true;
                OrderInfo info = (OrderInfo) flag;
                setDisplay(info);
                blockNotice = false;
                hasRefresh = false;
                break;
        }
    }

    @Override
    public void refreshDisplay(OrderInfo info) {
        super.refreshDisplay(info);
        if (!hasRefresh) {//只刷新一次
            hasRefresh = true;
            setDisplay(info);
        }
    }

    /**
     * Example: "12" gives 12; "abc", null or a non-String flag throws inside the try and gives 0.
     */
    private int getSurcharge(Object flag) {
        int i = 0;
        try {
            i = Integer.valueOf((String) flag);
        } catch (Exception e) {
        }
        return i;
    }

    @Override
    public boolean ignoreBackPress() {
        return true;
    }

    @Override
    public void dealwithBackPress() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker results are forwarded to the controller rather than applied here; the views
        // change only when the controller calls refreshDisplay with SET_SURCHARGE or SET_WORDS.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            int surcharge = data.getIntExtra("PARAMS", 0);
            mControl.action("SET_SURCHARGE", String.valueOf(surcharge));

        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            String note = data.getStringExtra("PARAMS");
            mControl.action("SET_WORDS", note);
        }
    }

    @Override
    public void onChange(String orderId, int status, Bundle bundle) {
        // Ignores changes for other orders; for this order, status 2 replaces the controller's
        // order info with the serialized PARAMS entry.
        if (orderId.equals(mControl.getOrderId())) {//是自己的
            if (status == 2) {
                OrderInfo info = (OrderInfo) bundle.getSerializable("PARAMS");
                mControl.setOrderInfo(info);
            }
        }
    }
}
