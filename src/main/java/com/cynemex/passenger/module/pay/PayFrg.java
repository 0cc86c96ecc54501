/*
 * Runs the order payment screen. It reads an OrderPrice and an isSmall flag from the arguments,
 * lets PayHolder render the fares and the payment choices, and starts the matching server request
 * when the pay button is tapped. payType holds the chosen method as a string code: "0" cash, "1"
 * Alipay, "2" WeChat, "3" BestPay, "4" balance. Channel responses arrive in requestSuccess, which
 * passes the returned data to the payment SDK helpers, and their outcome returns through the
 * handler registered with OrderPayUtils. EventBus events that carry this order's id close the
 * screen.
 */
package com.cynemex.passenger.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.bestpay.BestPayUtils;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.coupon.SelectCouponFrg;
import com.cynemex.passenger.module.money.GetBalanceBean;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.passenger.wxpay.WxPayUtils;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.AlipayInfo;
import com.cynemex.taxicommon.data.bean.BestPayBean;
import com.cynemex.taxicommon.data.bean.WxpayBean;
import com.cynemex.taxicommon.data.entity.BestPayInfo;
import com.cynemex.taxicommon.data.entity.OrderPrice;
import com.cynemex.taxicommon.data.entity.WxpayInfo;
import com.cynemex.taxicommon.module.alipay.AlipayUtils;
import com.cynemex.taxicommon.utils.CJ;
import com.cynemex.taxicommon.utils.OrderPayUtils;
import com.cynemex.taxicommon.utils.OrderUtils;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFrg extends BaseFrg implements HeaderView.HeaderViewListener {

    /**
     * When true, a completed payment only closes the screen; otherwise the evaluation page is
     * opened first.
     */
    private boolean isSmall;

    PayHolder mHolder;
    /**
     * Set in initUI and onClick and read by requestPay; a value outside "0" to "4" only logs an
     * error.
     */
    String payType;

    /**
     * The order being paid; its couponId, money, notUseCoupon and isAllPayByCoupon are changed by
     * the coupon result and by PayHolder.setDisplay.
     */
    OrderPrice orderPrice;

    /**
     * Created in onCreateView and used only to check the installed WeChat version before a WeChat
     * request.
     */
    private IWXAPI api;

    /**
     * Receives payment outcomes from OrderPayUtils. A message with what 57 counts as success: it
     * shows a toast, opens the evaluation page unless isSmall is set, and closes the screen. A
     * message with what 56 counts as failure and asks the server to release the selected coupon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 57) {
                toast("支付成功");
                if (!isSmall) {
                    OrderUtils.skipToEvaluate(mContext, orderPrice.getOrderId(), 0);
                }
                closeAty();
            } else if (msg.what == 56) {
                toast("支付失败");
                reqReleaseCoupon();
            }
        }
    };

    /**
     * The arguments must hold the OrderPrice under "PARAMS", and initUI needs both orderPrice and
     * mView, so both are set first. The handler is registered before any payment can start, and
     * the EventBus registration made here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_order_pay_select, null);

        orderPrice = (OrderPrice) getArguments().getSerializable("PARAMS");
        isSmall = getArguments().getBoolean("isSmall");

        initUI();

        OrderPayUtils.getInstance().setListener(handler);

        api = WXAPIFactory.createWXAPI(mContext, null);

        EventBus.getDefault().register(this);

        return mView;
    }

    /**
     * Both cases close the screen only when event.obj1 equals this order's id; a null obj1 or
     * another order's id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent event){
        switch (event.type){
            case UIEvent.CARPOOL_ALREADY_PAY:
                if(event.obj1 != null){
                    String oId = (String)event.obj1;
                    if(oId.equals(orderPrice.getOrderId())){
                        closeAty();
                    }
                }
                break;

            case UIEvent.CANCEL:
                if(event.obj1 != null){
                    String oId = (String)event.obj1;
                    if(oId.equals(orderPrice.getOrderId())){
                        closeAty();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView(){
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Wires every payment option to onClick, picks the initial payType and has PayHolder render
     * it. It then fetches the balance so that requestSuccess can refresh tvMoney.
     */
    private void initUI() {
        mHolder = new PayHolder(mView);
        mHolder.tvPay.setOnClickListener(this);
        mHolder.laySelectCoupon.setOnClickListener(this);
        mHolder.layYizhifu.setOnClickListener(this);
        mHolder.tvWechat.setOnClickListener(this);
        mHolder.tvAlipay.setOnClickListener(this);
        mHolder.tvMoney.setOnClickListener(this);
        mHolder.tvCash.setOnClickListener(this);
        mHolder.mHeaderView.setListener(this);

        // 默认选中：翼支付隐藏时默认微信，否则默认翼支付
        if (mHolder.layYizhifu.getVisibility() == View.VISIBLE) {
            payType = "3";// 默认翼支付
        } else {
            payType = "2";
        }
        // The visibility of layYizhifu is read before setDisplay runs, so the default choice
        // reflects the layout's state at that moment.
        mHolder.setPayType(payType);
        mHolder.setDisplay(orderPrice);

        if (orderPrice.getOrderType() == 3){
            mHolder.tvCash.setVisibility(View.GONE);
        }

        // Only page 1 is requested; the reply is handled under the tag get_balance.
        requestData("get_balance", Urls.getBalance(), RM.POST, GetBalanceBean.class, new RequestParams.Builder().
                putParam("nowPage", 1L).build(), false);
    }

    /**
     * Taps are ignored while ifPressed() returns true. Choosing a method only updates payType and
     * the highlighted view; nothing is sent until tvPay is tapped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ifPressed())
            return;

        int id = v.getId();
        if (id == R.id.tvPay) {// 支付

            requestPay();

        } else if (id == R.id.laySelectCoupon) {// 选优惠券
            // Passes the fare and the order id to SelectCouponFrg; request code 112 must match the
            // check in onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putDouble("PARAMS", orderPrice.getFare());
            bundle.putString("orderId", orderPrice.getOrderId());
            CommonAty.callIntent(mContext, SelectCouponFrg.class, bundle, 112);
        } else if (id == R.id.layYizhifu) {// 选翼支付
            payType = "3";
            mHolder.setYizhifuDisplay();
        } else if (id == R.id.tvWechat) {// 选微信
            payType = "2";
            mHolder.setPayTypeDisplay(v);
        } else if (id == R.id.tvAlipay) {// 选支付宝
            payType = "1";
            mHolder.setPayTypeDisplay(v);
        } else if (id == R.id.tvCash) {// 现金支付
            payType = "0";
            mHolder.setPayTypeDisplay(v);
        } else if (id == R.id.tvMoney) {// 余额支付
            payType = "4";
            mHolder.setPayTypeDisplay(v);
        }
    }

    @Override
    public void onLeftClick() {
        closeAty();
    }

    @Override
    public void onRightClick() {
        OrderUtils.skipToComplaint(getContext(), orderPrice.getOrderId());
    }

    /**
     * Builds the form for the chosen method. When couponId is non-null and non-zero, the coupon id
     * is sent. If PayHolder.setDisplay found that the coupon covers the whole fare, type 4 is
     * posted to the coupon endpoint and no payment channel is used. Each tag set here is matched
     * in requestSuccess.
     */
    private void requestPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderPrice.getOrderId());
        if (orderPrice.getCouponId() != null && orderPrice.getCouponId() != 0) {// 有优惠券
            map.put("couponId", "" + orderPrice.getCouponId());

            if (orderPrice.isAllPayByCoupon) {// 优惠券抵用全款 直接上传线下支付
                map.put("type", "4");// 优惠抵全款
                requestData("PAY_COUPON", Urls.pay_coupon(), RM.POST, RequestBean.class, map, true);
                return;
            }
        }
        // 支付金额 大于优惠券时
        switch (payType) {
            case "3":// 翼支付
                requestData("PAY_YIZHIFU", Urls.pay_yizhifu(), RM.POST, BestPayBean.class, map, true);
                break;
            case "2":// 微信支付
                // When the installed WeChat reports a support level below this threshold, the user
                // is asked to update and no request is sent.
                if (api.getWXAppSupportAPI() < 0x22000001) {
                    toast("请下载最新微信版本");
                } else {
                    // The device's Wi-Fi address is sent as spbillCreateIp.
                    String ip = getIp();
                    map.put("spbillCreateIp", ip);
                    requestData("PAY_WEIXIN", Urls.pay_weixin(), RM.POST, WxpayBean.class, map, true);
                }
                break;

            case "1":// 支付宝支付
                requestData("PAY_ALIPAY", Urls.pay_alipay(), RM.POST, AlipayInfo.class, map, true);
                break;

            case "0":// 现金支付
                map.put("type", "0");// 线下支付
                // Cash reuses the coupon endpoint, with type 0 instead of 4.
                requestData("PAY_OFFLINE", Urls.pay_coupon(), RM.POST, RequestBean.class, map, true);
                break;

            case "4":// 乘客余额
                // The amount is the Double that PayHolder.setDisplay stores as tvRemain's tag: the
                // fare left after the coupon, floored at 0.
                map.put("total_fee", String.valueOf(((Double) mHolder.tvRemain.getTag()).doubleValue()));
                requestData("PAY_YE", Urls.pay_ban(), RM.POST, RequestBean.class, map, true);
                break;

            default:
                LogUtil.e("PayFrg --- 支付类型异常");
                break;
        }
    }

    private String getIp() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0){
            return "127.0.0.1";
        }else {
            String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF)
                    + "." + (ipAddress >> 24 & 0xFF);
            return ip;
        }
    }

    /**
     * Called after a failed payment. It does nothing when no coupon is selected and sends the
     * release without a loading dialog or toast.
     */
    private void reqReleaseCoupon() {
        if (orderPrice.hasSelectCoupon()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("couponId", String.valueOf(orderPrice.getCouponId()));
            Config config = new Config().setShowLoading(false).setShowToast(false);
            requestData("RELEASECOUPON", Urls.release_coupon(), RM.POST, RequestBean.class, map, config);
        }
    }

    /**
     * Dispatches on the request tag. The three channel tags hand the returned data to the BestPay,
     * WeChat or Alipay helper. Balance, cash and coupon-only payments are already complete on
     * success, so they show the server message, open the evaluation page unless isSmall is set,
     * and close the screen.
     */
    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("PAY_YIZHIFU".equals(baseBean.getRequestTag())) { // 翼支付
            BestPayInfo bpInfo = ((BestPayBean) baseBean).getData();
            BestPayUtils.pay(mContext, bpInfo);
        } else if ("PAY_WEIXIN".equals(baseBean.getRequestTag())) { // 微信支付
            WxpayInfo wxInfo = ((WxpayBean) baseBean).getData();
            WxPayUtils.getInstance(mContext).pay(wxInfo);
        } else if ("PAY_ALIPAY".equals(baseBean.getRequestTag())) {// 支付宝支付
            String tradeUrl = ((AlipayInfo) baseBean).getData();
            AlipayUtils.getInstance(mContext).pay(tradeUrl);
        } else if ("PAY_YE".equals(baseBean.getRequestTag())) {// 已完成 余额支付
            toast(baseBean.getMessage());

            if (!isSmall) {
                OrderUtils.skipToEvaluate(mContext, orderPrice.getOrderId(), 0);
            }

            closeAty();
        } else if ("PAY_OFFLINE".equals(baseBean.getRequestTag())) {// 现金支付成功
            toast(baseBean.getMessage());

            if (!isSmall) {
                OrderUtils.skipToEvaluate(mContext, orderPrice.getOrderId(), 0);
            }
            closeAty();

        } else if ("PAY_COUPON".equals(baseBean.getRequestTag())) {
            toast(baseBean.getMessage());
            if (!isSmall) {
                OrderUtils.skipToEvaluate(mContext, orderPrice.getOrderId(), 0);
            }
            closeAty();

        } else if ("get_balance".equals(baseBean.getRequestTag())) {
            // Stores the fetched balance on the shared passenger and redraws the balance label.
            // The balance option is disabled when the balance is below price + surcharge − coupon.
            // This difference is not floored here; for example 30 + 5 − 40 gives −5, so any
            // non-negative balance enables the option.
            GetBalanceBean bean = (GetBalanceBean) baseBean;

            // 更新余额
            UserModel.getInstance().getPassenger().setMoney(bean.getData().getBalance());

            TextView tvMoney = (TextView) mView.findViewById(R.id.tvMoney);
            CJ.cNoC("余额", "     可用余额" + UserModel.getInstance().getPassenger().getMoney() + "元", 14, 14,
                    R.color.clr_grey_666, R.color.red_bg_color, tvMoney, getActivity());

            double price = TypeUtil.getValue(orderPrice.getPrice());
            double surcharge = TypeUtil.getValue(orderPrice.getSurcharge());
            double coupon = TypeUtil.getValue(orderPrice.getMoney());
            double remain = price + surcharge - coupon;
            if (UserModel.getInstance().getPassenger().getMoney() < remain)
                tvMoney.setEnabled(false);
            else
                tvMoney.setEnabled(true);
        }
    }

    /**
     * Request code 112 carries the coupon choice. couponId 0 means no coupon, so the discount is
     * zeroed and notUseCoupon is set; setDisplay then recomputes the remaining fare. For any other
     * request code, a non-null data is checked for a result extra equal to 支付成功, which reports
     * success to OrderPayUtils. Exceptions while reading it are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                int couponId = data.getIntExtra("CONFIG", 0);
                double money = data.getDoubleExtra("PARAMS", 0.0);
                if (couponId == 0) {
                    money = 0.0;
                    orderPrice.notUseCoupon = true;
                } else {
                    orderPrice.notUseCoupon = false;
                }
                orderPrice.setCouponId(couponId);
                orderPrice.setMoney(money);
                mHolder.setDisplay(orderPrice);
            }
        } else if (data != null) {
            try {
                String resMsg = data.getStringExtra("result");
                LogUtil.e("resMsg = " + resMsg);
                if ("支付成功".equals(resMsg)) {
                    OrderPayUtils.getInstance().paySuccess();
                }
            } catch (Exception e) {

            }
        }
    }
}
