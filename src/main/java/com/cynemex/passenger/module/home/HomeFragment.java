/*
 * Hosts the passenger home screen: a map view with two child fragments stacked over it (OverlayFrg
 * in layContainer, HomeFrg in frgContainer), and keeps them fed from several sources. When the map
 * stops moving or a location fix arrives on locHandler, the new center is reverse-geocoded through
 * lis, which builds the start address, asks the server whether that spot is served and asks
 * HomeFrg for a suggested price. The same center drives a search for nearby driver entities, whose
 * results go to CarsHandler and the car count. While the screen is resumed, a 100 ms timer calls
 * CarsHandler.moving, socket messages on msgHlr forward order changes to PassOrderUtils, and
 * EventBus events switch the car type or the overlay state. Order matters: onCreateView builds the
 * map and CarsHandler before onResume uses them, and onPause stops the driver search and timer
 * that onResume starts.
 */
package com.cynemex.passenger.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.AroundSearchRequest;
import com.baidu.trace.api.entity.AroundSearchResponse;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.CoordType;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.GeoUtils;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.passenger.AndroidApplication;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.jpush.JPushMsgUtils;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.money.GetBalanceBean;
import com.cynemex.passenger.module.msgcenter.MsgCenterFrg;
import com.cynemex.passenger.utils.PassAlertUtils;
import com.cynemex.passenger.utils.PassOrderUtils;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.bean.BusinessDistrictBean;
import com.cynemex.taxicommon.data.bean.DriverLocationBean;
import com.cynemex.taxicommon.data.bean.JPushMsgBean;
import com.cynemex.taxicommon.data.bean.MsgBaseBean;
import com.cynemex.taxicommon.data.bean.OrderStatusBean;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.BusinessDistrictInfo;
import com.cynemex.taxicommon.data.entity.DriverLocationInfo;
import com.cynemex.taxicommon.data.entity.MsgArriveInfo;
import com.cynemex.taxicommon.data.entity.MsgClosedInfo;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.service.MySocketUtils;
import com.cynemex.taxicommon.utils.AddrUtils;
import com.cynemex.taxicommon.utils.MapUtils;
import com.cynemex.taxicommon.view.CommonAty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图相关操作
 */
public class HomeFragment extends BaseFrg implements IShowAnim {

    /**
     * Holds mClient and serviceId, which getDriverPosition uses for the around search. It is set
     * in onCreate, so it is null before that.
     */
    private AndroidApplication androidApplication = null;
    /**
     * mapview
     */
    MapView mMapView;
    /**
     * 半透明层
     */
    OverlayFrg layFrg;
    /**
     * 地址栏和叫车按钮
     */
    HomeFrg homeFrg;
    /**
     * 中心点
     */
    AddressInfo mCenterAddr;
    /**
     * Current map center, set by map moves, location fixes and picked addresses. While it is null,
     * getDriverPosition returns early and lis ignores geocode results.
     */
    LatLng mCenterLatLng;
    /**
     * 中心点标记
     */
    Overlay center;

    /**
     * Created at the end of initAty, so onResume, requestSuccess, the timer and onEvent all rely
     * on onCreateView having run first.
     */
    private CarsHandler mCarsHandler;

    /**
     * Returns the last reverse-geocoded or picked start address; null until one of those has
     * happened.
     */
    public AddressInfo getCenterAddr() {
        return mCenterAddr;
    }


