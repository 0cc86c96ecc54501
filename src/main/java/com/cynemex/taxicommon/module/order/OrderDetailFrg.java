/*
 * Shows the order page that OrderDetailAty picks for status 5 (except order type 5), 10, 11 and 21
 * to 24, drawing it through OrderDetailHolder from the order held by the host controller. Taps and
 * ratings go back to the host as action tags such as SAVE_PRICE, ALREADY_PAY and EVALUATE. The
 * fragment is registered on EventBus from onCreate to onDestroy, and carpool-paid or cancel events
 * make the host reload the order.
 */
package com.cynemex.taxicommon.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.cynemex.base.IAction;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.passenger.R;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.utils.CommAlertUtils;
import com.cynemex.taxicommon.utils.OrderUtils;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFrg extends MyOrderFrg implements HeaderView.HeaderViewListener, IAction {


    OrderDetailHolder mHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder must exist before setDisplay, and the controller must already hold the order,
        // since onCreateView reads it directly.
        mView = inflater.inflate(R.layout.frg_order_detail, null);
        initUI();
        mHolder.setDisplay(mControl.getOrderInfo());
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so UI events arrive only during that span.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent event) {
        switch (event.type) {
            case UIEvent.CARPOOL_ALREADY_PAY:
                mControl.requestOrderInfo();
                break;
            case UIEvent.CANCEL:
                mControl.requestOrderInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        mHolder = new OrderDetailHolder(mView, mContext);

        mHolder.headerView.setListener(this);
        mHolder.layUserInfo.setOnClickListener(this);
        mHolder.imgPhone.setOnClickListener(this);
        mHolder.tvPayNext.setOnClickListener(this);
        mHolder.layFare.setOnClickListener(this);
        mHolder.tvFareDetail.setOnClickListener(this);
        mHolder.tvAlreadyPay.setOnClickListener(this);
        // Only user changes above zero send EVALUATE, so a rating set by code, for example while
        // showing the order, does not start an evaluation.
        mHolder.rEvalScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser && rating > 0) {
                    mControl.action("EVALUATE", rating);
                }
            }
        });
    }

    @Override
    public void refreshDisplay(OrderInfo info) {
        super.refreshDisplay(info);
        // Before onCreateView there is no holder and the refresh is dropped; onCreateView then
        // reads the current order itself.
        if (mHolder != null) {
            mHolder.setDisplay(info);
        }
    }

    @Override
    public void onLeftClick() {
        closeAty();
    }

    //右上角投诉
    @Override
    public void onRightClick() {
        //投诉
        OrderUtils.skipToComplaint(getContext(), mControl.getOrderId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ifPressed()) return;
        int id = v.getId();
        if (id == R.id.layUserInfo) {
            if (!mHolder.isDriver) {
                OrderUtils.skipToDriverInfo(mHolder.driver, mContext);
            }
        } else if (id == R.id.imgPhone) {
            OrderInfo info = mControl.getOrderInfo();
            // An overtime order shows the customer service notice instead, with this fragment as
            // callback so its action("CONTACT") dials the service number.
            if (info.getIsOverTime()) {
                //超时，打客服电话
                CommAlertUtils.showNotice(mContext, this, TaxiConfig.isDriver());
            } else {
                String phone;
                if (TaxiConfig.isDriver())
                    phone = info.getPassPhone();
                else
                    phone = info.getDriPhone();

                if (TextUtils.isEmpty(phone)) {
                    toast("未获取到联系电话");
                } else {
                    PhoneUtils.skip(mContext, phone);
                }
            }
        } else if (id == R.id.tvPayNext) {
            float price = mHolder.getInputPrice();
            // A zero amount is refused with a toast; any other value goes to SAVE_PRICE, which the
            // activity sends as a string.
            if (price == 0) {
                toast("金额不能为0");
            } else {
                mControl.action("SAVE_PRICE", price);
            }
        } else if (id == R.id.layFare || id == R.id.tvFareDetail) {
            //费用明细页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAMS", mControl.getOrderInfo());
            CommonAty.callIntent(mContext, PayDetailFrg.class, bundle);
        } else if (id == R.id.tvAlreadyPay) {//提交已付款申请
            mControl.action("ALREADY_PAY", "");
        }
    }

    @Override
    public void action(String tag, Object flag) {
        // The open dialog is dismissed for every tag; only "CONTACT" does more.
        AlertUtils.dismissDailog();
        if (tag.equals("CONTACT")) {//拨打客服电话
            PhoneUtils.skip(mContext, TaxiConfig.getCustomerServicePhone());
        }
    }
}
