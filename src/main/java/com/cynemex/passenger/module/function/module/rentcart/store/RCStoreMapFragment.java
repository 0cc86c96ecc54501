/*
 * Shows rental stores as markers on a Baidu map and outlines the city's service districts.
 * initView builds a map centred on the user and registers the district-search and marker-click
 * listeners. initData clears old overlays, requests every store in the city as markers, and
 * separately requests the city's scope districts. Those districts are searched one at a time:
 * searchArea starts the next search, and onGetDistrictResult collects its boundary rings and calls
 * searchArea again. When the iterator runs out, the rings are drawn as polygons and the camera is
 * fitted to them. The lifecycle methods forward pause, resume and destroy to the map view.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetCityScopeBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCityScopeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreListRequestBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 描述：租车网点-地图模式
 */
public class RCStoreMapFragment extends BaseFragment implements OnGetDistricSearchResultListener {
    @BindView(R.id.textView_search)
    TextView textViewSearch;
    @BindView(R.id.linearLayout_map)
    LinearLayout linearLayoutMap;
    /**
     * Created in initView and added to linearLayoutMap. onPause, onResume and onDestroy call into
     * it, so they rely on initView having run.
     */
    MapView mapView = null;
    BaiduMap baiduMap = null;
    /**
     * Created in initView with this fragment as its listener, and destroyed in onDestroy.
     */
    private DistrictSearch mDistrictSearch = null;
    /**
     * Cursor over the scope districts, shared by searchArea and onGetDistrictResult, so only one
     * district search is in flight at a time.
     */
    private Iterator<GetCityScopeBean> getCityScopeBeanIterator = null;
    /**
     * Boundary rings of all districts in the scope, collected across searches. After the last
     * search each is drawn as its own polygon and the camera is fitted to all their points.
     */
    private List<List<LatLng>> polylines = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.fragment_rcstore_map;
    }

    @Override
    public void initView() {
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        MapStatus.Builder builder = new MapStatus.Builder();
        // The map opens centred on the user's location at zoom 12, with the compass and scale
        // control hidden.
        builder.target(latLng).zoom(12.0f);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions().mapStatus(builder.build())
                .compassEnabled(false).scaleControlEnabled(false);
        mapView = new MapView(context, baiduMapOptions);
        linearLayoutMap.addView(mapView);
        baiduMap = mapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        // The same status is applied to the map after it is created.
        baiduMap.setMapStatus(mapStatusUpdate);
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The bean stored under "info" in initData is read back; returning true consumes
                // the click.
                Bundle info = marker.getExtraInfo();
                GetStoreListBean getStoreListBean=(GetStoreListBean)info.getSerializable("info");
                goActivity(RCStoreDetailActivity.class, getStoreListBean);
                return true;
            }
        });
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // A null or failed result adds no rings, but the chain still moves on to the next
        // district.
        if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines != null) {
                for (List<LatLng> polyline : polyLines) {
                    // Every ring is kept so each is drawn as its own polygon.
                    polylines.add(polyline);
                }
            }
        }
        // Starts the next district search, or draws the rings once none remain.
        searchArea();
    }

    @Override
    public void initData() {
        // Old markers, polygons and rings are dropped so a reload does not stack overlays.
        baiduMap.clear();
        polylines.clear();
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);

        GetStoreListRequestBean getStoreListRequestBean = new GetStoreListRequestBean();
        getStoreListRequestBean.setCityId(RCAllHomeFragment.CITYID);
        getStoreListRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getStoreListRequestBean.setLng(latLng != null ? latLng.longitude : 0);
        // No name or district filter is set, so the request covers every store of the city.
        getStoreListRequestBean.setStoreName(null);
        getStoreListRequestBean.setStoreDistrictId(null);
        RetrofitClient.getInstance().GetStoreList(context, new HttpRequest<>(getStoreListRequestBean), new OnHttpResultListener<HttpResult<List<GetStoreListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response) {
                List<GetStoreListBean> getStoreListBeen = response.getData();
                // One icon is shared by all markers.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(com.cynemex.passenger.R.drawable.rc_ic_mark);
                for (GetStoreListBean getStoreListBean : getStoreListBeen) {
                    LatLng point = new LatLng(getStoreListBean.getLat(), getStoreListBean.getLng());
                    Bundle bundle = new Bundle();
                    // Stores the whole bean under "info" so a marker click can open its detail
                    // screen.
                    bundle.putSerializable("info", getStoreListBean);
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bitmap)
                            .extraInfo(bundle);
                    //在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response, Throwable t) {
            }
        });


        GetCityScopeRequestBean getCityScopeRequestBean = new GetCityScopeRequestBean();
        getCityScopeRequestBean.setCityId(RCAllHomeFragment.CITYID);
        RetrofitClient.getInstance().GetCityScope(context, new HttpRequest<>(getCityScopeRequestBean), new OnHttpResultListener<HttpResult<List<GetCityScopeBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCityScopeBean>>> call, HttpResult<List<GetCityScopeBean>> response) {
                List<GetCityScopeBean> getCityScopeBeen = response.getData();
                // Starts the chain; each search result calls searchArea again. With three scope
                // districts, three searches run in order, then drawing happens.
                getCityScopeBeanIterator = getCityScopeBeen.iterator();
                searchArea();
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetCityScopeBean>>> call, HttpResult<List<GetCityScopeBean>> response, Throwable t) {

            }
        });
    }

    private void searchArea() {
        if (getCityScopeBeanIterator != null && getCityScopeBeanIterator.hasNext()) {
            GetCityScopeBean getCityScopeBean = getCityScopeBeanIterator.next();
            // Each district is looked up by the city name plus the district name.
            mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(RCAllHomeFragment.CITY_NAME).districtName(getCityScopeBean.getDistrict()));
        } else if (!polylines.isEmpty()) {
            for (List<LatLng> ring : polylines) {
                // The colour is ARGB: alpha 0x22 (34 of 255) over pure green, giving a faint green
                // fill.
                OverlayOptions ooPolygon = new PolygonOptions().points(ring).fillColor(0x2200FF00);
                baiduMap.addOverlay(ooPolygon);
            }
            // The bounds include every point of every ring, so the camera fits all districts at
            // once.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (List<LatLng> ring : polylines) {
                for (LatLng latLng : ring) {
                    builder.include(latLng);
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @OnClick(R.id.linearLayout_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_search:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view gets pause and resume along with the fragment, as the map SDK expects.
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
        // The district search is released before the map view is destroyed.
        mDistrictSearch.destroy();
        //在onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }
}
