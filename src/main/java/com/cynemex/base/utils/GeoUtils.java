/*
 * Turns a map coordinate into a city, a district and a readable address through the Baidu map
 * SDK's reverse geocoder, and can remember the last city found. The shared instance from
 * getInstance starts each lookup with its own GeoCoder. An inner GeoListener holds that coder,
 * destroys it when the answer arrives, and passes the result to the caller's OnGeoListener at most
 * once. Because GeoListener is an inner class, it writes mCity on the shared instance when
 * recording was requested, and getCity reads it back.
 */
package com.cynemex.base.utils;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

public class GeoUtils {

    private String mCity;
    private GeoUtils() {
    }

    public String getCity() {
        // Never returns null: an unset or empty city becomes an empty string.
        return TextUtils.isEmpty(mCity) ? "" : mCity;
    }

    private static GeoUtils instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static GeoUtils getInstance() {
        if (instance == null) {
            synchronized (GeoUtils.class) {
                if (instance == null) {
                    instance = new GeoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 反地理编码
     *
     * @param latLng   地址坐标
     * @param listener
     */
    public void reverseGeo(LatLng latLng, OnGeoListener listener) {
        reverseGeo(latLng, listener, false);
    }

    /**
     * 反地理编码
     *
     * @param latLng   地址坐标
     * @param listener 结果监听
     */
    public void reverseGeo(LatLng latLng, OnGeoListener listener, boolean recordCity) {
        GeoCoder geo = GeoCoder.newInstance();
        GeoListener geoListener = new GeoListener(listener, recordCity);
        geoListener.mGeoCoder = geo;
        geo.setOnGetGeoCodeResultListener(geoListener);
        // reverseGeoCode returns false when the request could not be sent, so no callback will
        // arrive; the coder is therefore released here instead of in the listener.
        if (!geo.reverseGeoCode(new ReverseGeoCodeOption().location(latLng))) {
            geoListener.mGeoCoder = null;
            geo.destroy();
        }
    }

    /**
     * 地理编码/反地理编码回调事件处理
     */
    class GeoListener implements OnGetGeoCoderResultListener {
        private OnGeoListener mOnGeoListener = null;
        private boolean mRecordCity;
        private GeoCoder mGeoCoder;

        GeoListener() {
        }

        GeoListener(OnGeoListener listener, boolean recordCity) {
            mOnGeoListener = listener;
            mRecordCity = recordCity;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Releases the per-request coder first, whatever the result holds, so each answered
            // lookup frees its SDK resources.
            if (mGeoCoder != null) {
                mGeoCoder.destroy();
                mGeoCoder = null;
            }
            ReverseGeoCodeResult.AddressComponent addressInfo = result.getAddressDetail();
            // With no address detail, nothing is recorded and the caller's listener is never
            // called.
            if (addressInfo != null) {
                if (mRecordCity) {
                    mCity = addressInfo.city;
                }
                if (mOnGeoListener != null) {
                    String city = addressInfo.city;
                    String area = addressInfo.district;
                    String address = "";
                    // 获取poi列表
                    List<PoiInfo> poiList = result.getPoiList();
                    // Prefers the first POI's name as the address and falls back to the formatted
                    // address when the list is null or empty.
                    if (poiList != null && poiList.size() > 0) {
                        address = poiList.get(0).name;
                    } else {
                        address = result.getAddress();
                    }
                    mOnGeoListener.onReversed(city, area, address);
                    // Clearing the listener means a repeated callback on this GeoListener cannot
                    // notify the caller twice.
                    mOnGeoListener = null;
                }
            }
        }

    }

    public interface OnGeoListener {
        /**
         * @param city    城市
         * @param area    行政区
         * @param address 地址
         */
        void onReversed(String city, String area, String address);
    }
}