    public HomeFragment() {

    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Restored child fragments attach through here, and only the first instance of each kind
        // is kept, so the null checks in initAty skip adding a second copy.
        super.onAttachFragment(childFragment);
        if (childFragment instanceof OverlayFrg) {
            if (layFrg == null) layFrg = (OverlayFrg) childFragment;
        } else if (childFragment instanceof HomeFrg) {
            if (homeFrg == null) homeFrg = (HomeFrg) childFragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host application must be an AndroidApplication, or this cast throws
        // ClassCastException.
        androidApplication = (AndroidApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag that onSaveInstanceState wrote under "PARAMS"; the next onResume
            // consumes it.
            savedWaving = savedInstanceState.getBoolean("PARAMS", false);
        }
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        initAty(mView);
        // onCreateView can run again for the same instance, so this guard keeps a single EventBus
        // subscription and a single socket listener; onDestroy undoes both. connect(true) is still
        // called on every view creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            MySocketUtils.getInstance().addListener(msgHlr);
        }
        MySocketUtils.getInstance().connect(true);
        // Handles push extras carried by the host activity's launching intent.
        dealWithJPush(getActivity().getIntent());
        return mView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshIsOpen(String msg) {
        // Any String event equal to "isOpen" re-runs the service check for the last geocoded
        // address. It does nothing until lis has built one.
        if (msg.equals("isOpen")) if (info != null) requestIsOpen(info);
    }

    /**
     * Time of the last onPause. It starts at 0, so the first onResume always clears the car
     * markers, because the current time minus 0 exceeds 15000.
     */
    private long lastPauseMsec;
    /**
     * 是否存储了正在播放动画的状态
     */
    boolean savedWaving;

    /**
     * 15 seconds in milliseconds; compared with the length of a pause in onResume.
     */
    final private long MAX_HOLDING_CAR_TIME = 15 * 1000;

    @Override
    public void onResume() {
        super.onResume();
        // A restored waving state replays the overlay animation and hides HomeFrg. Otherwise the
        // order status and balance are refreshed for a logged-in user, the animation is stopped
        // and HomeFrg is shown.
        if (savedWaving) {
            savedWaving = false;
            // 通过保存的状态恢复动画
            triggerAnim();
        } else {
            if (LoginUtil.isLogin()) {
                requestOrderStatus();
                requestData("get_balance", Urls.getBalance(), RM.POST, GetBalanceBean.class, new RequestParams.Builder().putParam("nowPage", 1L).build(),false);
            }
            stopAnim();
            if (null != homeFrg) {
                homeFrg.showLay();
            }
        }
        // 暂停超过一定时间，清除旧的车辆图标
        long curMsec = System.currentTimeMillis();
        // Example: a screen resumed 20000 ms after pausing exceeds 15000, so all markers are
        // cleared. After a 10000 ms pause the markers stay and keep moving.
        if (curMsec - lastPauseMsec > MAX_HOLDING_CAR_TIME) {
            mCarsHandler.removeAll();
        }
        // startHeartbeat sets showing and runs one driver search; the zero-delay post starts the
        // self-reposting marker loop.
        startHeartbeat();
        timerHandler.postDelayed(timerRunnable, 0);
        MySocketUtils.getInstance().onResume();
    }

    @Override
    public void triggerAnim() {
        showAnim();
        if (null != homeFrg) homeFrg.hideLay();// 隐藏相关fragment
    }

    /**
     * true selects map_icon_car and false selects map_icon_taxi. This does not change mCarType, so
     * later searches still filter by the current type.
     */
    public void showSpecialCar(boolean isShow) {
        mCarsHandler.setCardResource(isShow ? R.drawable.map_icon_car : R.drawable.map_icon_taxi);
    }

    public void showAnim() {
        if (null != layFrg) layFrg.startAnim();
    }

    public void stopAnim() {
        if (null != layFrg) layFrg.stopAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The marker timer and driver search are already stopped in onPause, so teardown here
        // covers only the socket, location updates, EventBus and the map view.
        MySocketUtils.getInstance().removerListener(msgHlr);
        MySocketUtils.getInstance().onDestory();
        LocationUtils.getInstance().stop();
        // 注销事件
        EventBus.getDefault().unregister(this);
        if (null != mMapView) mMapView.onDestroy();
    }

    private void initAty(View view) {
        if (null == layFrg) {
            layFrg = OverlayFrg.newInstance();
            addFragment(R.id.layContainer, layFrg, "OverlayFrg");
        }
        if (null == homeFrg) {
            // getArguments() must be non-null here. The optional flag is true only when the menu
            // list contains the string "6".
            GetMenuDisplayListBean getMenuDisplayListBean = (GetMenuDisplayListBean) getArguments().getSerializable("INTENT_OBJ");
            boolean isXiaojianEnabled = false;
            if (getMenuDisplayListBean != null && getMenuDisplayListBean.getMenuDisplayList() != null) {
                isXiaojianEnabled = getMenuDisplayListBean.getMenuDisplayList().contains("6");
            }

            homeFrg = HomeFrg.newInstance(getArguments().getInt("position", 0), isXiaojianEnabled);
            addFragment(R.id.frgContainer, homeFrg, "HomeFrg");
        }
        RelativeLayout mapContainer = (RelativeLayout) view.findViewById(R.id.mapContainer);
        // When the view is recreated, the previous MapView is destroyed before a new one is built
        // into mapContainer.
        if (null != mMapView) mMapView.onDestroy();
        // locHandler receives location fixes from the map setup as messages with what == 100.
        mMapView = MapUtils.initMapWithoutCenterImg(getActivity(), mapContainer, locHandler);
        mMapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the end of a camera change updates the center, so a drag causes one geocode
                // and one driver search rather than one per frame.
                updateMapState(mapStatus);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
        mCarsHandler = new CarsHandler(mMapView);
    }

    private void addFragment(int containerViewId, Fragment frg, String tag) {
        // commit() only schedules the transaction, so the child is not attached when this returns,
        // but the caller's field already refers to it.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(containerViewId, frg, tag);
        ft.commit();
    }

    /**
     * 从服务器请求订单状态，并判断是否当前有需要进行的订单，有需求显示在弹框
     */
    private void requestOrderStatus() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; the reply reaches requestSuccess under the "orderstatus" tag and is
        // passed to PassAlertUtils.showHomeOrder.
        requestDataWithoutLoading("orderstatus", Urls.order_passenger_home(), RM.POST, OrderStatusBean.class, params);
    }

