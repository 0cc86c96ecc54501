/*
 * Lets the user pick a point on a Baidu map inside a service area and returns that point and its
 * reverse-geocoded address to the caller, plus the nearest store in one mode. Setup builds the map
 * and two search clients. The type carried by the launching intent then picks a city-scope or
 * store-scope request, and the returned district names go one at a time through DistrictSearch,
 * each result callback starting the next search. The gathered outlines are drawn as polygons once
 * the names run out. A map tap is first checked with the server, then marks the point and starts a
 * reverse geocode whose result reveals the address and confirm button, and confirm packs the
 * marker's data into the result intent.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetCityScopeBean;
import com.cynemex.passenger.module.function.http.bean.car.GetStoreScopeBean;
import com.cynemex.passenger.module.function.http.bean.store.GetNearStoreBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCityScopeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetNearStoreRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetStoreScopeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.VerifyServeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.VerifyStoreServeRequestBean;
import com.cynemex.passenger.module.function.intent.RCChooseAddressIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own district-search listener, so onGetDistrictResult both collects outlines and
 * drives the next lookup in the chain.
 */
public class RCComeOrGetAddressChooseActivity extends BaseActivity implements OnGetDistricSearchResultListener {

    @BindView(R.id.button_confirm)
    Button buttonConfirm;
    @BindView(R.id.linearLayout_map)
    LinearLayout linearLayoutMap;
    @BindView(R.id.textView_address)
    TextView textViewAddress;


    public static final int REQUEST_CODE_ADDRESS_CHOOSE_TAKE = 0x4578;
    public static final int REQUEST_CODE_ADDRESS_CHOOSE_RETURN = 0x4579;
    /**
     * Result-extra keys written by onViewClicked; the two store keys are only filled when the
     * chosen marker carries store info.
     */
    public static final String KEY_ADDRESS_CHOOSE_LAT = "key_address_choose_lat";
    public static final String KEY_ADDRESS_CHOOSE_LNG = "key_address_choose_lng";
    public static final String KEY_ADDRESS_CHOOSE_ADD = "key_address_choose_add";
    public static final String KEY_ADDRESS_CHOOSE_STOREID = "key_address_choose_storeid";
    public static final String KEY_ADDRESS_CHOOSE_STORENAME = "key_address_choose_storename";

    /**
     * mapView and baiduMap stay null until initView runs, and the lifecycle overrides below use
     * mapView directly, so initView must have run before them.
     */
    MapView mapView = null;
    BaiduMap baiduMap = null;
    private GeoCoder mSearch = null;
    private DistrictSearch mDistrictSearch = null;

