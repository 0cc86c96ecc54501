/*
 * Drop-down popup that lets the user pick a city prefix, and a district within it, for a start or
 * end address, using data fetched over HTTP through the popup's own Volley queue. showAsDropDown
 * shows the window and requests the city list. On success the city list is shown, tab and item
 * listeners are installed, and a location fix is requested. That fix is reverse-geocoded, and a
 * matching city is moved to the top. setMode switches between the city and district tabs and
 * fetches a city's districts once, caching them in mDistrictMap. Item clicks report the chosen
 * city and district to the listener. Dismissal cancels tagged requests and stops the queue.
 */
package com.cynemex.taxicommon.module.addr;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.GeoUtils;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.CityPrefixBean;
import com.cynemex.taxicommon.data.bean.CityPrefixHttpBean;
import com.cynemex.taxicommon.data.bean.DistrictPrefixBean;
import com.cynemex.taxicommon.data.bean.DistrictPrefixHttpBean;
import com.cynemex.taxicommon.data.bean.PrefixBaseDataBean;
import com.cynemex.taxicommon.data.entity.AddressType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区前缀数据选择浮层
 */
public class AddressPrefixDataPop implements PopupWindow.OnDismissListener {
    /**
     * These constants serve both as tab positions and as the adapter's display mode.
     */
    public static final int MODE_CITY = 0;
    public static final int MODE_DISTRICT = 1;

    protected Activity mContext;
    protected TabLayout mTableLayout;
    protected TabLayout.Tab mTabCity;
    protected TabLayout.Tab mTabDistrict;
    protected RecyclerView mRecyclerView;
    protected View mContentView;
    protected PopupWindow mPopupWindow;
    protected AddressType mAddressType;
    protected PrefixDataAdapter mAdapter;
    protected OnPrefixDataSelectedListener mListener;

    private List<CityPrefixBean> mCityList;//城市数据列表
    private Map<CityPrefixBean, List<DistrictPrefixBean>> mDistrictMap;//城市和城市下地区数据的map集合
    /**
     * Starts at -1 so the first setMode(MODE_CITY) passes the mode-change check and builds the
     * city tab.
     */
    private int mCurMode = -1;//当前展示的Mode
    /**
     * Set by a city item click. District mode reads it without a null check, so it must be set
     * before that mode is entered.
     */
    private CityPrefixBean mCurCity;
    private DistrictPrefixBean mCurDistrict;

    public AddressPrefixDataPop(Activity context, AddressType type, OnPrefixDataSelectedListener listener) {
        mContext = context;
        mAddressType = type;
        mListener = listener;
        init();
    }