    /**
     * 查询是否开通
     */
    private void requestIsOpen(AddressInfo info) {
        // Records the newest queried address. The same string goes into the config intent as
        // "PARAMS", so requestSuccess can drop replies to older queries.
        mReqAddress = info.getAddress();

        HashMap<String, String> params = new HashMap<>();
        params.put("city", info.getCity());
        params.put("area", info.getDistrict());
        params.put("lng", String.valueOf(info.getLng()));
        params.put("lat", String.valueOf(info.getLat()));
        Config config = new Config(false, true);
        Intent intent = new Intent();
        intent.putExtra("PARAMS", info.getAddress());
        intent.putExtra("city", info.getCity());
        config.setIntent(intent);
        requestData("isopen", Urls.getBusinessDistrict(), RM.GET, BusinessDistrictBean.class, params, config);

    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // Dispatches on the request tag. Each tag's bean type is the class passed when that
        // request was sent, so each cast matches its own tag.
        super.requestSuccess(baseBean, config);
        if ("orderstatus".equals(baseBean.getRequestTag())) {
            OrderStatusBean bean = (OrderStatusBean) baseBean;
            PassAlertUtils.showHomeOrder(getActivity(), this, bean.getData());
        } else if ("cars_position".equals(baseBean.getRequestTag())) {
            DriverLocationBean bean = (DriverLocationBean) baseBean;
            List<DriverLocationInfo> list = bean.getData();
            // Stored so getCarNum reports the last list size, the same value shown by the overlay.
            carNum = list.size();
            if (layFrg != null)
                layFrg.setCarNum(list.size());
            mCarsHandler.setCarsPosition(list);
        } else if ("get_balance".equals(baseBean.getRequestTag())) {
            GetBalanceBean bean = (GetBalanceBean) baseBean;
            // Assumes the balance reply always carries data; a null data object would throw here.
            UserModel.getInstance().getPassenger().setMoney(bean.getData().getBalance());
        } else if ("isopen".equals(baseBean.getRequestTag())) {
            // 只处理最近一次查询的地址
            if (mReqAddress.equals(config.getIntent().getStringExtra("PARAMS"))) {
                BusinessDistrictInfo data = ((BusinessDistrictBean) baseBean).getData();
                // This class's own onEvent also receives this event and marks the overlay as not
                // open when both the city and the district come back empty.
                EventBus.getDefault().post(new UIEvent(UIEvent.SERVER_START_ADDRESS_INFO, data));
                if (null != homeFrg) homeFrg.setStartAddr(data);
            }
        }
    }

