/*
 * Lets the user pick a point on a map inside a store's service area and returns it to the caller.
 * initView builds the map and the two searchers. initData fetches the store's districts, and
 * searchAreaStore and onGetDistrictResult then run one district search at a time, collecting
 * boundary rings until the list runs out, when the rings are drawn and framed. A map tap asks the
 * server to verify the point for the store; on a response the single marker moves there and a
 * reverse geocode fills the address, which gates the confirm button. Confirm returns latitude,
 * longitude and address with RESULT_OK.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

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
import com.cynemex.passenger.module.function.http.bean.car.GetStoreScopeBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetStoreScopeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.VerifyStoreServeRequestBean;
import com.cynemex.passenger.module.function.intent.RCChooseAddressIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class RCReserveCarAddressChooseActivity extends BaseActivity implements OnGetDistricSearchResultListener {

    @BindView(sydj.taxi.passenger.R.id.linearLayout_map)
    LinearLayout linearLayoutMap;
    @BindView(sydj.taxi.passenger.R.id.textView_address)
    TextView textViewAddress;
    @BindView(sydj.taxi.passenger.R.id.button_confirm)
    Button buttonConfirm;

    MapView mapView    = null;
    BaiduMap baiduMap  = null;
    private GeoCoder mSearch = null;
    private DistrictSearch mDistrictSearch = null;
    /**
     * Cursor over the store's scope entries, created in initData's response and advanced by
     * searchAreaStore; it is state shared between the HTTP callback and the district listener, so
     * each district result resumes the chain where it left off.
     */
    private Iterator<GetStoreScopeBean> getStoreScopeBeanIterator = null;
    /**
     * Boundary rings from every district found so far, each drawn as its own polygon. The camera
     * is fitted to all their points.
     */
    private List<List<LatLng>> polylines = new ArrayList<>();
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.rc_ic_mark);
    /**
     * The only marker kept on the map; mapClick removes it before adding the next one, so at most
     * one tapped position is shown.
     */
    private Marker currentMarker = null;
    /**
     * Read in initData from the launching intent; mapClick reads its store id, so a tap before
     * initData has run would find it null.
     */
    private RCChooseAddressIntent rcChooseAddressIntent = null;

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
        return R.layout.activity_rcreserve_car_address_choose;
    }

    @Override
    public void initView() {
        setTitle("选择地址");
        // The opening camera centres on the device location at zoom 12, before any district bounds
        // are known; searchAreaStore replaces this view once rings arrive.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        builder.zoom(12f);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions()
                .mapStatus(builder.build())
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .zoomControlsEnabled(false);
        mapView = new MapView(context, baiduMapOptions);
        linearLayoutMap.addView(mapView);
        baiduMap = mapView.getMap();
        // Applies the same centre and zoom again through the map itself, after passing them in the
        // options.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.setMapStatus(u);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        // A plain tap and a tap on a map POI both go through mapClick, the POI using its own
        // position.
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
     * Sends the tapped point and store id to VerifyStoreServe; the marker moves only when the call
     * reaches onResponse, so a tap whose request fails leaves the previous marker and address as
     * they were.
     */
    private void mapClick(LatLng latLng) {
        VerifyStoreServeRequestBean verifyStoreServeRequestBean = new VerifyStoreServeRequestBean();
        verifyStoreServeRequestBean.setStoreId(rcChooseAddressIntent.getStoreId());
        verifyStoreServeRequestBean.setLat(latLng.latitude);
        verifyStoreServeRequestBean.setLng(latLng.longitude);
        RetrofitClient.getInstance().VerifyStoreServe(context, new HttpRequest<>(verifyStoreServeRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> httpResult) {
                if (currentMarker != null) {
                    currentMarker.remove();
                }
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                currentMarker = (Marker) baiduMap.addOverlay(option);
                // Clears the old address at once, so confirm cannot return the previous address
                // with the new marker position while the reverse geocode is pending.
                textViewAddress.setText("");
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(currentMarker.getPosition()));
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> httpResult, Throwable t) {

            }
        });
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // A failed or empty district result adds no rings, but searchAreaStore is still called
        // below, so the chain moves on to the next district instead of stopping.
        if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines != null) {
                for (List<LatLng> polyline : polyLines) {
                    // Each ring is kept for its own polygon.
                    polylines.add(polyline);
                }
            }
        }
        searchAreaStore();
    }

    @Override
    public void initData() {
        // Needs initView to have created baiduMap first. Removes earlier overlays and rings so a
        // fresh run of the scope request does not stack polygons from before.
        baiduMap.clear();
        polylines.clear();
        rcChooseAddressIntent = (RCChooseAddressIntent) getIntent().getSerializableExtra(INTENT_OBJ);
        GetStoreScopeRequestBean getStoreScopeRequestBean = new GetStoreScopeRequestBean();
        getStoreScopeRequestBean.setStoreId(rcChooseAddressIntent.getStoreId());
        RetrofitClient.getInstance().GetStoreScope(context, new HttpRequest<>(getStoreScopeRequestBean), new OnHttpResultListener<HttpResult<List<GetStoreScopeBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetStoreScopeBean>>> call, HttpResult<List<GetStoreScopeBean>> httpResult) {
                List<GetStoreScopeBean> getStoreScopeBeen = httpResult.getData();
                // Only the iterator is kept; searchAreaStore takes entries from it one by one, and
                // each district search's result triggers the next.
                getStoreScopeBeanIterator = getStoreScopeBeen.iterator();
                searchAreaStore();
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetStoreScopeBean>>> call, HttpResult<List<GetStoreScopeBean>> httpResult, Throwable t) {

            }
        });
    }

    /**
     * Issues one district search per call, or, once the iterator has nothing left, draws what was
     * collected. Example: scope entries A and B return one and two rings. initData searches A, its
     * result adds one ring and searches B, and B's result adds two and finds the iterator empty,
     * so three polygons are drawn and the camera is framed around all their points. An empty scope
     * list, or no rings at all, leaves the map unchanged.
     */
    private void searchAreaStore() {
        if (getStoreScopeBeanIterator != null && getStoreScopeBeanIterator.hasNext()) {
            GetStoreScopeBean getStoreScopeBean = getStoreScopeBeanIterator.next();
            mDistrictSearch.searchDistrict(new DistrictSearchOption()
                    .cityName(RCAllHomeFragment.CITY_NAME)
                    .districtName(getStoreScopeBean.getDistrict()));
        } else if (!polylines.isEmpty()) {
            for (List<LatLng> ring : polylines) {
                // Rings with fewer than three points cannot form a polygon and are skipped here,
                // though their points still count toward the camera bounds below.
                if (ring.size() > 2) {
                    OverlayOptions ooPolygon = new PolygonOptions().points(ring).fillColor(0x2200ff00);
                    baiduMap.addOverlay(ooPolygon);
                }
            }
            // The bounds span every point of every ring, so the view fits all districts at once.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (List<LatLng> ring : polylines) {
                for (LatLng latLng : ring) {
                    builder.include(latLng);
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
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
            //获取反向地理编码结果
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The address and confirm button appear only after a successful reverse geocode. A
                // failed lookup leaves the label empty, as it was cleared when the marker moved.
                textViewAddress.setVisibility(View.VISIBLE);
                buttonConfirm.setVisibility(View.VISIBLE);
                textViewAddress.setText(result.getAddress());
            }
        }
    };

    @OnClick(sydj.taxi.passenger.R.id.button_confirm)
    public void onViewClicked(View view) {
        // Requires both a non-empty address and a marker. The address is filled only by a
        // successful reverse geocode of the current marker, so this accepts only a point whose
        // check reached onResponse and that was named.
        if (view.getId() == R.id.button_confirm) {
            if (!TextUtils.isEmpty(textViewAddress.getText().toString()) && currentMarker != null) {
                Intent intent = new Intent();
                // Keys the caller reads back from the result intent: latitude, longitude and the
                // address text.
                intent.putExtra("key_address_choose_lat", currentMarker.getPosition().latitude);
                intent.putExtra("key_address_choose_lng", currentMarker.getPosition().longitude);
                intent.putExtra("key_address_choose_add", textViewAddress.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The map view created in initView follows the activity's pause, resume and destroy, and
        // onDestroy also releases both searchers.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mSearch.destroy();
        mDistrictSearch.destroy();
    }
}
