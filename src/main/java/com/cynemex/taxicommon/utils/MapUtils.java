/*
 * Builds Baidu MapView instances inside a given container and moves existing maps. Every init
 * variant creates the view with zoom buttons, scale bar, compass and overlook gestures turned off,
 * and adds it to the container filling both dimensions. Each variant then sets the zoom, the
 * my-location layer and its marker in its own way. The Context and Handler overloads all funnel
 * into the five-argument initMap, which also starts a home-location lookup that reports to the
 * caller's handler. Other helpers place the my-location point and camera, launch Baidu Map
 * navigation, and fetch a driving distance asynchronously through DistanceListener.
 */
package com.cynemex.taxicommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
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
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;

import java.util.List;

public class MapUtils {
    /**
     * 初始化地图，使用默认的中心图标
     * @param container
     * @return
     */
    public static MapView initMap(Context context, ViewGroup container, Handler handler){
        // Uses the default marker drawable and keeps the my-location layer on.
        return initMap(context,container,handler,R.drawable.map_current_location);
    }

    /**
     * 初始化地图，不显示中心图标
     * @param container
     * @return
     */
    public static MapView initMapWithoutCenterImg(Context context, ViewGroup container,Handler handler){
        // resId 0 skips setCustomCenter, and false turns the my-location layer off.
        return initMap(context,container,handler,0,false);
    }
    /**
     * 自定义中心图标
     * @param container
     * @return
     */
    public static MapView initMap(Context context, ViewGroup container,Handler handler,int resId){
        // Always shows the my-location layer, using the caller's marker.
        return initMap(context,container,handler,resId,true);
    }

    /**
     * Shared body of the Context and Handler overloads; resId 0 means "no custom marker", and
     * showCurrent switches the my-location layer.
     */
    public static MapView initMap(Context context, ViewGroup container,Handler handler,int resId,boolean showCurrent){
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);//是否显示缩放控件
        //隐藏比例尺
        options.scaleControlEnabled(false);
        //隐藏地图上的指南针
        options.compassEnabled(false);
        //禁用俯视手势
        options.overlookingGesturesEnabled(false);
        MapView mMapView = new MapView(context,options);
        // RelativeLayout params are used whatever the container type; MATCH_PARENT both ways makes
        // the map fill the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mMapView,params);
        BaiduMap mBaiduMap = mMapView.getMap();

        // Only zoom 18 is set here, with no target, so the map opens at that zoom on its default
        // centre until a setCenter call moves it.
        MapStatus mMapStatus = new MapStatus.Builder().zoom(18.0f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setMyLocationEnabled(showCurrent);
        // With resId 0 no MyLocationConfiguration is applied, so the map keeps whatever location
        // marker it already has.
        if (resId != 0)
            setCustomCenter(context,mMapView.getMap(),resId);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);