    /**
     * Starts as "" so the comparison in requestSuccess never runs on a null receiver.
     */
    private String mReqAddress = "";

    /**
     * Last address built by lis; onRefreshIsOpen reuses it.
     */
    private AddressInfo info;

    // 根据地理位置返回信息进行展示
    GeoUtils.OnGeoListener lis = new GeoUtils.OnGeoListener() {

        @Override
        public void onReversed(String city, String district, String address) {
            if (null != homeFrg) {
                // Results are dropped when HomeFrg is absent, the address is empty or no center is
                // known.
                if (!TextUtils.isEmpty(address) && mCenterLatLng != null) {
                    info = new AddressInfo();
                    info.setAddress(address);
                    info.setCity(city);
                    Log.e("district", district+ "city" + city);
                    info.setDistrict(district);
                    // The coordinates come from mCenterLatLng when the reply arrives, not when the
                    // request was made. If the map moved in between, they are the newer center's.
                    info.setLat(mCenterLatLng.latitude);
                    info.setLng(mCenterLatLng.longitude);
                    mCenterAddr = info;
                    homeFrg.setStartAddr(info);
                    requestIsOpen(info);
                    if (homeFrg != null) {
                        homeFrg.requestSuggestPrice();
                    }
                }
            }
        }
    };

    public void updateMapState(MapStatus ms) {
        // Entry point for camera changes. It updates the center, starts the reverse geocode (which
        // continues in lis) and refreshes nearby drivers.
        mCenterLatLng = ms.target;
        GeoUtils.getInstance().reverseGeo(mCenterLatLng, lis, true);
        getDriverPosition(mCenterLatLng);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler timerHandler = new Handler();

    /**
     * Chooses the driverType filter for searches and is switched by CHANGE_CAR_TYPE events;
     * defaults to TAXI.
     */
    public CarType mCarType = CarType.TAXI;

    // 定时器，每隔100ms移动一次车辆图标
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting itself first keeps a 100 ms loop alive until onPause removes the callback.
            timerHandler.postDelayed(this, 100);
            mCarsHandler.moving();
        }
    };

    /**
     * Gate for getDriverPosition: true from startHeartbeat in onResume until stopHeartbeat in
     * onPause.
     */
    private boolean showing = false;

    // 接收消息的Handler
    Handler msgHlr = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 41 are handled, and their obj must be a MsgBaseBean.
            if (msg.what == 41) {
                Bundle bundle = new Bundle();
                MsgBaseBean bean = (MsgBaseBean) msg.obj;
                // Exceptions, for example a null type or a missing sub-object, are printed and the
                // message is dropped.
                try {
                    switch (bean.getType()) {
                        // Maps socket types to PassOrderUtils status codes: "3" to 2, "4" to 3,
                        // "11" to 4, "12" to 23 and "100" to 5. Types "300" and "24" become
                        // UIEvents, and every other type is ignored.
                        case "3":
                            OrderInfo order = bean.orderInfo;
                            bundle.putSerializable("PARAMS", order);
                            PassOrderUtils.getInstance().onChange(order.getId(), 2, bundle);
                            break;
                        case "4":
                            MsgArriveInfo msgArriveInfo = bean.arriveInfo;
                            bundle.putSerializable("PARAMS", msgArriveInfo);
                            // 司机到达
                            PassOrderUtils.getInstance().onChange(msgArriveInfo.getOrderId(), 3, bundle);
                            break;
                        case "11":
                            LogUtil.e("\u63a5\u6536\u5230\u4e58\u5ba2\u5df2\u7ecf\u4e0a\u8f66\u7684\u63a8\u9001");
                            // 已上车
                            PassOrderUtils.getInstance().onChange(bean.orderId, 4, bundle);
                            break;
                        case "12":
                            MsgClosedInfo closedInfo = bean.closedInfo;
                            bundle.putString("PARAMS", closedInfo.getCompanyPhone());
                            PassOrderUtils.getInstance().onChange(closedInfo.getOrderId(), 23, bundle);
                            break;
                        case "100":
                            // 订单价格变更
                            bundle.putSerializable("PARAMS", bean.mOrderPrice);
                            PassOrderUtils.getInstance().onChange(bean.orderId, 5, bundle);
                            break;
                        case "300":
                            LogUtil.e("orderId = " + bean.orderId);
                            EventBus.getDefault().post(new UIEvent(UIEvent.CARPOOL_ALREADY_PAY, bean.orderId));
                            break;
                        case "24":
                            LogUtil.e("orderId = " + bean.orderId);
                            EventBus.getDefault().post(new UIEvent(UIEvent.CANCEL, bean.orderId));
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void getDriverPosition(com.baidu.mapapi.model.LatLng loc) {
        // Searches run only while resumed and only once a center is known.
        if (!showing)
            return;
        if (loc == null)
            return;

        com.baidu.trace.model.LatLng tLoc = new com.baidu.trace.model.LatLng(loc.latitude, loc.longitude);
        FilterCondition filterCondition = new FilterCondition();
        long timeNow = System.currentTimeMillis() / 1000;
        // Keeps entities active in the last 600 seconds. Example: a current time of 1,000,000 s
        // gives a limit of 999,400 s.
        long timeLimit = timeNow - 10 * 60;
        filterCondition.setActiveTime(timeLimit);
        Map<String, String> m = new HashMap<>();
        // TAXI filters on driverType "1" and SPECIAL on "2"; every other type, car pooling
        // included, filters on "3".
        if (mCarType == CarType.TAXI) {
            m.put("driverType", "1");
        } else if (mCarType == CarType.SPECIAL) {
            m.put("driverType", "2");
        } else {
            m.put("driverType", "3");
        }
        filterCondition.setColumns(m);
        // Searches a radius of 5 * 1000 around the center, with input and output in bd09ll, and
        // requests page 1 with a page size of 100.
        AroundSearchRequest aroundSearchRequest = new AroundSearchRequest(5, androidApplication.serviceId, tLoc,
                5 * 1000, CoordType.bd09ll, filterCondition, CoordType.bd09ll, 1, 100);
        androidApplication.mClient.aroundSearchEntity(aroundSearchRequest, new OnEntityListener() {

            @Override
            public void onAroundSearchCallback(AroundSearchResponse response) {
                super.onAroundSearchCallback(response);
                // Converts each entity's latest location into a DriverLocationInfo and then
                // updates the count, the overlay and the markers, the same path as the
                // "cars_position" reply.
                List<EntityInfo> entityInfos = response.getEntities();
                List<DriverLocationInfo> list = new ArrayList<>();
                for (EntityInfo info : entityInfos) {
                    DriverLocationInfo locationInfo = new DriverLocationInfo();
                    locationInfo.setEntityName(info.getEntityName());
                    locationInfo.setLat(info.getLatestLocation().getLocation().getLatitude());
                    locationInfo.setLng(info.getLatestLocation().getLocation().getLongitude());
                    list.add(locationInfo);
                }
                carNum = list.size();
                if (layFrg != null)
                    layFrg.setCarNum(list.size());
                mCarsHandler.setCarsPosition(list);

            }
        });
    }

    private void startHeartbeat() {
        // Only the change from false to true triggers a search, so repeated calls while already
        // showing do nothing.
        if (!showing) {
            showing = true;
            getDriverPosition(mCenterLatLng);
        }
    }

    private void stopHeartbeat() {
        showing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops driver searches and the marker loop and records the pause time that the next
        // onResume compares with.
        stopHeartbeat();
        timerHandler.removeCallbacks(timerRunnable);
        lastPauseMsec = System.currentTimeMillis();
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        // A "cars_position" failure shows a toast and skips the base handling. A
        // "CarPoolValuation" failure reaches the base handler with its toast turned off.
        if (baseBean.getRequestTag().equals("cars_position")) {
            toast("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u5f00\u542f\u624b\u673a\u5b9a\u4f4d\u529f\u80fd");
        } else {
            if (baseBean.getRequestTag().equals("CarPoolValuation")) {
                config.setShowToast(false);
            }
            super.requestFail(baseBean, config);
        }
    }

    private Handler reqHlr = new Handler();

    Runnable reqRun = new Runnable() {

        @Override
        public void run() {
            getDriverPosition(mCenterLatLng);
        }
    };

    public void reloaction() {
        // The fix arrives asynchronously on locHandler as a what == 100 message.
        LocationUtils.getInstance().getHomeLocationNew(locHandler);
        toast("\u6b63\u5728\u5b9a\u4f4d...");
    }

    Handler locHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fix moves the current-location marker and the map center, then repeats the geocode
            // and driver search that updateMapState performs after a camera change.
            if (msg.what == 100 && null != mMapView) {
                mCenterLatLng = (com.baidu.mapapi.model.LatLng) msg.obj;
                refreshCenter(mMapView.getMap(), mCenterLatLng);
                // 地图自己移动到指定点，通过接口
                LocationUtils.getInstance().setCenter(mMapView.getMap(), mCenterLatLng);
                // 获取当前定位的市的名称及坐标
                GeoUtils.getInstance().reverseGeo(mCenterLatLng, lis, true);

                getDriverPosition(mCenterLatLng);
            }
        }
    };

    public boolean onBackPressed() {
        // Returns true when HomeFrg handled the back press, after collapsing its start layout;
        // false lets the host handle it.
        if (homeFrg != null && homeFrg.onBackPress()) {
            homeFrg.hideLayStart();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 107 and 108 both pass the picked address to HomeFrg, typed by AddrUtils.getType;
        // only 107 also recenters the map.
        if (requestCode == 107 || requestCode == 108) {
            if (resultCode == Activity.RESULT_OK) {
                AddressInfo info = (AddressInfo) data.getSerializableExtra("PARAMS");
                if (requestCode == 107) {
                    changeLocation(info);
                }
                if (null != homeFrg) homeFrg.selectAddr(AddrUtils.getType(requestCode), info);
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && null != homeFrg) {
                // Defaults to 0 and false when the extras are missing.
                long time = data.getLongExtra("PARAMS", 0);
                boolean bo = data.getBooleanExtra("CONFIG", false);
                homeFrg.selectTime(time, bo);
            }
        } else if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                int surCharge = data.getIntExtra("PARAMS", 0);
                homeFrg.holder.setSureCharge(surCharge);
            }
        } else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                String words = data.getStringExtra("PARAMS");
                homeFrg.holder.setWords(words);
            }
        } else if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Integer> array = data.getIntegerArrayListExtra("PARAMS");
                // The picker returns a zero-based index, so index 0 becomes 1 person.
                homeFrg.holder.setPerson(array.get(0) + 1);
            }
        } else if (requestCode == 2222) {
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String remark = data.getStringExtra("remark");
                homeFrg.holder.setSmall(name, phone, remark);
            }
        }
    }

    private void changeLocation(AddressInfo info) {

        LatLng ll = info.getLatLng();
        // An address with no coordinates changes nothing.
        if (ll != null) {
            mCenterAddr = info;
            mCenterLatLng = ll;

            // 地图自己移动到指定点，通过接口
            LocationUtils.getInstance().setCenter(mMapView.getMap(), mCenterLatLng);
        }
    }


    public void refreshCenter(BaiduMap baiduMap, LatLng point) {
        try {
            // Removes the previous marker first, so at most one current-location marker exists;
            // failures are only logged.
            if (center != null) {
                center.remove();
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_current_location);
            // An anchor of (0.5, 0.5) centers the icon on the point.
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).anchor(0.5f, 0.5f).zIndex(0);
            center = baiduMap.addOverlay(option);
        } catch (Exception e) {
            LogUtil.e("HomeAty --- refreshCenter\u51fa\u73b0\u5f02\u5e38\uff01");
        }
    }

    private int carNum;

    public int getCarNum() {
        return carNum;
    }

    /**
     * Handles a push carried by a new intent and, like back, collapses HomeFrg's start layout if
     * it reports handling the back press.
     */
    public void onNewIntent(Intent intent) {
        dealWithJPush(intent);
        if (homeFrg != null && homeFrg.onBackPress()) {
            homeFrg.hideLayStart();
        }
    }

    private void dealWithJPush(Intent intent) {
        // Pushes are acted on only for a logged-in user: tasks "12" and "10" open the order detail
        // when an order id is present, and "7" opens the message center.
        if (!LoginUtil.isNotLogin()) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                JPushMsgBean bean = JPushMsgUtils.getMsgBean(bundle);
                if (bean != null) {
                    String task = bean.getTask();
                    if (!TextUtils.isEmpty(task)) {
                        if ("12".equals(task) || "10".equals(task)) {
                            String orderId = bean.getOrderId();
                            if (!TextUtils.isEmpty(orderId)) {
                                OrderDetailAty.actionStart(getActivity(), orderId);
                            }
                        } else if ("7".equals(task)) {
                            CommonAty.callIntent(getActivity(), MsgCenterFrg.class);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves whether the overlay animation is running; onCreateView reads it back and onResume
        // replays it.
        if (outState != null && layFrg != null) {
            boolean waving = layFrg.isWaving();
            LogUtil.e("----- : waving = " + waving);
            outState.putBoolean("PARAMS", waving);
        }
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent event) {
        switch (event.type) {
            case UIEvent.CHANGE_CAR_TYPE:
                // obj1 must be a CarType. Switching the type changes the marker icon and reruns
                // the driver search with the new filter.
                mCarType = (CarType) event.obj1;
                if (mCarType == CarType.TAXI) {
                    mCarsHandler.setCardResource(R.drawable.map_icon_taxi);
                } else if (mCarType == CarType.SPECIAL) {
                    mCarsHandler.setCardResource(R.drawable.map_icon_car);
                } else if (mCarType == CarType.CAR_POOLING){
                    mCarsHandler.setCardResource(R.drawable.map_car02);
                }
                getDriverPosition(mCenterLatLng);
                break;
            case UIEvent.ON_START_PAGE:
                layFrg.showConfirm();
                break;
            case UIEvent.ON_HOME_PAGE:
                layFrg.showCallCar();
                break;
            case UIEvent.SERVER_START_ADDRESS_INFO:
                BusinessDistrictInfo info = (BusinessDistrictInfo) event.obj1;
                LogUtil.e(info.toString());
                // The area counts as not open only when both the business district and the city
                // are empty.
                boolean isNotOpen = TextUtils.isEmpty(info.getBusinessDistrict()) && TextUtils.isEmpty(info.getCity());
                if (layFrg != null) {
                    layFrg.setIsNotOpen(isNotOpen);
                }
                break;
            default:
                break;
        }
    }

}