    /**
     * Cursors over the scope lists from the server; only the one matching the screen type is set,
     * and it advances one step per district search so the searches run strictly one after another.
     */
    private Iterator<GetCityScopeBean> getCityScopeBeanIterator = null;
    private Iterator<GetStoreScopeBean> getStoreScopeBeanIterator = null;
    /**
     * One entry per successful district search, each holding every ring of that district joined
     * into a single point list; emptied in initData before a new scope load.
     */
    private List<List<LatLng>> polylines = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_rccome_or_get_address_choose;
    }


    /**
     * Single icon shared by every marker this screen places.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.rc_ic_mark);

    /**
     * The one marker for the current pick; each accepted tap removes the previous one first, so at
     * most one is shown, and confirm reads its position and extra info.
     */
    private Marker currentMarker = null;


    /**
     * Filled from the launching intent in initData; mapClick and onGetDistrictResult switch on its
     * type, so they depend on initData having set it.
     */
    private RCChooseAddressIntent rcChooseAddressIntent = null;

    @Override
    public void initView() {

        setTitle("选择地址");
        // Centers the first view on the device's location at zoom 12; the same status is applied
        // both through the map options and again via setMapStatus.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        builder.zoom(12);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions().mapStatus(builder.build())
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .zoomControlsEnabled(false);
        // The map view is built in code with compass, scale and zoom controls off, then placed
        // inside the layout's container.
        mapView = new MapView(context, baiduMapOptions);
        linearLayoutMap.addView(mapView);
        baiduMap = mapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.setMapStatus(mapStatusUpdate);

        // Reverse-geocode results go to listener, which is what shows the address and confirm
        // button.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);

        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);

        // Both plain taps and POI taps go through mapClick with the tapped coordinate, so a POI is
        // handled as just its position.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapClick(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                mapClick(mapPoi.getPosition());
                return false;
            }
        });
    }

    /**
     * Checks the tapped point with the server before accepting it. The city type verifies against
     * the city id and then asks for the nearest store, while the store type verifies against the
     * store id only. Both failure callbacks do nothing, so on a failed request the previous marker
     * and address stay as they were.
     */
    private void mapClick(final LatLng latLng) {
        switch (rcChooseAddressIntent.getType()) {
            case 30083:
                VerifyServeRequestBean verifyServeRequestBean = new VerifyServeRequestBean();
                verifyServeRequestBean.setCityId(rcChooseAddressIntent.getCityId());
                verifyServeRequestBean.setLat(latLng.latitude);
                verifyServeRequestBean.setLng(latLng.longitude);
                RetrofitClient.getInstance().VerifyServe(context, new HttpRequest(verifyServeRequestBean), new
                        OnHttpResultListener<HttpResult<Object>>() {
                            @Override
                            public void onResponse
                                    (Call<HttpResult<Object>> call, HttpResult<Object> httpResult) {
                                //服务内
                                GetNearStoreRequestBean getNearStoreRequestBean=new GetNearStoreRequestBean();
                                getNearStoreRequestBean.setCityId(rcChooseAddressIntent.getCityId());
                                getNearStoreRequestBean.setLat(latLng.latitude);
                                getNearStoreRequestBean.setLng(latLng.longitude);
                                getNearStoreRequestBean.setType(2);
                                RetrofitClient.getInstance().GetNearStore(context, new HttpRequest(getNearStoreRequestBean),
                                        new OnHttpResultListener<HttpResult<GetNearStoreBean>>() {
                                            @Override
                                            public void onResponse(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> httpResult) {
                                                GetNearStoreBean getNearStoreBean=httpResult.getData();
                                                // Replaces any earlier pick so only the newest
                                                // accepted point is on the map.
                                                if (currentMarker != null) {
                                                    currentMarker.remove();
                                                }
                                                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                                                currentMarker = (Marker) baiduMap.addOverlay(option);
                                                // Store info is attached to the marker as a Bundle
                                                // under "storeId" and "storeName", which
                                                // onViewClicked reads back into
                                                // KEY_ADDRESS_CHOOSE_STOREID and
                                                // KEY_ADDRESS_CHOOSE_STORENAME.
                                                Bundle bundle=new Bundle();
                                                bundle.putInt("storeId",getNearStoreBean.getStoreId());
                                                bundle.putString("storeName",getNearStoreBean.getStoreName());
                                                currentMarker.setExtraInfo(bundle);
                                                // The address text changes only when listener
                                                // receives a successful result; in this branch the
                                                // earlier address stays shown until then.
                                                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentMarker.getPosition()));
                                            }

                                            @Override
                                            public void onFailure(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> httpResult, Throwable t) {

                                            }
                                        });
                            }

                            @Override
                            public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> httpResult, Throwable t) {

                            }
                        });
                break;
            case 30084:
                VerifyStoreServeRequestBean verifyStoreServeRequestBean = new VerifyStoreServeRequestBean();
                verifyStoreServeRequestBean.setStoreId(rcChooseAddressIntent.getStoreId());
                verifyStoreServeRequestBean.setLat(latLng.latitude);
                verifyStoreServeRequestBean.setLng(latLng.longitude);
                RetrofitClient.getInstance().VerifyStoreServe(context, new HttpRequest(verifyStoreServeRequestBean), new
                        OnHttpResultListener<HttpResult<Object>>() {
                            @Override
                            public void onResponse
                                    (Call<HttpResult<Object>> call, HttpResult<Object> httpResult) {
                                //服务内
                                if (currentMarker != null) {
                                    currentMarker.remove();
                                }
                                // Clearing the old address keeps confirm blocked, since it needs
                                // non-empty text, until the new reverse geocode succeeds. Markers
                                // placed here carry no extra info, so the result has no store
                                // extras.
                                textViewAddress.setText("");
                                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                                currentMarker = (Marker) baiduMap.addOverlay(option);
                                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentMarker.getPosition()));
                            }

                            @Override
                            public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> httpResult, Throwable t) {

                            }
                        });
                break;
        }
    }

    /**
     * Called once per district search started by searchAreaCity or searchAreaStore. On success all
     * rings of the district are flattened into one list; for example, a district returned as two
     * rings of 40 and 12 points adds a single 52-point entry to polylines.
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if (districtResult != null && districtResult.error == SearchResult
                .ERRORNO.NO_ERROR) {

            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines != null) {
                List<LatLng> latLngs = new ArrayList<>();
                for (List<LatLng> polyline : polyLines) {
                    latLngs.addAll(polyline);
                }
                polylines.add(latLngs);
            }
        }
        // Runs whether or not the search succeeded, so a failed district is skipped and the chain
        // still moves to the next name and finally to drawing.
        switch (rcChooseAddressIntent.getType()) {
            case 30083:
                searchAreaCity();
                break;
            case 30084:
                searchAreaStore();
                break;
        }
    }

    @Override
    public void initData() {
        // Clears overlays and collected outlines so a repeated load does not stack polygons from
        // an earlier pass; baiduMap must already exist from initView.
        baiduMap.clear();
        polylines.clear();
        rcChooseAddressIntent = (RCChooseAddressIntent) getIntent().getSerializableExtra(INTENT_OBJ);
        // Any type other than the two handled loads no scope, and mapClick ignores taps for it as
        // well.
        switch (rcChooseAddressIntent.getType()) {
            case 30083:
                GetCityScopeRequestBean getCityScopeRequestBean =
                        new GetCityScopeRequestBean();
                getCityScopeRequestBean.setCityId(rcChooseAddressIntent.getCityId());

                RetrofitClient.getInstance().GetCityScope(context, new HttpRequest
                        (getCityScopeRequestBean), new OnHttpResultListener<HttpResult<List<GetCityScopeBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCityScopeBean>>> call, HttpResult<List<GetCityScopeBean>> httpResult) {
                        // Setting the iterator and calling searchAreaCity once starts the chain;
                        // each later step is triggered from onGetDistrictResult. An empty list
                        // goes straight to drawing, which draws nothing because polylines is still
                        // empty.
                        List<GetCityScopeBean> getCityScopeBeen = httpResult.getData();
                        getCityScopeBeanIterator = getCityScopeBeen.iterator();
                        searchAreaCity();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetCityScopeBean>>> call, HttpResult<List<GetCityScopeBean>> httpResult, Throwable t) {

                    }
                });

                break;
            case 30084:
                GetStoreScopeRequestBean getStoreScopeRequestBean =
                        new GetStoreScopeRequestBean();
                getStoreScopeRequestBean.setStoreId(rcChooseAddressIntent.getStoreId());
                RetrofitClient.getInstance().GetStoreScope(context, new HttpRequest
                        (getStoreScopeRequestBean), new OnHttpResultListener<HttpResult<List<GetStoreScopeBean>>>() {
                    @Override
                    public void onResponse
                            (Call<HttpResult<List<GetStoreScopeBean>>> call, HttpResult<List<GetStoreScopeBean>> httpResult) {
                        // Same chain as the city branch, keyed by store id and continued through
                        // searchAreaStore.
                        List<GetStoreScopeBean> getStoreScopeBeen = httpResult.getData();
                        getStoreScopeBeanIterator = getStoreScopeBeen.iterator();
                        searchAreaStore();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetStoreScopeBean>>> call, HttpResult<List<GetStoreScopeBean>> httpResult, Throwable t) {

                    }
                });
                break;
        }
    }

    /**
     * One step of the city chain: if a district name remains, start its search within
     * RCAllHomeFragment.CITY_NAME and return, leaving the next step to the result callback. When
     * none remain, every collected outline is drawn as a filled polygon and the map is fitted to
     * all their points.
     */
    private void searchAreaCity() {
        if (getCityScopeBeanIterator != null && getCityScopeBeanIterator.hasNext()) {
            GetCityScopeBean getCityScopeBean = getCityScopeBeanIterator.next();
            mDistrictSearch.searchDistrict(new DistrictSearchOption()
                    .cityName(RCAllHomeFragment.CITY_NAME)
                    .districtName(getCityScopeBean.getDistrict()));
        } else {
            //画图
            if (!polylines.isEmpty()) {
                // Bounds include every point of every polygon, so the camera frames the whole
                // service area; with polylines empty this block is skipped and the initial view is
                // kept.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (List<LatLng> latLngs : polylines) {
                    OverlayOptions ooPolygon = new PolygonOptions().points(latLngs)
                            .fillColor(0x2200FF00);
                    Polygon polygon = (Polygon) baiduMap.addOverlay(ooPolygon);
                    for (LatLng latLng : latLngs) {
                        builder.include(latLng);
                    }
                }
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }
    }

    /**
     * Store counterpart of searchAreaCity, stepping through the store's scope districts with the
     * same draw-and-fit finish.
     */
    private void searchAreaStore() {
        if (getStoreScopeBeanIterator != null && getStoreScopeBeanIterator.hasNext()) {
            GetStoreScopeBean getStoreScopeBean = getStoreScopeBeanIterator.next();
            mDistrictSearch.searchDistrict(new DistrictSearchOption()
                    .cityName(RCAllHomeFragment.CITY_NAME)
                    .districtName(getStoreScopeBean.getDistrict()));
        } else {
            //画图
            if (!polylines.isEmpty()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (List<LatLng> latLngs : polylines) {
                    OverlayOptions ooPolygon = new PolygonOptions().points(latLngs)
                            .fillColor(0x2200FF00);
                    Polygon polygon = (Polygon) baiduMap.addOverlay(ooPolygon);
                    for (LatLng latLng : latLngs) {
                        builder.include(latLng);
                    }
                }
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }
    }


    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Only a successful reverse geocode makes the address and confirm button visible, so
            // confirm cannot appear before a point has passed the server check and been resolved.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                textViewAddress.setVisibility(View.VISIBLE);
                buttonConfirm.setVisibility(View.VISIBLE);
                textViewAddress.setText(result.getAddress());
            }
        }
    };


    @OnClick(R.id.button_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_confirm:
                // Blocks confirming before any accepted tap, or while the address is blank, as it
                // is right after the store branch clears it.
                if (!TextUtils.isEmpty(textViewAddress.getText().toString()) && currentMarker != null) {

                    Intent intent = new Intent();
                    intent.putExtra(KEY_ADDRESS_CHOOSE_LAT, currentMarker.getPosition().latitude);
                    intent.putExtra(KEY_ADDRESS_CHOOSE_LNG, currentMarker.getPosition().longitude);
                    intent.putExtra(KEY_ADDRESS_CHOOSE_ADD, textViewAddress.getText().toString());


                    // Only city-branch markers have this bundle set; store-branch markers have
                    // none, so the store extras are left out of the result.
                    Bundle bundle = currentMarker.getExtraInfo();
                    if (bundle != null) {
                        intent.putExtra(KEY_ADDRESS_CHOOSE_STOREID, bundle.getInt("storeId"));
                        intent.putExtra(KEY_ADDRESS_CHOOSE_STORENAME, bundle.getString("storeName"));
                    }


                    // Returns RESULT_OK with the extras to the screen that started this one for a
                    // result, then closes.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause to the map view so it stops along with the screen.
        mapView.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity's resume to the map view so it restarts along with the screen.
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view and both search clients when the screen is destroyed.
        mapView.onDestroy();
        mSearch.destroy();
        mDistrictSearch.destroy();
    }


}
