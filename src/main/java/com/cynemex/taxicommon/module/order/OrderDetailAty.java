/*
 * Shows one order's screen, picking which order fragment to display from the order status and
 * whether the app runs as driver or passenger. The order arrives either as a serialized OrderInfo
 * or as a bare id, and fresh details are fetched on every resume. The driver, passenger, pay and
 * evaluate fragment classes live in static fields that the init methods must fill before such a
 * page is needed; a null class shows nothing. Fragments call back through IOrderDetail:
 * action(tag, flag) turns a tag into a POST request, and requestSuccess switches on the same tag
 * to update info, refresh the current fragment or finish. A screen-bright wake lock is held from
 * resume to pause.
 */
package com.cynemex.taxicommon.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.speech.SpeechUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.utils.PassOrderUtils;
import com.cynemex.taxicommon.IBackPressed;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.OrderBean;
import com.cynemex.taxicommon.data.bean.OrderPriceBean;
import com.cynemex.taxicommon.data.bean.PushBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.data.entity.OrderPrice;
import com.cynemex.taxicommon.utils.OrderUtils;
import com.cynemex.taxicommon.utils.SoundUtil;
import com.cynemex.taxicommon.view.CommonAty;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailAty extends BaseAty implements IOrderDetail {

    /**
     * Set from the passed order or the "CONFIG" extra, and replaced by the id returned from a
     * recall.
     */
    String orderId;
    OrderInfo info;
    /**
     * True only when opened by id, so the first detail request shows a loading indicator; the
     * first successful REQUEST clears it, and later refreshes are silent.
     */
    boolean showLoading;

    /**
     * These init methods write static fields shared by every instance, so they must run before an
     * order whose status maps to that page is opened.
     */
    public static void initDriverOrder(Class<? extends MyOrderFrg> driverOngoing) {
        DriverOngoingFrg = driverOngoing;
    }

    public static void initPassengerOrder(Class<? extends MyOrderFrg> passengerWaiting,
                                          Class<? extends MyOrderFrg> passengerOngoing) {
        PassengerWaitingFrg = passengerWaiting;
        PassengerOngoingFrg = passengerOngoing;
    }

    public static void initPayFrg(Class<? extends BaseFrg> payFrg) {
        PayFrg = payFrg;
    }

    public static void initEvaluateFrg(Class<? extends BaseFrg> evaluateFrg) {
        EvaluateFrg = evaluateFrg;
    }

    boolean isDriver;
    /**
     * Class of the fragment now shown; showFragment compares against it to decide between
     * refreshing mFrg and building a new one.
     */
    Class currentClz;
    MyOrderFrg mFrg;

    PowerManager.WakeLock mWakeLock;
    //司机到达后的等待时长：15分钟
    public static final long waitTimeAfterDriverArrived = 15 * 60 * 1000;

    /**
     * The same Bundle instance becomes the arguments of every fragment this activity creates.
     */
    Bundle needJPushBundle=new Bundle();
    /**
     * Shorter overloads default withoutAnim and needJPush to false.
     */
    public static void actionStart(Context context, OrderInfo order) {
        actionStart(context, order, false);
    }

    public static void actionStart(Context context, OrderInfo order, boolean withoutAnim) {
        actionStart(context, order, withoutAnim, false);
    }

    //needJPush 通过参数传给订单Fragment，默认false
    public static void actionStart(Context context, OrderInfo order, boolean withoutAnim, boolean needJPush) {
        Intent intent = new Intent(context, OrderDetailAty.class);
        intent.putExtra("PARAMS", order);
        intent.putExtra("NEEDJPUSH",needJPush);
        context.startActivity(intent);
        // With withoutAnim true the context must be an Activity, since it is cast to one to cancel
        // the transition.
        if (withoutAnim) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Only the id is sent, so onCreate finds no "PARAMS" extra, shows no fragment yet and waits
     * for the detail request started in onResume.
     */
    public static void actionStart(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailAty.class);
        intent.putExtra("CONFIG", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, acquired in onResume and released in onPause, so the screen stays bright
        // only while this page is in front.
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        //第一个参数是电源锁级别，第二个是日志tag，可以随便设置
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE,"DPA");
        setContentView(R.layout.aty_order_detail);
        isDriver = TaxiConfig.isDriver();
        boolean needJPush=getIntent().getBooleanExtra("NEEDJPUSH",false);
        needJPushBundle.putBoolean("NEEDJPUSH",needJPush);

        // A passed OrderInfo takes precedence; "CONFIG" is read only when it is absent.
        Serializable obj = getIntent().getSerializableExtra("PARAMS");
        if (obj == null) {
            orderId = getIntent().getStringExtra("CONFIG");
            if (TextUtils.isEmpty(orderId)) {
                toast("未获取到订单id");
                finish();
            } else {
                showLoading = true;
                // Made visible because no fragment fills the page until the first detail response
                // arrives.
                findViewById(R.id.header).setVisibility(View.VISIBLE);
            }
        } else {
            info = (OrderInfo) obj;
            orderId = info.getId();
            if (TextUtils.isEmpty(orderId)) {
                toast("未获取到订单id");
                finish();
            } else {
                // The passed order is shown at once; onResume still refetches it and the page is
                // redrawn from the server copy.
                setOrderUI(info);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mWakeLock != null){
            mWakeLock.acquire();
        }
        // Runs on every resume, so returning from pay, evaluate or other pages reloads the current
        // status.
        requestOrderInfo();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(mWakeLock != null){
            mWakeLock.release();
        }
    }
    boolean isStop;

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    private void showError(int status) {
        showFragment(OrderErrorFrg.class);
        printError(status);
    }

    private void printError(int status) {
        LogUtil.e("OrderDetailAty --- 订单状态异常：status = " + status);
    }

    //显示订单 相关Fragment
    private void setOrderUI(OrderInfo info) {
        // Status to page: 1 shows the passenger waiting page (a driver gets the error page). 2 to
        // 4 show the ongoing page for the current role. 5 stays on the ongoing page for order type 5
        // and goes to the detail page otherwise. 10, 11 and 21 to 24 show the detail page. Any
        // other status shows the error page.
        int status = TypeUtil.getValue(info.getStatus());
        switch (status) {
            case 1:
                if (isDriver) {
                    showError(status);
                } else {
                    showFragment(PassengerWaitingFrg);
                }
                break;
            case 2:
            case 3:
            case 4:

                Class<? extends MyOrderFrg> clz = isDriver ? DriverOngoingFrg : PassengerOngoingFrg;
                showFragment(clz);
                break;
            case 5:
                if (info.getOrderType() == 5) {
                    //小件订单
                    showFragment(isDriver ? DriverOngoingFrg : PassengerOngoingFrg);
                } else {
                    Class<? extends MyOrderFrg> clz1 = OrderDetailFrg.class;
                    showFragment(clz1);
                }
                break;
            case 10:
            case 11:
            case 21:
            case 22:
            case 23:
            case 24:
                showFragment(OrderDetailFrg.class);
                break;
            default:
                showError(status);
                break;
        }
    }

    /**
     * Same class: the existing fragment is refreshed with info, and only when both are non-null.
     * New class: a fresh instance is made by reflection, which needs a public no-argument
     * constructor, given needJPushBundle and swapped into R.id.layFrg; exceptions are printed, not
     * thrown.
     */
    public void showFragment(Class<? extends MyOrderFrg> clz) {
        if (currentClz == clz) {
            if (info != null && mFrg != null) {
                if (info != null) {
                    mFrg.refreshDisplay(info);
                } else {
                    LogUtil.e("OrderDetailAty --- 订单信息为空！");
                }

            }
        } else {
            try {
                if (clz != null) {
                    currentClz = clz;
                    mFrg = clz.newInstance();
                    mFrg.setArguments(needJPushBundle);

                    replaceFragment(R.id.layFrg, mFrg, "Fragment");
                } else {
                    LogUtil.e("OrderDetailAty --- 传递的参数有误！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing IBackPressed can keep the page open: when ignoreBackPress() is
        // true it handles the press itself and the activity does not go back.
        if (mFrg != null && mFrg instanceof IBackPressed) {
            IBackPressed iBack = (IBackPressed) mFrg;
            if (iBack.ignoreBackPress()) {
                iBack.dealwithBackPress();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Adopts an order fragment the framework attaches on its own, such as one restored from
        // saved state, when none was created here.
        if (fragment instanceof MyOrderFrg) {
            if (mFrg == null) {
                mFrg = (MyOrderFrg) fragment;
            }
        }
    }

    @Override
    public OrderInfo getOrderInfo() {
        return info;
    }

    @Override
    public void setOrderInfo(OrderInfo info) {
        this.info = info;
        setOrderUI(info);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public int getOrderStatus() {
        return OrderUtils.getOrderStatus(info);
    }

    @Override
    public void action(String tag, Object flag) {
        // flag must match each tag: a String for SET_SURCHARGE, SET_WORDS and CANCEL_ORDER, an
        // Integer for CHANGE_STATUS, a Float for SAVE_PRICE and EVALUATE, a Boolean for PUSH; a
        // mismatch throws ClassCastException. For example SAVE_PRICE with 12.5f sends "12.5".
        // Unknown tags are ignored.
        switch (tag) {
            case "REFRESHDATA":
            {
                Log.e("REFRESHDATA","REFRESHDATA");
                requestOrderInfo();
                break;
            }
            case "CANCEL_WAITING":
                requestCancelWaiting();
                break;
            case "SET_SURCHARGE":
                requestSetSurcharge((String) flag);
                break;
            case "SET_WORDS":
                requestSetWords((String) flag);
                break;
            case "CANCEL_ORDER":
                requestCancelOrder((String) flag);
                break;
            case "CHANGE_STATUS":
                requestChangeStatus("" + (int) flag);
                break;
            case "SAVE_PRICE":
                requestSavePrice("" + (float) flag);
                break;
            case "EVALUATE":
                OrderUtils.skipToEvaluate(this, orderId, (Float) flag);
                break;
            case "PUSH":
                requestPush((boolean)flag);
                break;
            case "RECALL":
                requestRecall();
                break;
            case "ALREADY_PAY":
                requestAlreadyPay();
                break;
        }
    }

    //订单详情
    @Override
    public void requestOrderInfo() {
        // With no login no request is made and the page keeps its current content.
        if (LoginUtil.isNotLogin()) return;
        Log.e("REFRESHDATA","requestOrderInfo");

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (showLoading)
            requestData("REQUEST", Urls.order_detail(), RM.POST, OrderBean.class, map);
        else
            requestDataWithoutLoading("REQUEST", Urls.order_detail(), RM.POST, OrderBean.class, map);
    }

    //取消叫车
    public void requestCancelWaiting() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("cancelMsg", "取消叫车");
        // Differs from requestCancelOrder only in type "0" instead of "1" and a fixed message.
        map.put("type", "0");
        map.put("isDriver", "0");
        requestData("CANCEL_WAITING", Urls.order_cancel(), RM.POST, RequestBean.class, map, true);
    }

    public void requestSetSurcharge(String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("price", price);
        // The sent value rides along in the Config so requestSuccess can read back exactly what
        // was submitted.
        Config config = getStrConfig(price);
        requestData("SET_SURCHARGE", Urls.surcharge(), RM.POST, RequestBean.class, map, config);
    }

    private Config getStrConfig(String params) {
        Intent intent = new Intent();
        intent.putExtra("PARAMS", params);
        Config config = new Config().setIntent(intent);
        return config;
    }

    public void requestSetWords(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("content", content);
        Config config = getStrConfig(content);
        requestData("SET_WORDS", Urls.little_words(), RM.POST, RequestBean.class, map, config);
    }

    //取消行程
    public void requestCancelOrder(String cancelMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("cancelMsg", cancelMsg);
        map.put("type", "1");
        map.put("isDriver", "0");
        requestData("CANCEL_ORDER", Urls.order_cancel(), RM.POST, RequestBean.class, map, true);
    }

    //修改订单状态
    public void requestChangeStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("status", status);
        Config config = getStrConfig(status);
        requestData("CHANGE_STATUS", Urls.order_set_status(), RM.POST, RequestBean.class, map, config);
    }

    //费用结算
    public void requestSavePrice(String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("price", price);
        requestData("SAVE_PRICE", Urls.order_save_pirce(), RM.POST, OrderPriceBean.class, map);
    }
    //推送订单
    public void requestPush(boolean isfirst) {

        // Drivers never push; only the passenger side sends this request.
        if(isDriver)
        {
            return;
        }
        // Needs info already loaded; the push goes out only while the order is waiting and either
        // has countdown left or is a carpool.
        if (info.isWaiting() &&  (info.getCountdown() > 0 || info.isCarPooling())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            // On a later push "isfirst" is left out of the map rather than sent as "0".
            if(isfirst)
            {
                map.put("isfirst","1");
            }
            // Runs quietly: no loading indicator and no toast.
            Config config = new Config().setShowLoading(false).setShowToast(false);
            requestData("PUSH", Urls.order_push(), RM.POST, PushBean.class, map, config);
        }
    }
    //重发订单
    public void requestRecall() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        requestData("RECALL", Urls.order_recall(), RM.POST, OrderBean.class, map);
    }
    //提交已付款
    public void requestAlreadyPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        requestData("ALREADY_PAY", Urls.order_end(), RM.POST, OrderBean.class, map);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        if ("PUSH".equals(baseBean.getRequestTag())) {
            PushBean pushBean = (PushBean) baseBean;
            // The response data must be a numeric string, or parseInt throws. Any value other than
            // 1, the status that setOrderUI maps to the waiting page, means the order moved on,
            // and listeners are told along with the current order.
            int orderStatus = Integer.parseInt(pushBean.getData());
            if (orderStatus != 1) {
                //订单状态已变化，通知更新
                OrderInfo info = getOrderInfo();
                Bundle bundle = new Bundle();
                bundle.putSerializable("PARAMS", info);
                PassOrderUtils.getInstance().onChange(info.getId(), orderStatus, bundle);
            }
        } else if ("REQUEST".equals(baseBean.getRequestTag())) {
            // From here on requestOrderInfo uses the no-loading variant.
            showLoading = false;
            this.info = ((OrderBean) baseBean).getData();
            setOrderUI(this.info);
        } else if ("CANCEL_WAITING".equals(baseBean.getRequestTag())) {
            toast("订单已取消");
            // Returns before hideLoading because the page is closing, and closes without a
            // transition animation.
            finish();
            overridePendingTransition(0, 0);
            return;
        } else if ("SET_WORDS".equals(baseBean.getRequestTag())) {
            String content = config.getIntent().getStringExtra("PARAMS");
            // The text shown is the one stored in the Config by requestSetWords, not a value from
            // the response.
            mFrg.refreshDisplay("SET_WORDS", content);
        } else if ("SET_SURCHARGE".equals(baseBean.getRequestTag())) {
            String price = config.getIntent().getStringExtra("PARAMS");
            mFrg.refreshDisplay("SET_SURCHARGE", price);
            try
            {
                // "5" gives 5 and triggers a push with isfirst off; "0" hides loading and returns;
                // a non-integer such as "2.5" throws, is swallowed, skips the push and still
                // reaches hideLoading below.
                int surchargePrice=Integer.valueOf(price);
                if(surchargePrice<=0)
                {
                    hideLoading();
                    return;
                }
                requestPush(false);
            }
            catch (Exception e)
            {
                //不做处理
            }


        } else if ("CANCEL_ORDER".equals(baseBean.getRequestTag())) {
            toast("行程已取消");
            finish();
            return;
        } else if ("CHANGE_STATUS".equals(baseBean.getRequestTag())) {
            String strStatus = config.getIntent().getStringExtra("PARAMS");
            LogUtil.e("OrderDetailAty修改订单状态成功：" + strStatus);
            // Taken from the request's Config: requestChangeStatus("4") gives 4, which is spoken,
            // stored in info and passed to the fragment. setOrderUI is not called, so the fragment
            // stays the same.
            int status = Integer.valueOf(strStatus);
            report(status);
            this.info.setStatus(status);
            mFrg.refreshDisplay("CHANGE_STATUS", status);
        } else if ("SAVE_PRICE".equals(baseBean.getRequestTag())) {
            // The server price gets this order's id before the pay page opens.
            OrderPrice orderPrice = ((OrderPriceBean) baseBean).getData();
            orderPrice.setOrderId(orderId);
            skipToPayFrg(orderPrice);
        } else if ("RECALL".equals(baseBean.getRequestTag())) {
            this.info = ((OrderBean) baseBean).getData();
            // Later requests use the id of the order the recall returned.
            orderId = info.getId();
            setOrderUI(this.info);
            // Runs after setOrderUI, so mFrg may already be a new fragment for the returned
            // status; it then gets an extra RECALL refresh.
            mFrg.refreshDisplay("RECALL",this.info);
        } else if ("ALREADY_PAY".equals(baseBean.getRequestTag())) {
            this.info = ((OrderBean) baseBean).getData();
            setOrderUI(this.info);
        }

        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the current fragment, since fragments here open pages through the
        // activity.
        if (mFrg != null) {
            mFrg.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Class<? extends BaseFrg> PayFrg, EvaluateFrg;

    public void skipToPayFrg(OrderPrice orderPrice) {
        if (PayFrg == null) {
            LogUtil.e("OrderDetailAty --- PayFrg未初始化！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAMS", orderPrice);
            // isSmall is true only for order type 5, the same type setOrderUI keeps on the ongoing
            // page at status 5.
            orderPrice.setOrderType(info.getOrderType());
            bundle.putBoolean("isSmall", info.getOrderType() == 5);
            CommonAty.callIntent(this, PayFrg, bundle);
        }
    }

    public static Class<? extends MyOrderFrg> PassengerWaitingFrg, PassengerOngoingFrg, DriverOngoingFrg;

    /**
     * Status 3 plays a sound; 4 and 5 speak a line with the destination address, and if reading
     * the address throws, the plain line without it is spoken. Other statuses stay silent.
     */
    private void report(int status) {
        switch (status) {
            case 3:
                SoundUtil.getInstance().play(R.raw.arrive_start);
                break;
            case 4:
                String start = "已接到乘客";
                try {
                    start = "已接到乘客，现在前往" + info.getDest().getAddress();
                } catch (Exception e) {
                }
                SpeechUtil.speech(this, start);
                break;
            case 5:
                String dest = "到达终点";
                try {
                    dest = "到达终点" + info.getDest().getAddress() + "，您可继续接单了";
                } catch (Exception e) {
                }
                SpeechUtil.speech(this, dest);
                break;

        }
    }
}