        // Starts a home-location lookup whose result is delivered to the caller's handler; the map
        // is returned before that result arrives.
        LocationUtils.getInstance().getHomeLocation(handler);
        return mMapView;
    }

    /**
     * 司机端地图，不显示我的位置
     * @return
     */
    public static MapView initMapOnDriver(Context context, ViewGroup container){
        // Same view settings and zoom 18 as initMap, but the my-location layer is off, no marker
        // is set and no home-location lookup is started.
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);//是否显示缩放控件
        //隐藏比例尺
        options.scaleControlEnabled(false);
        //隐藏地图上的指南针
        options.compassEnabled(false);
        //禁用俯视手势
        options.overlookingGesturesEnabled(false);
        MapView mMapView = new MapView(context,options);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mMapView,params);
        BaiduMap mBaiduMap = mMapView.getMap();
        MapStatus mMapStatus = new MapStatus.Builder().zoom(18.0f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        return mMapView;
    }

    /**
     * 自定义中心Icon
     */
    public static final void setCustomCenter(Context context, BaiduMap mBaiduMap,int resId){
        // resId must name a bitmap drawable, since it is decoded with decodeResource. The decoded
        // bitmap becomes the my-location marker in NORMAL mode with the direction flag set to
        // true, and is recycled right after.
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), resId);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(temp);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        temp.recycle();
    }

    /**
     * Instance method, unlike the static overload below. It puts the my-location dot at latLng
     * with direction 0, then moves the camera there at a fixed zoom of 18.
     */
    public void setCenter(BaiduMap mBaiduMap, LatLng latLng){
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(18.0f)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    public static void setCenter(BaiduMap mBaiduMap, LatLng latLng, Float zoom){
        // A null zoom keeps the map's current zoom; for example, a map at 15.5 stays at 15.5 while
        // the target moves.
        if (zoom == null)
            zoom = mBaiduMap.getMapStatus().zoom;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(zoom)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }
    /**
     * 看地图
     * @param container 地图容器
     * @param resId 中心Icon
     * @return
     */
    public static MapView initMap(ViewGroup container,int resId){
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);//是否显示缩放控件
        //隐藏比例尺
        options.scaleControlEnabled(false);
        //隐藏地图上的指南针
        options.compassEnabled(false);
        //禁用俯视手势
        options.overlookingGesturesEnabled(false);
        // Takes its Context from the container rather than from a parameter.
        MapView mMapView = new MapView(container.getContext(),options);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mMapView,params);
        BaiduMap mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Unlike the five-argument initMap, resId is applied without a zero check, and no zoom or
        // home-location lookup is done.
        setCustomCenter(container.getContext(),mBaiduMap,resId);
        return mMapView;
    }

    /**
     * 显示无我的位置
     * @param container 地图容器
     * @return
     */
    public static MapView initMapWithoutMyLocation(ViewGroup container){
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);//是否显示缩放控件
        //隐藏比例尺
        options.scaleControlEnabled(false);
        //隐藏地图上的指南针
        options.compassEnabled(false);
        //禁用俯视手势
        options.overlookingGesturesEnabled(false);
        MapView mMapView = new MapView(container.getContext(),options);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mMapView,params);
        BaiduMap mBaiduMap = mMapView.getMap();
        // Bare map with default zoom and no my-location layer; nothing else is configured.
        mBaiduMap.setMyLocationEnabled(false);
        return mMapView;

    }


    public static void navigation(Context context, LatLng start, String startName, LatLng end, String endName){
        NaviParaOption para = new NaviParaOption();
        para.startPoint(start);
        para.startName(startName);
        para.endPoint(end);
        para.endName(endName);

        try {
            // Any exception from this call is shown as the "Baidu Map not installed" toast,
            // whatever its actual cause.
            BaiduMapNavigation.openBaiduMapNavi(para, context);

        } catch (Exception e) {
            ToastUtil.getInstance().toast("未安装百度地图");
        }
    }

    /**
     * Sets the location dot first, so it is already placed even if the camera update that follows
     * throws. That exception is swallowed, and the status built there carries a target but no
     * zoom.
     */
    public static void setCenterInDriver(BaiduMap mBaiduMap, LatLng latLng){

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        try{
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(latLng)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }catch (Exception e){

        }
    }

    /**
     * 获取起终点间的驾车距离，结果通过listener回调，失败时回调-1
     * @param from
     * @param to
     */
    public static void getDrivingDistance(PlanNode from, PlanNode to, DistanceListener listener){
        // The distance-first driving policy is requested, so the reported line is the first one
        // returned under that policy.
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(from);
        option.to(to);
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

        RoutePlanSearch search = RoutePlanSearch.newInstance();
        // Only the driving callback does any work; the other route types are never requested by
        // this search.
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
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
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                List<DrivingRouteLine> list = drivingRouteResult.getRouteLines();
                // A null route list and an empty one both report -1; otherwise the first line's
                // getDistance value is passed on.
                if (list != null && list.size() > 0){
                    DrivingRouteLine line = list.get(0);
                    listener.onResult(line.getDistance());
                    // The search is destroyed inside the callback, after the listener has been
                    // called, so each RoutePlanSearch serves exactly one request.
                    search.destroy();
                }else{
                    listener.onResult(-1);
                    search.destroy();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }

        });
        search.drivingSearch(option);
    }

    /**
     * Receives the first route's distance, or -1 when the search returned no route line.
     */
    public interface DistanceListener{
        void onResult(int distance);
    }
}
