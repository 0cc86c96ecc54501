/*
 * Keeps one shared location client that reports a fix about once per second in bd09ll coordinates.
 * It caches the latest fix with non-zero coordinates and passes it on to registered listeners.
 * init must be called before any fix arrives; onResume restarts a stopped client, and stop halts
 * it. Each fix reaches the inner listener, which stores it in mLatLng. It then either stops the
 * client when no user is logged in, or calls every listener in registration order.
 */
package com.cynemex.taxicommon.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位模块
 */
public class DriLocationUtils {


    private Context 		 mContext;
    /**
     * Last accepted fix; null until the first fix with non-zero coordinates, and left unchanged
     * when a later fix is rejected.
     */
    private LatLng	 mLatLng;

    private LocationClient 	 mLocClient;
    private MyLocationListenner listener = new MyLocationListenner();

    private static DriLocationUtils instance;
    /**
     * Listeners called on each accepted fix; addListener uses contains, so an equal listener is
     * not added twice.
     */
    private List<OnMyLocationListener> list = new ArrayList<>();
    private DriLocationUtils(){}

    /**
     * Creates the single instance on the first call, checking again inside the class lock so that
     * two racing threads do not each build one.
     */
    public static DriLocationUtils getInstance(){
        if (instance == null){
            synchronized (DriLocationUtils.class){
                if (instance == null)
                    instance = new DriLocationUtils();
            }
        }
        return instance;
    }

    /**
     * Each call builds and starts a new LocationClient and replaces mLocClient with it; the scan
     * span of 1000 ms requests a fix about once per second.
     */
    public void init(Context context){
        this.mContext = context;

        mLocClient = new LocationClient(context);
        // 注册定位监听
        mLocClient.registerLocationListener(listener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // 更新频率，单位毫秒
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 停止定位
     */
    public void stop(){
        if (mLocClient != null){
            mLocClient.stop();
            LogUtil.e("DriLocationUtils --- 停止定位");
        }
    }

    /**
     * Only logs when init was never called; otherwise it starts the client only if it is not
     * already running, so repeat calls do not restart it.
     */
    public void onResume(){
        if (mLocClient == null){
            LogUtil.e("DriLocationUtils --- 未初始化");
        }else{
            if (!mLocClient.isStarted()){
                LogUtil.e("----- 11111");
                mLocClient.start();
            }else
                LogUtil.e("----- 22222");
        }
    }

    class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null){
                LogUtil.e("DriLocationUtils --- 定位出现异常");
            }else{
                // A fix with either coordinate exactly 0 is dropped, which leaves the previous
                // mLatLng in place and notifies nobody.
                if (location.getLatitude() == 0 || location.getLongitude() == 0){
                    LogUtil.e("DriLocationUtils --- 经纬度坐标为0");
                }else{
                    mLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                    LogUtil.e("DriLocationUtils --- 当前坐标: lat="+mLatLng.latitude + " | lng="+mLatLng.longitude);
                    // 未登录时停止定位，否则回调给监听者
                    if (LoginUtil.isNotLogin()){
                        // After this stop, fixes only resume through onResume or a new init, for
                        // example once the user has logged in.
                        stop();
                    }else
                        callBack(mLatLng);

                }
            }
        }

    }

    public LatLng getMyLocation(){
        return 	mLatLng;
    }

    public void refreshLocation(){
        LogUtil.e("DriLocationUtils --- 触发～～～");
    }

    /**
     * Calls listeners by index in the order they were added; a null position notifies nobody.
     */
    private void callBack(LatLng latLng){
        if (latLng != null){
            for (int i = 0 ; i < list.size() ; i++ ){
                list.get(i).OnLocated(latLng);
            }
        }
    }

    public void addListener(OnMyLocationListener listner){
        if (!list.contains(listner))
            list.add(listner);
    }

    public interface OnMyLocationListener{
        void OnLocated(LatLng latLng);
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeListner(OnMyLocationListener listner){
        list.remove(listner);
    }

}
