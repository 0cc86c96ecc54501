/*
 * Screen for a passenger's order in progress. It shows the order on the map, draws the planned
 * route and polls the driver's latest tracked position every five seconds to refresh the display.
 * Two route searches run side by side. OrderRouteUtils returns the route line, which the holder
 * draws. The fragment's own RoutePlanSearch answers the holder's onSearch requests, and the
 * distance and duration it returns become a coloured text that is shown while the order status is
 * 2. Push messages from PassOrderUtils, EventBus UI events and clicks mostly lead to the
 * controller reloading the order info. Setup happens in onCreateView and teardown in
 * onDestroyView, and polling runs between onResume and onPause.
 */
package com.cynemex.passenger.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.ProcessOption;
import com.cynemex.base.IAction;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.passenger.AndroidApplication;
import com.cynemex.passenger.R;
import com.cynemex.passenger.utils.PassAlertUtils;
import com.cynemex.passenger.utils.PassOrderListener;
import com.cynemex.passenger.utils.PassOrderUtils;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.IBackPressed;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.order.MyOrderFrg;
import com.cynemex.taxicommon.service.MySocketUtils;
import com.cynemex.taxicommon.utils.CommAlertUtils;
import com.cynemex.taxicommon.utils.OrderUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PassengerOngoingFrg extends MyOrderFrg implements
        IBackPressed,
        OnGetRoutePlanResultListener,
        PassOrderListener,
        OngoingHolder.OnSearchListener {

    OngoingHolder mHolder;
    RoutePlanSearch mSearch;
    ReasonAdapter mAdapter;

    /**
     * Poll period in milliseconds: 5000 ms means one driver-position query every 5 s.
     */
    private static final int interval = 5000; // 时间间隔
    private AndroidApplication androidApplication = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so mRunnable can reach the application's tracking client, tag and service id on
        // every poll.
        androidApplication = (AndroidApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_passenger_ongoing, null);
        initUI();
        initRoute();
        mHolder.setSearchListener(this);
        PassOrderUtils.getInstance().setListener(this);

        // Registration stays in place until onDestroy, so onCreateView can run again while still
        // registered; EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // findRoute reads the origin from the order info before finRoute's null check, so the
        // order info must be present here.
        findRoute(mControl.getOrderInfo());
        return mView;
    }

    private void findRoute(OrderInfo info) {
        finRoute(info, info.getOriginLL());
    }

    /**
     * Rebuilds the shared helper's search before every request, so a call still works after
     * onDestroyView has run onDestory on that helper. The route comes back through listener.
     */
    private void finRoute(OrderInfo info, LatLng startPosition) {
        if (info != null) {
            OrderRouteUtils.getInstance().onCreate();
            OrderRouteUtils.getInstance().findRoute(startPosition, info.getDestLL(), listener);
        }
    }

    /**
     * Draws the first route line that OrderRouteUtils returns. Drawing is skipped if the holder is
     * gone.
     */
    public OrderRouteUtils.OnResultListener listener = new OrderRouteUtils.OnResultListener() {
        @Override
        public void callbackResult(DrivingRouteLine routeLines) {
            if (mHolder != null) {
                mHolder.addOverlay(routeLines);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mHolder.onResume();

        // Starts the polling loop. run() reposts itself, and onPause and onDestroyView remove
        // pending posts.
        mHandler.postDelayed(mRunnable, interval);
        MySocketUtils.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each run() schedules the next one only when it executes, so removing the single pending
        // post ends the chain.
        mHandler.removeCallbacks(mRunnable);
    }

    private void initUI() {
        mHolder = new OngoingHolder(mView);
        mHolder.layInfo.setOnClickListener(this);
        mHolder.imgPhone.setOnClickListener(this);
        mHolder.tvBack.setOnClickListener(this);
        mHolder.tvTopRight.setOnClickListener(this);
        mHolder.tvPay.setOnClickListener(this);
        mHolder.imgTopLeft.setOnClickListener(this);
        mHolder.tvPayNext.setOnClickListener(this);
        mHolder.imgRelocation.setOnClickListener(this);
        mHolder.tvNoticeCarnum.setOnClickListener(this);

        // true on this first display; the poll loop and refreshDisplay pass false.
        mHolder.setDisplay(mControl.getOrderInfo(), true);

        mAdapter = new ReasonAdapter(mContext);
        String[] reasons = getResources().getStringArray(R.array.reason_cancel); // 取消原因
        // Cancel reasons come from a string-array resource. Every cancel dialog reuses this
        // adapter, and the CANCEL action clears it before each showing.
        List<String> reasonList = Arrays.asList(reasons);


        mAdapter.setData(reasonList);
    }

    private void initRoute() {
        // A second search, separate from OrderRouteUtils, for the holder's car-to-start queries.
        // Its results arrive in this fragment's onGetDrivingRouteResult.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Polling stops first so that no queued poll runs after the holder is destroyed.
        mHandler.removeCallbacks(mRunnable);

        PassOrderUtils.getInstance().removeListener(this);
        mHolder.removeSearchListener();
        mHolder.onDestory();
        mSearch.destroy();
        // Nulled so that a later onSearch call is skipped by its null check.
        mSearch = null;
        // Also drops the helper's listener and shared instance, so no further route result reaches
        // this fragment's listener.
        OrderRouteUtils.getInstance().onDestory();
    }

    Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mControl != null) {
                mHolder.setSpecialCarInfo(0, mControl.getOrderInfo().getStartOffTime());

                // 获取实时订单位置
                if (mHolder != null) {
                    // Asks the tracking client for the driver's latest point. The entity name is
                    // built from the driver id: driver id 42 gives "driver_42".
                    LatestPointRequest request =
                            new LatestPointRequest(androidApplication.getTag(),
                                    androidApplication.serviceId);
                    // Denoising is switched on and a radius threshold of 100 is set as processing
                    // options for the returned point.
                    ProcessOption processOption = new ProcessOption();
                    processOption.setNeedDenoise(true);
                    processOption.setRadiusThreshold(100);
                    request.setProcessOption(processOption);
                    // 设置entity
                    request.setEntityName("driver_" + mControl.getOrderInfo().getDriver().getId());
                    androidApplication.mClient.queryLatestPoint(request, new OnTrackListener() {
                        @Override
                        public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                            super.onLatestPointCallback(latestPointResponse);
                            // A response without a point or location leaves the stored driver
                            // location and the display unchanged.
                            if (latestPointResponse.getLatestPoint() == null
                                    || latestPointResponse.getLatestPoint().getLocation() == null) {
                                return;
                            }
                            LatLng latLng = new LatLng(latestPointResponse.getLatestPoint().getLocation().getLatitude(), latestPointResponse.getLatestPoint().getLocation().getLongitude());
                            mControl.getOrderInfo().setDriverLocation(latLng);
                            mHolder.setDisplay(mControl.getOrderInfo(), false);
                        }
                    });
                }
                // Reschedules only while mControl is non-null. A null controller ends the loop
                // until the next onResume.
                mHandler.postDelayed(mRunnable, interval);
            }
        }
    };

    /**
     * One handler serves every dialog opened here and dispatches on the tag string. An unknown tag
     * only closes the dialog.
     */
    IAction actionLis = new IAction() {
        @Override
        public void action(String tag, Object flag) {
            if ("CONTACT".equals(tag)) {
                AlertUtils.dismissDailog();
                String phone = mControl.getOrderInfo().getDriPhone();
                if (TextUtils.isEmpty(phone)) {
                    toast("未获取到司机电话");
                } else {
                    PhoneUtils.skip(mContext, phone);
                }
            } else if ("CANCEL".equals(tag)) {
                // Closes the notice and opens the reason picker with a cleared adapter, passing
                // this handler again so the picker's actions return here.
                AlertUtils.dismissDailog();
                mAdapter.clear();
                PassAlertUtils.showCancelReason(mContext, actionLis, mAdapter);
            } else if ("CANCEL_ORDER".equals(tag)) {
                // The dialog stays open until a reason is chosen. Only then does it close and the
                // controller cancel the order with that reason.
                String reason = mAdapter.getStrReason();
                if (TextUtils.isEmpty(reason)) {
                    toast("请选择取消原因");
                } else {
                    AlertUtils.dismissDailog();
                    mControl.action("CANCEL_ORDER", reason);
                }
            } else if ("REPORT".equals(tag)) {
                // flag must hold the phone string. This branch leaves the dialog open.
                String companyPhone = (String) flag;
                PhoneUtils.skip(mContext, companyPhone);
            } else {
                AlertUtils.dismissDailog();
            }
        }
    };

    /**
     * Delivered on the main thread, because the branches start route drawing or controller
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent uiEvent) {
        switch (uiEvent.type) {
            case UIEvent.REQ_ROTATE_FOR_SPECIAL:
                // Redraws the route from the driver's current position instead of the order's
                // origin.
                finRoute(mControl.getOrderInfo(), mControl.getOrderInfo().getDriverPosition());
                break;
            case UIEvent.CARPOOL_ALREADY_PAY:
                // Payment and cancellation events both just reload the order info through the
                // controller.
                mControl.requestOrderInfo();
                break;
            case UIEvent.CANCEL:
                mControl.requestOrderInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here and not in onDestroyView, so the guarded register in onCreateView stays
        // valid when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshDisplay(OrderInfo info) {
        super.refreshDisplay(info);
        // The holder is null before onCreateView has run, so refreshes that come earlier are
        // dropped.
        if (mHolder != null) {
            mHolder.setDisplay(info, false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.layInfo) {  // 司机信息
            OrderUtils.skipToDriverInfo(mHolder.driverInfo, mContext);

        } else if (i == R.id.imgPhone) { // 电话联系司机
            String phone = mControl.getOrderInfo().getDriPhone();
            if (TextUtils.isEmpty(phone)) {
                toast("未获取到司机电话");
            } else {
                PhoneUtils.skip(mContext, phone);
            }

        } else if (i == R.id.tvBack) {   // 返回
            closeAty();

        } else if (i == R.id.tvTopRight) { // 意见箱、客服、取消提醒
            int status = mControl.getOrderStatus();
            // Order type 5 with info status at least 3 and express status 1 opens customer
            // service. Otherwise the controller's status decides: 2 or 3 shows the cancel notice,
            // and anything else opens the complaint page.
            if (mControl.getOrderInfo().getOrderType() == 5
                    && mControl.getOrderInfo().getStatus() >= 3
                    && mControl.getOrderInfo().getExpressstatus() == 1) {
                PassAlertUtils.showKefu(mContext, actionLis);
            } else {
                switch (status) {
                    case 2:
                    case 3:
                        PassAlertUtils.showCancelNotice(mContext, actionLis);
                        break;
                    default:
                        OrderUtils.skipToComplaint(mContext, mControl.getOrderId());
                        break;
                }
            }
        } else if (i == R.id.tvPay) {    // 支付

            // There are three cases. Type 5 with express status 0 submits the stored fare. Type 5
            // with status 5 posts updateExpressOrder. Anything else opens the price input panel.
            if (mControl.getOrderInfo().getOrderType() == 5
                    && mControl.getOrderInfo().getExpressstatus() == 0) {
                // The fare goes through text and back to a Float: 12.5 becomes "12.5" and then
                // 12.5f.
                mControl.action("SAVE_PRICE", Float.valueOf(mControl.getOrderInfo().getFare() + ""));
            } else if (mControl.getOrderInfo().getOrderType() == 5
                    && mControl.getOrderInfo().getStatus() == 5) {
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId", mControl.getOrderInfo().getId());
                requestData("updateExpressOrder", Urls.updateExpressOrder(), RM.POST, RequestBean.class, map);
            } else {
                mHolder.showPay();
            }
        } else if (i == R.id.imgTopLeft) {   // 隐藏价格
            mHolder.hidePay();
        } else if (i == R.id.tvPayNext) {    // 提交价格
            float price = mHolder.getInputPrice();
            // Exactly 0 is refused with a toast; any other value is sent as SAVE_PRICE.
            if (price == 0) {
                toast("金额不能为0");
            } else {
                mControl.action("SAVE_PRICE", price);
            }
        } else if (i == R.id.imgRelocation) {    //重新定位
            mHolder.setCenter(mControl.getOrderInfo());

        } else if (i == R.id.tvNoticeCarnum) {
            String contact = TaxiConfig.getCustomerServicePhone();
            PhoneUtils.callPhones(mContext, contact);
        }
    }


    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // Only the updateExpressOrder reply opens the evaluation screen, with 0 as the last
        // argument, and then finishes the activity.
        if (baseBean.getRequestTag().equals("updateExpressOrder")) {
            OrderUtils.skipToEvaluate(mContext, mControl.getOrderInfo().getId(), 0);
            mContext.finish();
        }
    }

    private Config getStrConfig(String params) {
        Intent intent = new Intent();
        intent.putExtra("PARAMS", params);
        Config config = new Config();
        config.setIntent(intent);
        return config;
    }

    @Override
    public boolean ignoreBackPress() {
        // The holder handles back presses unless its isLowPriority flag is set, and
        // dealwithBackPress then hands the press to it.
        return mHolder != null && !mHolder.isLowPriority;
    }

    @Override
    public void dealwithBackPress() {
        if (mHolder != null) {
            mHolder.dealwithBackpress();
        }
    }

    @Override
    public void onSearch(LatLng carLL, LatLng startLL) {
        // The holder asks for the route from the car to the start point. The answer arrives in
        // onGetDrivingRouteResult below, and only its distance and duration are used.
        if (mSearch != null) {
            PlanNode stNode = PlanNode.withLocation(carLL);
            PlanNode enNode = PlanNode.withLocation(startLL);
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }
    }


    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result is logged and then returns. A failed result is logged and falls through:
        // the ambiguous-address error logs again, and other errors do nothing more.
        if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.e("PassengerOngoingFrg --- 路线无法正常规划");
        }
        if (result == null) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            LogUtil.e("PassengerOngoingFrg --- 路线规划出现异常");

        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<DrivingRouteLine> lines = result.getRouteLines();
            // Uses the first route line; an empty or null list only logs.
            if (lines != null && lines.size() > 0) {
                DrivingRouteLine routeLine = lines.get(0);
                int distance = routeLine.getDistance();
                int duration = routeLine.getDuration();
                setTaxiInfo(distance, duration);
            } else {
                LogUtil.e("PassengerOngoingFrg --- 没有匹配路线");
            }
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    private void setTaxiInfo(int distance, int duration) {
        if (mHolder == null) {
            LogUtil.e("PassengerOngoingFrg --- mHolder为空");
        } else {
            // Defaults of 0.1 km and 1 min are kept for distances up to 100 m and durations up to
            // 60 s.
            String disStr = "0.1";
            String disUnit = "公里";
            String durStr = "1";
            String durUnit = "分钟";
            if (distance > 100) {
                float num = distance * 1f / 1000;
                // Distance is in metres. 2500 m gives 2.5, formatted by getStrValue. 450 m gives
                // 0.45, which goes to the overload with 1 as its second argument.
                if (distance >= 1000) {
                    disStr = MathUtil.getStrValue(num);
                } else {
                    disStr = MathUtil.getStrValue(num, 1);
                }
            }
            if (duration > 60) {
                // Seconds become minutes: 600 s gives 10.0, which getIntValue turns into an int.
                int time = MathUtil.getIntValue(duration * 1f / 60);
                durStr = String.valueOf(time);
            }
            String str = disStr + disUnit + "，约" + durStr + durUnit;
            int start1 = 0;
            int end1 = start1 + disStr.length();
            // lastIndexOf finds the duration digits even when the distance starts with the same
            // text. In "2公里，约2分钟", "2" sits at index 0 and index 5, and the span must start at 5.
            int start2 = str.lastIndexOf(durStr);
            int end2 = start2 + durStr.length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            int clr = getContext().getResources().getColor(R.color.clr_main);
            style.setSpan(new ForegroundColorSpan(clr), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(clr), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int status = mControl.getOrderStatus();
            // The text is built for every result but shown only while the controller reports
            // status 2.
            if (status == 2) {
                mHolder.setTaxiInfo(style);
            }
        }
    }

    /**
     * @descrip: 收推送过来的消息，需要刷新数据
     */
    @Override
    public void onChange(String orderId, int status, Bundle bundle) {
        // Pushes for other orders are ignored.
        if (orderId.equals(mControl.getOrderId())) {
            // Statuses 3, 4 and 5 reload the order. Statuses 23 and 24 also show a closed notice
            // with the phone from the bundle's PARAMS extra, so those pushes need a bundle. Other
            // statuses do nothing.
            if (status == 3) {
                mControl.requestOrderInfo();
            } else if (status == 4) {
                LogUtil.e("乘客行程界面收到上车后的推送");
                mControl.requestOrderInfo();
            } else if (status == 23 || status == 24) {
                mControl.requestOrderInfo();
                String companyPhone = bundle.getString("PARAMS");
                CommAlertUtils.showClosedNotice(mContext, actionLis, companyPhone);
            } else if (status == 5) {
                mControl.requestOrderInfo();
            }
        }
    }
}
