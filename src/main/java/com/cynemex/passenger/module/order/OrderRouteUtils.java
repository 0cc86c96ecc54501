/*
 * Requests a driving route between two coordinates through the Baidu route-plan search and passes
 * the first returned route line to a listener the caller supplies. The shared instance is created
 * lazily. Callers must call onCreate, which builds the search object and makes this instance its
 * result receiver, before findRoute. onDestory releases the search, drops the listener and clears
 * the shared instance, so the next getInstance builds a fresh object. Only driving results are
 * handled; the other route callbacks do nothing.
 */
package com.cynemex.passenger.module.order;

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
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;

import java.util.List;

public class OrderRouteUtils implements OnGetRoutePlanResultListener {

    /**
     * Shared instance. onDestory sets it back to null.
     */
    private static OrderRouteUtils instance = null;

    private OrderRouteUtils() {
    }

    public static OrderRouteUtils getInstance() {

        // Double-checked creation. The outer test avoids locking once the instance exists; the
        // inner test stops a thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (OrderRouteUtils.class) {
                if (instance == null) {
                    instance = new OrderRouteUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Null until onCreate and again after onDestory. findRoute dereferences it, so onCreate must
     * come first.
     */
    RoutePlanSearch mSearch;
    /**
     * Each findRoute call overwrites it, so only the latest caller receives the next result.
     */
    OnResultListener mListener;

    /**
     * 创建
     */
    public void onCreate() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * 销毁
     */
    public void onDestory() {
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        mListener = null;
        // Clearing the shared reference makes the next getInstance return a new object with empty
        // fields.
        instance = null;
    }

    public void findRoute(LatLng oLatLng, LatLng dLatLng, OnResultListener listener) {
        mListener = listener;
        // If either endpoint is missing, only an error is logged; no search runs and the listener
        // is not called for this request.
        if (oLatLng == null || dLatLng == null) {
            LogUtil.e("OrderInfoFrg --- 未获取到出发地和目的地！");
        } else {
            PlanNode stNode = PlanNode.withLocation(oLatLng);
            PlanNode enNode = PlanNode.withLocation(dLatLng);
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }
    }

    public interface OnResultListener {
        void callbackResult(DrivingRouteLine routeLines);
    }

    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null or failed result shows a toast and returns. Only a successful search reaches the
        // listener, which gets the first route line.
        if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.getInstance().toast("抱歉，路线无法正常显示");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
//起终点或途经点地址有岐义，需要选择

        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<DrivingRouteLine> lines = result.getRouteLines();
            DrivingRouteLine routeLine = lines.get(0);
            if (mListener != null) {
                mListener.callbackResult(routeLine);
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
}
