/*
 * Drives the screen for an order in progress. setDisplay maps the order's integer status (2 to 5)
 * and order type to title, notice, top-right and pay-button texts, then hands off to setMapDisplay
 * and setWindowDisplay, which recentre the map and decide whether an info window floats over the
 * driver's car. Two Runnables on one Handler keep the screen live: timerRunnable, started by
 * onResume, ticks every 100 ms to move the car and re-show the window, and waitTime counts up
 * seconds while the driver waits at pickup. Route search is delegated to an OnSearchListener and
 * its result is drawn through addOverlay, while showPay and hidePay swap the order panel for a
 * fare panel tracked by isPaying.
 */
package com.cynemex.passenger.module.order;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.cynemex.base.MyFrgHolder;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.SpannableWrap;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.utils.append.AppendString;
import com.cynemex.base.utils.append.AppendType;
import com.cynemex.passenger.R;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.data.entity.DriverInfo;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.utils.CJ;
import com.cynemex.taxicommon.utils.MapUtils;
import com.cynemex.taxicommon.utils.OrderUtils;
import com.cynemex.taxicommon.utils.VersionUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 正在进行中的订单
 */
public class OngoingHolder extends MyFrgHolder {

    TextView tvNoticeCarnum;
    View divider;
    TextView tvCount;
    View layout_2;
    TextView tvDriverInfo;
    View imgTopLeft;
    TextView tvOnGoingMoney, tvOnGoingInfo, tvPay;

    /**
     * 600,000 ms. An appointment whose countdown is above this only shows the time left and starts
     * no route search.
     */
    public static final int tenMinutes = 10 * 60 * 1000;
    View layPay;
    View tvPayNext;
    /**
     * True between showPay and hidePay. setDisplay status 5 and dealwithBackpress read it.
     */
    boolean isPaying;
    View layInfo;
    DriverCarHandler carHlr;
    MapView mapView;
    TextView tvBack;
    /**
     * Set true only when an appointment order in status 2 is more than ten minutes away. Each
     * setWindowDisplay call first resets it.
     */
    boolean isLowPriority;//低优先级显示
    /**
     * Reset by each setWindowDisplay call and set for type 5 orders in status 2 or 3, or for an
     * appointment opened with a zero countdown. timerRunnable checks it so its 100 ms tick does
     * not re-show a window that was hidden on purpose.
     */
    boolean isInfoWindowHidden;
    /**
     * Starts at 0, so the first setMapDisplay call always moves the camera and never zooms to the
     * route span.
     */
    int previousStatus;
    /**
     * Updated on every setMapDisplay call. timerRunnable and changeInfoWindow read it to decide
     * what the info window shows.
     */
    int currentStatus;
    TextView xiaojian_thing;
    private OrderInfo mOrderInfo;
    View laySpecialOngoingInfo;