    private void init() {
        mPopupWindow = new PopupWindow(mContext);
        // The window is non-focusable, so the screen underneath keeps input focus while the list
        // is open.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new ShapeDrawable());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popPrefixAnim);
        mPopupWindow.setOnDismissListener(this);

        // The content root is passed as the parent only so layout params resolve; the view is not
        // attached to it.
        mContentView = mContext.getLayoutInflater().inflate(R.layout.pop_address_prefix,
                (ViewGroup) mContext.findViewById(android.R.id.content), false);
        mContentView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(mContentView);

        mTableLayout = (TabLayout) mContentView.findViewById(R.id.tabLayout_pop_address_prefix);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rcv_pop_address_prefix);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data and mode -1; rows appear once setMode refreshes it.
        mAdapter = new PrefixDataAdapter(mContext, null, mCurMode);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void showAsDropDown(View anchor,int xOffset,int yOffset) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor,xOffset,yOffset);
            HashMap<String, String> map = new HashMap<>();
            // Type "1" asks for start cities and "2" for end cities. Any other address type shows
            // the popup without requesting data.
            if (mAddressType == AddressType.StartAddr) {
                map.put("type", "1");//出发地
                requestData(mContext, RM.GET, Urls.get_carpool_city(),
                        map, CityPrefixHttpBean.class, RECEIVE_PREFIX_DATA_TAG, mCityDataCallback);
            } else if (mAddressType == AddressType.EndAddr) {
                map.put("type", "2");//目的地
                requestData(mContext, RM.GET, Urls.get_carpool_city(),
                        map, CityPrefixHttpBean.class, RECEIVE_PREFIX_DATA_TAG, mCityDataCallback);
            }
        }
    }

    /**
     * Shared callback for both requests. Success goes to the subclass's onSuccess, failure shows a
     * toast, and an invalid token shows a re-login dialog.
     */
    private abstract class PrefixDataCallBack implements RequestCallback {
        @Override
        public void requestSuccess(RequestBean requestBean, Config config) {
            onSuccess(requestBean,config);
        }

        @Override
        public void requestFail(RequestBean requestBean, Config config) {
            ToastUtil.getInstance().toast(R.string.error_can_not_get_prefixdata);
        }

        @Override
        public void requestTokenInvalid(String message, Config config) {
            // Drivers get a single confirm button, others a choice of login or home. Every button
            // closes the dialog and the popup and finishes the activity.
            if (LoginUtil.getIsDriver()) {
                AlertUtils.showConfirmDialog(mContext, "提示", "登录信息已失效，请重新登录。",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.jumpToLoginAty(mContext);
                                AlertUtils.dismissDailog();
                                dismiss();
                                mContext.finish();
                            }
                        });
            } else {
                AlertUtils.showDialog2(mContext, "提示", "登录信息已失效，请重新登录。", "重新登录",
                        "回到主页", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.jumpToLoginAty(mContext);
                                AlertUtils.dismissDailog();
                                dismiss();
                                mContext.finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.jumpToHomeAty(mContext);
                                AlertUtils.dismissDailog();
                                dismiss();
                                mContext.finish();
                            }
                        });
            }
            // The extra toast appears only when the request config's show-toast flag is off.
            if (!config.isShowToast()) {
                ToastUtil.getInstance().toast("您在其他地方已登录，请重新登录");
            }
        }

        public abstract void onSuccess(RequestBean requestBean, Config config);
    }

    private PrefixDataCallBack mCityDataCallback = new PrefixDataCallBack() {
        @Override
        public void onSuccess(RequestBean requestBean, Config config) {
            if (requestBean != null) {
                CityPrefixHttpBean httpBean = (CityPrefixHttpBean) requestBean;
                mCityList = httpBean.getData();
                // setMode runs before the tab listener is added, so the programmatic tab select
                // inside it does not call back into setMode.
                setMode(MODE_CITY);
                mTableLayout.addOnTabSelectedListener(tabSelectedListener);
                mAdapter.setOnItemClickListener(onItemClickListener);

                // Location is requested only after the city list exists, so the reverse-geocode
                // step has something to reorder.
                LocationUtils.getInstance().getMyLocation(mLocationListener);//接口成功后获取定位
            }
        }
    };

    private PrefixDataCallBack mDistrictDataCallback = new PrefixDataCallBack() {
        @Override
        public void onSuccess(RequestBean requestBean, Config config) {
            if (requestBean != null) {
                DistrictPrefixHttpBean httpBean = (DistrictPrefixHttpBean) requestBean;
                if (mDistrictMap == null) {
                    mDistrictMap = new HashMap<>();
                }
                // The districts are cached under whatever city is current when the response
                // arrives, and then shown in the current mode.
                mDistrictMap.put(mCurCity, httpBean.getData());
                mAdapter.refreshData(httpBean.getData(), mCurMode);
            }
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The mode comes from the selected position: position 0 means city, and any other
            // position means district.
            setMode(mTableLayout.getSelectedTabPosition() == 0 ? MODE_CITY : MODE_DISTRICT);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private PrefixDataAdapter.OnItemClickListener onItemClickListener = new PrefixDataAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, PrefixBaseDataBean dataBean) {
            // A city click reports the city with an empty district. A district click reports the
            // current city with the district's place.
            if (mCurMode == MODE_CITY) {
                if (dataBean instanceof CityPrefixBean) {
                    mCurCity = (CityPrefixBean) dataBean;
                    if (mListener != null) {
                        mListener.onPrefixDataSelected(mCurCity.getCity(), "");
                    }
                }
            } else {
                if (dataBean instanceof DistrictPrefixBean) {
                    mCurDistrict = (DistrictPrefixBean) dataBean;
                    if (mListener != null) {
                        mListener.onPrefixDataSelected(mCurCity.getCity(), mCurDistrict.getPlace());
                    }
                }
            }
        }
    };

    private LocationUtils.OnMyLocationListener mLocationListener = new LocationUtils.OnMyLocationListener() {
        @Override
        public void OnLocated(LatLng ll) {
            // Fixes that arrive after the popup has closed are ignored.
            if (ll != null && isShowing()) {
                GeoUtils.getInstance().reverseGeo(ll, new GeoUtils.OnGeoListener() {
                    @Override
                    public void onReversed(String city, String district, String address) {
                        if (mCityList != null) {
                            for (CityPrefixBean cityPrefixBean : mCityList) {
                                // A listed city matches when it equals the geocoded name or begins
                                // with it; for example, a geocoded "上海" matches a listed "上海市".
                                if (cityPrefixBean.getCity().equals(city)
                                        || cityPrefixBean.getCity().startsWith(city)) {
                                    // The match moves to the front. The break right after this
                                    // change stops iteration over the modified list.
                                    mCityList.remove(cityPrefixBean);
                                    mCityList.add(0, cityPrefixBean);
                                    mAdapter.setLocationCity(city);
                                    // The city list is redrawn only while it is the one shown;
                                    // otherwise the new order appears on the next switch to city
                                    // mode.
                                    if (mAdapter != null && mCurMode == MODE_CITY) {
                                        mAdapter.refreshData(mCityList, mCurMode);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    private List<DistrictPrefixBean> getDistrictDataByCity(CityPrefixBean city) {
        // Null means this city's districts have not been fetched yet, which makes setMode issue a
        // request.
        if (mDistrictMap != null && mDistrictMap.containsKey(city)) {
            return mDistrictMap.get(city);
        } else {
            return null;
        }
    }

    private void setMode(int toMode) {
        // Asking for the mode already shown does nothing. City mode creates the city tab once at
        // position 0, resets its label and removes any district tab. District mode labels the city
        // tab with the chosen city and adds a fresh district tab at position 1.
        if (mCurMode != toMode) {
            mCurMode = toMode;
            if (mCurMode == MODE_CITY) {
                if (mTabCity == null) {
                    mTabCity = mTableLayout.newTab();
                    mTableLayout.addTab(mTabCity, MODE_CITY);
                }
                mTabCity.setText("请选择");
                mTabCity.select();
                if (mTabDistrict != null) {
                    mTableLayout.removeTab(mTabDistrict);
                }
                mAdapter.refreshData(mCityList, mCurMode);
            } else {
                mTabCity.setText(mCurCity.getCity());
                mTabDistrict = mTableLayout.newTab();
                mTabDistrict.setText("请选择");
                mTableLayout.addTab(mTabDistrict, MODE_DISTRICT);
                mTabDistrict.select();
                List<DistrictPrefixBean> districdData = getDistrictDataByCity(mCurCity);
                if (districdData != null) {
                    mAdapter.refreshData(districdData, mCurMode);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("city", mCurCity.getCity());
                    // Only start and end addresses fetch districts. Other types leave the district
                    // tab empty.
                    if (mAddressType == AddressType.StartAddr) {
                        map.put("type", "1");//出发地
                        requestData(mContext, RM.GET, Urls.get_carpool_district(),
                                map, DistrictPrefixHttpBean.class, RECEIVE_PREFIX_DATA_TAG, mDistrictDataCallback);
                    } else if (mAddressType == AddressType.EndAddr) {
                        map.put("type", "2");//目的地
                        requestData(mContext, RM.GET, Urls.get_carpool_district(),
                                map, DistrictPrefixHttpBean.class, RECEIVE_PREFIX_DATA_TAG, mDistrictDataCallback);
                    }
                }
            }
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
            // After dismissal the window reference is cleared, so this instance cannot be shown
            // again and isShowing stays false.
            mPopupWindow = null;
        }
    }

    @Override
    public void onDismiss() {
        // Pending prefix requests are cancelled before the queue stops. A later requestData would
        // build a new queue.
        cancelRequest(RECEIVE_PREFIX_DATA_TAG);
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    private final String RECEIVE_PREFIX_DATA_TAG = "prefixData";

    private RequestQueue mRequestQueue;

    /**
     * 向服务器请求信息
     */
    public void requestData(Context context, RM type, String url, HashMap<String, String> params,
                            Class<? extends RequestBean> bean, String requestTag, RequestCallback callback) {
        // The request queue is created on first use and reused for later requests from this
        // popup until it is dismissed.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        // The tag lets onDismiss cancel every request this popup made.
        RequestUtil.requestData(mRequestQueue, requestTag, url, type, bean, params, callback);
    }

    /**
     * 根据TAG取消请求
     */
    public void cancelRequest(String requestTag) {
        // Does nothing if no request has been made yet.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(requestTag);
        }
    }

    /**
     * selectedDistrict is an empty string when only a city was chosen.
     */
    public interface OnPrefixDataSelectedListener {
        void onPrefixDataSelected(String selectedCity, String selectedDistrict);
    }

}
