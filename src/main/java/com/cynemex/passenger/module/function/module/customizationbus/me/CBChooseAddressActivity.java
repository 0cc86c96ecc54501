/*
 * Lets the user pick a location on a Baidu map and returns it to the caller. The map starts
 * centred on the current location. Each tap or POI tap drops a single marker and triggers an
 * asynchronous reverse geocode, whose result fills in the address text and reveals the confirm
 * button. Confirming returns the marker's latitude, longitude and the address as string extras
 * with RESULT_OK. The map view and geocoder are created in initView, and the lifecycle callbacks
 * forward to them.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.common.BaseActivity;

public class CBChooseAddressActivity extends BaseActivity {


    /**
     * Extra keys for the result intent. Latitude and longitude are stored as the String.valueOf
     * form of the doubles, so callers must parse them back.
     */
    public static final String KEY_ADDRESS_CHOOSE_LAT = "key_address_choose_lat";
    public static final String KEY_ADDRESS_CHOOSE_LNG = "key_address_choose_lng";
    public static final String KEY_ADDRESS_CHOOSE_ADD = "key_address_choose_add";


    @BindView(sydj.taxi.passenger.R.id.textView_address)
    TextView textViewAddress;
    @BindView(sydj.taxi.passenger.R.id.linearLayout_map)
    LinearLayout linearLayoutMap;
    @BindView(sydj.taxi.passenger.R.id.button_confirm)
    Button buttonConfirm;


    MapView mapView = null;
    BaiduMap baiduMap = null;

    private GeoCoder mSearch = null;
    /**
     * A single marker icon is created when the activity is constructed and reused for every
     * marker.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.rc_ic_mark);
    /**
     * The only marker on the map, or null before the first tap. Its position is the location that
     * confirm returns.
     */
    private Marker currentMarker = null;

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
        return R.layout.activity_cbchoose_address;
    }

    @Override
    public void initView() {
        setTitle("选择地址");

        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        // The same builder is reused below, so the initial options and the explicit status update
        // agree on both target and zoom.
        builder.zoom(18);

        BaiduMapOptions baiduMapOptions = new BaiduMapOptions()
                .mapStatus(builder.build())
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .zoomControlsEnabled(false);


        // The map view is built in code from these options and added to the container, so it
        // starts at the chosen centre and has no compass, scale or zoom controls.
        mapView = new MapView(context, baiduMapOptions);
        linearLayoutMap.addView(mapView);

        baiduMap = mapView.getMap();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.setMapStatus(mapStatusUpdate);

        mSearch = GeoCoder.newInstance();
        // The listener field is initialised with the instance, before initView runs, so it is
        // already non-null when registered here.
        mSearch.setOnGetGeoCodeResultListener(listener);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapClick(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // A tap on a POI is handled like a plain tap at the POI's position.
                mapClick(mapPoi.getPosition());
                return false;
            }
        });

    }

    /**
     * Removing the previous marker first keeps exactly one marker on the map. The reverse geocode
     * is asynchronous, and its result arrives in listener.onGetReverseGeoCodeResult.
     */
    private void mapClick(LatLng latLng) {
        if (currentMarker != null) {
            currentMarker.remove();
        }

        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        currentMarker = (Marker) baiduMap.addOverlay(option);

        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentMarker.getPosition()));
    }


    @Override
    public void initData() {

    }


    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null or failed lookup returns early and leaves the text and button as they were.
            // The confirm button is only made visible here, after a successful lookup.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            textViewAddress.setVisibility(View.VISIBLE);
            buttonConfirm.setVisibility(View.VISIBLE);
            textViewAddress.setText(result.getAddress());
        }
    };

    public static final int REQUEST_CODE_ADDRESS_CHOOSE_BEGIN = 0x4568;
    public static final int REQUEST_CODE_ADDRESS_CHOOSE_END = 0x4569;


    @OnClick(sydj.taxi.passenger.R.id.button_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case sydj.taxi.passenger.R.id.button_confirm:

                // Both an address and a marker are required before a result is returned. Otherwise
                // the tap is ignored and the screen stays open.
                if (TextUtils.isEmpty(textViewAddress.getText().toString()))
                    return;


                if (currentMarker == null)
                    return;

                Intent intent = new Intent();
                intent.putExtra(KEY_ADDRESS_CHOOSE_LAT, String.valueOf(currentMarker.getPosition().latitude));
                intent.putExtra(KEY_ADDRESS_CHOOSE_LNG, String.valueOf(currentMarker.getPosition().longitude));
                intent.putExtra(KEY_ADDRESS_CHOOSE_ADD, textViewAddress.getText().toString());

                // The caller reads the three extras back using the KEY_ADDRESS_CHOOSE_* keys.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards lifecycle events to the map view, which was created in initView rather than
        // inflated.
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
        // The geocoder created in initView is released here along with the map view.
        mSearch.destroy();
    }
}