    public OngoingHolder(View rootView) {
        super(rootView);
        imgRelocation = rootView.findViewById(R.id.imgRelocation);
        layout_2 = rootView.findViewById(R.id.layout);
        layPay = rootView.findViewById(R.id.layPay);
        edInput = (EditText) rootView.findViewById(R.id.edInput);
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                VersionUtils.onePointDecimals(s, null, false);
            }
        });
        tvPayNext = rootView.findViewById(R.id.tvPayNext);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        xiaojian_thing = (TextView) rootView.findViewById(R.id.xiaojian_thing);
        imgTopLeft = rootView.findViewById(R.id.imgTopLeft);
        tvTopRight = (TextView) rootView.findViewById(R.id.tvTopRight);
        tvPay = (TextView) rootView.findViewById(R.id.tvPay);
        layInfo = rootView.findViewById(R.id.layInfo);
        imgAvatar = (ImageView) rootView.findViewById(R.id.imgAvatar);
        tvCarNum = (TextView) rootView.findViewById(R.id.tv1);
        tvDriverInfo = (TextView) rootView.findViewById(R.id.tv2);
        rScore = (RatingBar) rootView.findViewById(R.id.rScore);
        tvCount = (TextView) rootView.findViewById(R.id.tvCount);
        imgPhone = rootView.findViewById(R.id.imgPhone);
        divider = rootView.findViewById(R.id.divider);
        tvNotice = (TextView) rootView.findViewById(R.id.tvNotice);
        layMap = (FrameLayout) rootView.findViewById(R.id.layMap);
        tvBack = (TextView) rootView.findViewById(R.id.tvBack);
        tvNoticeCarnum = (TextView) rootView.findViewById(R.id.tvNoticeCarnum);

        addClickableView(tvNoticeCarnum, imgRelocation, tvPayNext, imgTopLeft, tvTopRight, imgPhone, tvPay, tvBack, layInfo);

        // The map has no my-location layer. The car handler draws on this same MapView, and
        // initWindow must run here because setDisplay touches tvTaxiInfo and
        // laySpecialOngoingInfo.
        mapView = MapUtils.initMapWithoutMyLocation(layMap);
        carHlr = new DriverCarHandler(mapView);
        initWindow(rootView);

        // Appends a red 立即举报！ after the notice text from the string resource.
        SpannableStringBuilder style = new AppendString(R.string.str_notice_carnum).build("立即举报！", AppendType.Color, R.color.clr_red).toString(tvNoticeCarnum.getContext());
        tvNoticeCarnum.setText(style);
    }

    //显示专车费用信息窗
    View mWindow;
    TextView tvTaxiInfo;

    /**
     * Inflates the window layout once, with no parent. changeInfoWindow reuses this one View for
     * every InfoWindow it builds, and setDisplay switches between its two panes.
     */
    private void initWindow(View rootView) {
        mWindow = LayoutInflater.from(rootView.getContext()).inflate(R.layout.lay_window, null);
        tvTaxiInfo = (TextView) mWindow.findViewById(R.id.tvTaxiInfo);
        laySpecialOngoingInfo = mWindow.findViewById(R.id.lay_ongoing_info);
        tvOnGoingMoney = (TextView) mWindow.findViewById(R.id.ongoing_money);
        tvOnGoingInfo = (TextView) mWindow.findViewById(R.id.ongoing_info);
    }

    /**
     * @param orderInfo
     * @param isOncreate 是onCreate调用的
     */
    public void setDisplay(OrderInfo orderInfo, boolean isOncreate) {
        // A null order only logs. mOrderInfo and every view keep their previous state.
        if (orderInfo == null) {
            LogUtil.e("OngoingHolder --- 订单为空！");
            return;
        } else {
            mOrderInfo = orderInfo;
        }

        setDriverInfo(orderInfo.getDriver(), isOncreate);

        boolean isLater = OrderUtils.isLater(orderInfo.getType());
        int status = orderInfo.getIntStatus();
        int strTitle;
        // Order type 5, whose pay button reads 支付快递, uses the second title set and fills
        // xiaojian_thing with the goods description, user name and phone. Every other type hides
        // that view.
        if (orderInfo.getOrderType() == 5) {
            strTitle = R.string.str_order_ongoing_title2;
            CJ.cNoC(orderInfo.getGoodsdescription() + "\n", orderInfo.getUsername() + "   " + orderInfo.getUserphone(),
                    14, 13, R.color.text_color, R.color.grey_bg, xiaojian_thing, (Activity) xiaojian_thing.getContext());
            xiaojian_thing.setVisibility(View.VISIBLE);
        } else {
            xiaojian_thing.setVisibility(View.GONE);
            strTitle = R.string.str_order_ongoing_title;
        }
        int strRes = R.string.str_order_notice_default;
        int strTopRight = R.string.str_order_cancel_order;

        // For type 5 the top-right text depends only on whether getExpressstatus is 0.
        if (orderInfo.getOrderType() == 5) {
            if (orderInfo.getExpressstatus() == 0) {
                strTopRight = R.string.str_order_cancel_order2;
            } else {
                strTopRight = R.string.str_order_cancel_order3;
            }
        }
        // Defaults for any status outside 2 to 5, such as 1: default notice, cancel text, and the
        // pay button, back arrow and report notice all GONE.
        int btnVis = View.GONE;
        int backVis = View.GONE;
        int noticeVis = View.GONE;
        switch (status) {
            case 2:
                if (orderInfo.getOrderType() == 5) {
                    strRes = R.string.str_order_notice_coming2;
                } else {
                    if (isLater) {
                        strRes = R.string.str_order_notice_islater;
                    } else {
                        strRes = R.string.str_order_notice_coming;
                    }
                }
                noticeVis = View.VISIBLE;
                break;
            // Driver has arrived. For type 5 the pay button is shown only while express status is
            // 0. Otherwise it is INVISIBLE, so it keeps its layout space.
            case 3:
                if (orderInfo.getOrderType() == 5) {
                    strTitle = R.string.str_order_getoncar_title2;
                    strRes = R.string.str_order_notice_arrive2;
                    noticeVis = View.GONE;
                    btnVis = View.VISIBLE;
                    tvPay.setText("支付快递");
                    if (orderInfo.getExpressstatus() != 0) {
                        strRes = R.string.str_order_notice_arrive3;
                        btnVis = View.INVISIBLE;

                    }
                } else {
                    strRes = R.string.str_order_notice_arrive;
                    strTitle = R.string.str_order_getoncar_title;
                    noticeVis = View.VISIBLE;
                }
                break;
            // Trip under way. Type 5 inverts the status 3 rule. For other types the button appears
            // only when the order is not special, not pooled, not type 4 and not a taxi.
            case 4:
                if (orderInfo.getOrderType() == 5) {
                    strTitle = R.string.str_order_getoncar_title2;
                    strRes = R.string.str_order_notice_arrive3;
                    noticeVis = View.GONE;
                    btnVis = View.INVISIBLE;
                    tvPay.setText("支付快递");
                    if (orderInfo.getExpressstatus() == 0) {
                        strTitle = R.string.str_order_getoncar_title3;
                        strRes = R.string.str_order_notice_arrive2;
                        btnVis = View.VISIBLE;
                    }
                } else {
                    LogUtil.e("行程开始");
                    strTopRight = R.string.str_order_complain;
                    strTitle = R.string.str_order_begin_title;
                    strRes = R.string.str_order_notice_ongoing;
                    if (!orderInfo.isSpecial() && !orderInfo.isCarPooling() && orderInfo.getOrderType() != 4 && !orderInfo.isTaxi())
                        btnVis = View.VISIBLE;
                    backVis = View.GONE;
                }
                break;

            // In pay mode this breaks early. strRes stays the default notice, the pay title is
            // kept, and this is the only branch that shows the back arrow.
            case 5:
                strTopRight = R.string.str_order_complain;
                if (isPaying) {
                    strTitle = R.string.str_pay_pay;
                    btnVis = View.GONE;
                    backVis = View.VISIBLE;
                    break;
                }
                strTitle = R.string.str_order_arrived_title;
                strRes = R.string.str_order_notice_arrive_end;
                if (orderInfo.isTaxi()) {
                    btnVis = View.VISIBLE;
                } else if (orderInfo.getOrderType() == 5){
                    btnVis = View.VISIBLE;
                    tvPay.setText("确认收到快递");
                }else {
                    btnVis = View.GONE;
                    // Non-taxi, non-type-5 orders open the order detail screen. Each setDisplay
                    // call that reaches this line starts it again.
                    OrderDetailAty.actionStart(tvNoticeCarnum.getContext(), orderInfo, false);
                }
                break;
        }
        tvTitle.setText(strTitle);
        tvTopRight.setText(strTopRight);
        tvNotice.setText(strRes);
        tvPay.setVisibility(btnVis);
        imgTopLeft.setVisibility(backVis);
        tvNoticeCarnum.setVisibility(noticeVis);

        setMapDisplay(orderInfo, status, isOncreate);

        // A special order in status 4 swaps tvTaxiInfo for the fare and distance pane. The
        // visibility checks make the swap happen only when the state changes. Type 5 then hides
        // tvTaxiInfo whatever the swap did.
        if (orderInfo.isSpecial() && orderInfo.getStatus() == 4) {
            if (laySpecialOngoingInfo.getVisibility() != View.VISIBLE) {
                laySpecialOngoingInfo.setVisibility(View.VISIBLE);
                tvTaxiInfo.setVisibility(View.GONE);
            }
        } else {
            if (tvTaxiInfo.getVisibility() != View.VISIBLE) {
                laySpecialOngoingInfo.setVisibility(View.GONE);
                tvTaxiInfo.setVisibility(View.VISIBLE);
            }
        }
        if (orderInfo.getOrderType() == 5) {
            tvTaxiInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地图相应内容
     *
     * @param orderInfo
     * @param status
     */
    public void setMapDisplay(OrderInfo orderInfo, int status, boolean isOncreate) {
        // The camera moves only when the status changes. The window is refreshed on every call.
        // Example: first call with status 4 centres on the destination because previousStatus is
        // 0, while a later change from 2 to 4 zooms to the route overlay. Statuses 1 and 3 centre
        // on the origin and all others on the destination.
        currentStatus = status;
        if (status != previousStatus) {
            boolean needZoomToSpan = false;
            if (previousStatus != 0 && status == 4) {
                needZoomToSpan = true;
            }
            previousStatus = status;
            LatLng moveToLL;
            if (status == 1 || status == 3) {
                moveToLL = orderInfo.getOriginLL();
            } else {
                moveToLL = orderInfo.getDestLL();
            }
            if (needZoomToSpan) {
                // zoomToSpan does nothing until addOverlay has created an overlay.
                zoomToSpan();
            } else {
                MapUtils.setCenter(mapView.getMap(), moveToLL, null);
            }
        }
        setWindowDisplay(orderInfo, isOncreate);
    }

    /**
     * Centres on the driver's location. It is skipped when the order, the driver or the location
     * is null.
     */
    public void setCenter(OrderInfo orderInfo) {
        if (orderInfo != null) {
            DriverInfo driverInfo = orderInfo.getDriver();
            if (driverInfo != null) {
                LatLng carLL = driverInfo.getLocation();
                if (carLL != null) {
                    MapUtils.setCenter(mapView.getMap(), carLL, null);
                }
            }
        }
    }

    /**
     * At most one route overlay is on the map. addOverlay removes the old one before adding a new
     * one.
     */
    DrivingRouteOverlay overlay;
    OnSearchListener searchLis;
    DriverInfo driverInfo;

    /**
     * 设置地图上的窗口显示
     *
     * @param orderInfo
     * @param isOncreate 是onCreate调用的
     */
    public void setWindowDisplay(OrderInfo orderInfo, boolean isOncreate) {
        // Both flags are reset so they describe only the latest order state.
        isLowPriority = false;
        isInfoWindowHidden = false;

        int status = orderInfo.getIntStatus();
        LatLng mCarLL = orderInfo.getDriverPosition();

        // The driver position goes to LocationUtils and the car handler on every call, whatever
        // the status.
        LocationUtils.getInstance().setCenter(mapView.getMap(), mCarLL);
        if (carHlr != null) {
            carHlr.setCarsPosition(mCarLL);
        }

        // In statuses 2 and 3 the window is shown over the car, except for type 5.
        if (status == 2 || status == 3) {
            if (orderInfo.getOrderType() == 5) {
                isInfoWindowHidden = true;
                changeInfoWindow(false);
            } else {
                changeInfoWindow(true);
            }
            switch (status) {
                case 2: {
                    // The countdown is in ms. An appointment opened from onCreate with a zero
                    // countdown hides the window and returns before any route search.
                    int countdown = (int) TypeUtil.getValue(orderInfo.getCountdown());//时间是毫秒单位
                    if (orderInfo.isAppoint() && isOncreate && countdown == 0) {
                        //当预约用车订单倒计时为0时，不显示信息提示框
                        isInfoWindowHidden = true;
                        mapView.getMap().hideInfoWindow();
                        return;
                    }
                    // Example: countdown 1,800,000 is above 600,000, so the window reads 离预约时间
                    // followed by 30 分钟, and the method returns without asking for a route.
                    // Otherwise the listener is asked for a route from the car to the pickup
                    // point.
                    if (orderInfo.isAppoint() && countdown > tenMinutes) {
                        isLowPriority = true;
                        setTaxiInfo(countdown);
                        return;
                    }
                    onSearch(mCarLL, orderInfo.getOriginLL());
                    break;
                }
                case 3:
                    // -1 marks the wait timer as not started, so only the first status 3 call
                    // starts it. It shows seconds since getWaitTime, clamped at 0. Example: 125 s
                    // shows 02:05.
                    if (mWaitTimeCount < 0) {
                        mWaitTimeCount = (int) (System.currentTimeMillis() - orderInfo.getWaitTime()) / 1000;
                        if (mWaitTimeCount < 0) mWaitTimeCount = 0;
                        SpannableWrap.setText("已到达，等待")
                                .append(String.format("%02d:%02d", mWaitTimeCount / 60, mWaitTimeCount % 60))
                                .textColor(tvTaxiInfo.getContext().getResources().getColor(R.color.clr_main))
                                .into(tvTaxiInfo);
                        timerHandler.postDelayed(waitTime, 1000);
                    }
                    break;
            }
        } else {
            // Outside 2 and 3 the window is hidden. A special order in status 4 also posts
            // REQ_ROTATE_FOR_SPECIAL on every call.
            mapView.getMap().hideInfoWindow();
            if (status == 4 && mOrderInfo != null && mOrderInfo.isSpecial()) {
                EventBus.getDefault().post(new UIEvent(UIEvent.REQ_ROTATE_FOR_SPECIAL));
            }
        }
    }

    /**
     * A null driver hides the driver panel and its divider. Taxi drivers show company and name,
     * and other drivers show car info and name.
     */
    private void setDriverInfo(DriverInfo driverInfo, boolean isOncreate) {
        this.driverInfo = driverInfo;
        if (driverInfo == null) {
            gone(layInfo, divider);
        } else {
            visible(layInfo, divider);
            MyBitmapUtil.getInstance(tvTopRight.getContext()).setBitmap(imgAvatar, driverInfo.getUserPic());
            tvCarNum.setText(TypeUtil.getValue(driverInfo.getPlateNum()));
            tvDriverInfo.setText(driverInfo.isTaxi() ? OrderUtils.getCompanyAndName(driverInfo) : OrderUtils.getCarInfoAndName(driverInfo));
            rScore.setRating((float) TypeUtil.getValue(driverInfo.getScore()));
            tvCount.setText(TypeUtil.getValue(driverInfo.getSuccessNum()) + "单");
        }
    }

    /**
     * Removes both callbacks before destroying the MapView, so no later tick touches the destroyed
     * map.
     */
    public void onDestory() {
        timerHandler.removeCallbacks(waitTime);
        timerHandler.removeCallbacks(timerRunnable);
        mapView.onDestroy();
    }

    /**
     * Back press only leaves pay mode. Outside pay mode it does nothing here.
     */
    public void dealwithBackpress() {
        if (isPaying) {
            hidePay();
        }
    }

    View imgRelocation;
    TextView tvTitle, tvTopRight;
    ImageView imgAvatar;
    TextView tvCarNum;
    EditText edInput;
    TextView tvNotice;
    RatingBar rScore;
    View imgPhone;
    FrameLayout layMap;

    /**
     * Free fare entry: the input is enabled. layout_2 becomes INVISIBLE, keeping its space while
     * layPay is shown.
     */
    public void showPay() {
        isPaying = true;
        imgTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.str_pay_pay);
        edInput.setEnabled(true);
        edInput.setFocusable(true);
        invisible(layout_2);
        visible(layPay);
        gone(tvPay);
    }

    /**
     * Fixed fare: the amount is written in and the field is locked.
     */
    public void showPay(double money) {
        isPaying = true;
        imgTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.str_pay_pay);
        edInput.setText("" + money);
        edInput.setEnabled(false);
        edInput.setFocusable(false);
        invisible(layout_2);
        visible(layPay);
        gone(tvPay);
    }

    /**
     * Hides the keyboard, then restores the order panel. The title is always reset to the
     * trip-begun text, whatever the status.
     */
    public void hidePay() {
        KeyboardUtil.HideKeyboard(imgTopLeft);
        isPaying = false;
        imgTopLeft.setVisibility(View.GONE);
        tvTitle.setText(R.string.str_order_begin_title);
        visible(layout_2);
        gone(layPay);
        visible(tvPay);
    }

    /**
     * Empty or unparseable input yields 0. Example: "12.5" gives 12.5f and "abc" gives 0.
     */
    public float getInputPrice() {
        String strPrice = edInput.getEditableText().toString().trim();
        float price = 0;
        try {
            price = Float.valueOf(strPrice);
        } catch (Exception e) {
        }
        return price;
    }

    public void setTaxiInfo(SpannableStringBuilder style) {
        tvTaxiInfo.setText(style);
    }

    /**
     * Example: 5,400,000 ms is at least 3,600,000, so the unit is 小时 and the value is 5,400,000 /
     * 3,600,000 = 1.5, formatted by MathUtil.getStrValue. The span colours the first occurrence of
     * timeStr, and the prefix 离预约时间 contains no digits.
     */
    private void setTaxiInfo(int countDown) {
        String timeUnit = "分钟";
        String timeStr;
        if (countDown >= 60 * 60 * 1000) {
            timeUnit = "小时";
            timeStr = MathUtil.getStrValue(countDown * 1.0f / (60 * 60 * 1000));
        } else {
            timeStr = MathUtil.getStrValue(countDown * 1.0f / (60 * 1000));
        }
        LogUtil.e("--- timeStr = " + timeStr);
        String str = "离预约时间" + timeStr + timeUnit;

        int start = str.indexOf(timeStr);
        int end = start + timeStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        int clr = tvTaxiInfo.getContext().getResources().getColor(R.color.clr_main);
        style.setSpan(new ForegroundColorSpan(clr), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTaxiInfo.setText(style);
    }

    /**
     * Elapsed minutes since currentTime are clamped at 0, and distance is the route length from
     * addOverlay in metres. Example: 150,000 ms and 12,345 m show 2 minutes and 12.3 km.
     */
    public void setSpecialCarInfo(double price, long currentTime) {
        long during = System.currentTimeMillis() - currentTime;
        if (during < 0) during = 0;
        tvOnGoingMoney.setText(MathUtil.getPriceValue(price, 1));
        tvOnGoingInfo.setText(String.format("已行驶%d分钟\n距终点%.1f公里", (int) (during / 1000 / 60), distance / 1000));
    }

    /**
     * Total length of the latest route line, set in addOverlay. It stays 0 until the first route
     * arrives.
     */
    private double distance;

    Handler timerHandler = new Handler();
    /**
     * Reschedules itself before doing any work, so it keeps running every 100 ms until onResume or
     * onDestory removes it. Each tick steps the car handler.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timerHandler.postDelayed(this, 100);
            if (carHlr != null)
                carHlr.moving();

            // The info window is rebuilt on every tick for statuses 2 and 3, and for special
            // orders in status 4, so it follows the moving car, unless setWindowDisplay hid it.
            boolean changeInfoWindow = currentStatus == 2
                    || currentStatus == 3
                    || (currentStatus == 4
                    && mOrderInfo != null && mOrderInfo.isSpecial());

            changeInfoWindow(changeInfoWindow && !isInfoWindowHidden);
        }
    };

    /**
     * -1 until setWindowDisplay first starts the wait timer for status 3.
     */
    private int mWaitTimeCount = -1;
    Runnable waitTime = new Runnable() {
        @Override
        public void run() {
            // mOrderInfo is read fresh on each tick, so once setDisplay stores an order that is no
            // longer in status 3 the timer stops rescheduling. The count is shown before it is
            // incremented.
            if (mOrderInfo.getStatus() == 3) {
                SpannableWrap.setText("已到达，等待")
                        .append(String.format("%02d:%02d", mWaitTimeCount / 60, mWaitTimeCount % 60))
                        .textColor(tvTaxiInfo.getContext().getResources().getColor(R.color.clr_main))
                        .into(tvTaxiInfo);
                mWaitTimeCount++;
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The start marker uses icon c for a special order in status 4 and icon a otherwise. The end
     * marker always uses icon b.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return mOrderInfo.isSpecial() && mOrderInfo.getStatus() == 4 ?
                    BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_c) :
                    BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_a);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_b);
        }
    }

    /**
     * setWindowDisplay calls it in status 2 with the car position and the pickup position.
     */
    public interface OnSearchListener {
        public void onSearch(LatLng carLL, LatLng startLL);
    }

    public void setSearchListener(OnSearchListener lis) {
        searchLis = lis;
    }

    public void removeSearchListener() {
        searchLis = null;
    }

    /**
     * Silently skipped when either point or the listener is missing.
     */
    private void onSearch(LatLng carLL, LatLng startLL) {
        if (carLL != null && startLL != null && searchLis != null) {
            searchLis.onSearch(carLL, startLL);
        }
    }

    /**
     * Replaces any previous overlay and makes it the map's marker click listener. distance is
     * recorded before setData, so if setData or addToMap throws, distance and overlay already
     * refer to the new route.
     */
    public void addOverlay(DrivingRouteLine drivingRouteLine) {
        if (mapView != null) {
            if (overlay != null) {
                overlay.removeFromMap();
                overlay = null;
            }
            BaiduMap baiduMap = mapView.getMap();
            overlay = new MyDrivingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            try {
                distance = drivingRouteLine.getDistance();
                overlay.setData(drivingRouteLine);
                overlay.addToMap();
            } catch (Exception e) {
                LogUtil.e("OngoingHolder --- addOverlay出现异常！");
            }
        }
    }

    /**
     * Any exception from the overlay's zoom is logged and swallowed.
     */
    public void zoomToSpan() {
        try {
            if (overlay != null)
                overlay.zoomToSpan();
        } catch (Exception e) {
            LogUtil.e("OngoingHolder --- zoomToMap出现异常！");
        }
    }

    /**
     * Always hides first, so false just removes the window. Otherwise the shared mWindow is
     * anchored at the car handler's current position with y offset 0, and nothing is shown while
     * that position is null.
     */
    private void changeInfoWindow(boolean isTaxiInfoShow) {
        mapView.getMap().hideInfoWindow();
        if (isTaxiInfoShow) {
            if (currentStatus == 4 && mOrderInfo != null && mOrderInfo.isSpecial()) {
                LatLng currentLL = carHlr.getCarPosition();
                if (currentLL != null) {
                    InfoWindow infoWindow = new InfoWindow(mWindow, currentLL, 0);
                    mapView.getMap().showInfoWindow(infoWindow);
                }
            } else {
                LatLng currentLL = carHlr.getCarPosition();
                if (currentLL != null) {
                    InfoWindow infoWindow = new InfoWindow(mWindow, currentLL, 0);
                    mapView.getMap().showInfoWindow(infoWindow);
                }
            }
        }

    }


    /**
     * Removing before posting keeps a second call from starting a second chain that would tick
     * twice as often.
     */
    public void onResume() {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 100);
    }

}
