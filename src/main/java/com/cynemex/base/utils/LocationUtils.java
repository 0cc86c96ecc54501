/*
 * A single shared wrapper around the Baidu LocationClient that caches the latest position and city
 * and pushes each new fix to several kinds of waiting callers. init must run first, because stop,
 * getMyLocation, getHomeLocation, getHomeLocationNew and reloaction call mLocClient without a null
 * check. Every fix goes through the anonymous listener, which stops the client, stores mLatLng and
 * cityName, and then notifies in order: the pending map handler, the one-shot myListener, every
 * listener added with addListener, and homeHandler. Methods that need a fresh fix simply restart
 * the client and wait for that listener.
 */
package com.cynemex.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {
	public static final int Refresh = 101;    //刷新地图位置
    private static LocationUtils instance = null;
	private LocationClient mLocClient;
	private LatLng mLatLng = null;
	private Context mContext;
	/**
	 * One-shot callback: set by getMyLocation or refreshMyLocation, cleared after the next fix, so
	 * a second request before a fix replaces the first.
	 */
	private OnMyLocationListener myListener;
	/**
	 * Pending map-centering handler created by setCenter(BaiduMap) when no fix is cached yet; only
	 * the latest map waits.
	 */
	private Handler handler;

	/**
	 * Receives a what=100 message on every later fix, not just once, because sendMsg never clears
	 * it.
	 */
	private Handler homeHandler;
	/**
	 * Listeners notified on every fix until removed.
	 */
	private List<OnMyLocationListener> list = new ArrayList<>();

	private LocationUtils() {
	}

	// 单例模式
	public static LocationUtils getInstance() {
		if (instance == null) {
			synchronized (LocationUtils.class) {
				if (instance == null) {
					instance = new LocationUtils();
				}
			}
		}
		return instance;
	}

	@SuppressLint("HandlerLeak")
	public void setCenter(final BaiduMap mBaiduMap) {
		// With no cached fix, the handler is built on the calling thread's Looper and re-enters
		// this method on Refresh, when mLatLng is set and the first branch runs.
		if (mLatLng != null) {
			setCenter(mBaiduMap, mLatLng);
		} else {
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == Refresh) {
						setCenter(mBaiduMap);
						handler = null;
					}
				}
			};
		}
	}

	/**
	 * 根据经纬度设置地图中心点
	 *
	 * @param mBaiduMap
	 * @param mLatLng
	 */
	public void setCenter(BaiduMap mBaiduMap, LatLng mLatLng) {
		// A null position is ignored, and map errors are only printed, so a failed centering
		// leaves the map where it was.
		if (mLatLng != null) {
			try {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(0)
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(0).latitude(mLatLng.latitude)
						.longitude(mLatLng.longitude).build();
				// 显示定位数据
				mBaiduMap.setMyLocationData(locData);
				// 设置地图中心点
				MapStatus mMapStatus = new MapStatus.Builder().target(mLatLng)
						.build();
				// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				// 改变地图状态
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据经纬度显示定位数据，不改变地图状态
	 *
	 * @param mBaiduMap
	 * @param mLatLng
	 */
	public void setCenterWithoutAnim(BaiduMap mBaiduMap, LatLng mLatLng) {
		// Only updates the location marker and leaves MapStatus, so the map does not move.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(0)
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(0).latitude(mLatLng.latitude)
				.longitude(mLatLng.longitude).build();
		// 显示定位数据
		mBaiduMap.setMyLocationData(locData);
	}

    public void init(Context context) {
		// Defaults to a 1000 ms scan interval.
		init(context, 1000);
	}

	public void stop() {
		mLocClient.stop();
	}

	/**
	 * 初始化LocationUtils，主要是初始化定位监听。
	 *
	 * @param context
	 * @param per：定位刷新的时间间隔，单位ms
	 */
	public void init(Context context, int per) {
		this.mContext = context;
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(listener);

		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setCoorType("bd09ll"); // 设置百度坐标
		// With per of 0 or less the scan span is left at the SDK default.
		if (per > 0)
			option.setScanSpan(per); // 定位时间间隔，单位ms
		option.setIsNeedAddress(true); //返回的定位结果包含地址信息
		option.setIsNeedLocationDescribe(true);//返回的定位结果包含地址描述信息
		mLocClient.setLocOption(option);

		// 启动定位
		mLocClient.start();
	}

	/**
	 * 获取定位点
	 *
	 * @return
	 */
	public LatLng getMyLocation(OnMyLocationListener listener) {
		// Returns the cached fix, or null before the first fix; with a cache the listener runs
		// synchronously before returning.
		if (mLatLng != null) {
			if (listener != null)
				listener.OnLocated(mLatLng);
		} else {
			// A null listener with no cache does nothing and does not start the client.
			if (listener != null) {
				this.myListener = listener;
				mLocClient.start();
			}
		}
		return mLatLng;
	}

	public LatLng getHomeLocation(Handler homeHandler) {
		this.homeHandler = homeHandler;
		if (mLatLng != null) {
			// A cached fix is delivered at once, and the handler also stays registered for later
			// fixes.
			sendMsg(mLatLng);
		} else {
			mLocClient.start();
		}
		return mLatLng;
	}

	public LatLng getHomeLocationNew(Handler homeHandler) {
		this.homeHandler = homeHandler;
		// Always restarts the client; the returned value is the previous cached fix or null, and
		// the new one arrives later as a what=100 message.
		mLocClient.start();
		return mLatLng;
	}

	public LatLng reloaction(Handler homeHandler) {
		this.homeHandler = homeHandler;
		mLocClient.start();
		return mLatLng;
	}

	/**
	 * 定位成功后，发送消息
	 */
	private void sendMsg(LatLng latlng) {
		if (homeHandler != null) {
			Message msg = new Message();
			// Message code 100, with the LatLng in obj, is what home handlers receive; it differs
			// from Refresh (101), which only the map handler uses.
			msg.what = 100;
			msg.obj = latlng;
			homeHandler.sendMessage(msg);
		}
	}

	/**
	 * 重新定位
	 * @param listener
	 */
	public void refreshMyLocation(OnMyLocationListener listener) {
		// Unlike getMyLocation, this is a no-op before init.
		if (mLocClient != null) {
			this.myListener = listener;
			mLocClient.start();
		}
	}

	private String cityName;// 当前所在城市

	public String getCityName() {
		return cityName;
	}

	/**
	 * 定位监听类，返回device的location
	 */
	private MyLocationListenner listener = new MyLocationListenner() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				LogUtil.d("定位出现异常");
			} else {
				// Stopping after each fix means periodic scanning ends at the first result; every
				// later fix needs another start().
				mLocClient.stop(); //将sdk关闭
				mLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());	// 获得用户所在地址的经纬度信息
				cityName = location.getCity();
				LogUtil.d("当前坐标: lat=" + mLatLng.latitude + " | lng="
						+ mLatLng.longitude);
				if (handler != null) {
					handler.sendEmptyMessage(Refresh) ;
				}
				if (myListener != null) {
					myListener.OnLocated(mLatLng);
					myListener = null;
				}	
				callBack(mLatLng);
				sendMsg(mLatLng);
			}
		}
	};

	public interface OnMyLocationListener {
		public void OnLocated(LatLng latlng);
	}

	/**
	 * 获取到当前坐标时，回调所有已添加的监听器
	 * @param latlng
	 */
	private void callBack(LatLng latlng) {
		   if(latlng!=null)
			   for (int i = 0; i < list.size(); i++) {
					list.get(i).OnLocated(latlng);
			   }
	}

	/**
	 * 添加监听器
	 * @param listner
	 */
	public void addListener(OnMyLocationListener listner) {
		if (!list.contains(listner))
			list.add(listner);
	}

	/**
	 * 移除监听器
	 */
	public void removeListner(OnMyLocationListener listener) {
		list.remove(listener);
	}

	/**
	 * 空实现的定位监听器，由匿名子类覆盖回调
	 */
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
		}
	}

	/**
	 * 手动刷新地址
	 */
	public void refreshLocation() {
		if (mLocClient != null) {
			mLocClient.start();
		}
	}

}
