// Stand-in for the Baidu Map SDK's BaiduMap: keeps overlays, map status, my-location data and the shown InfoWindow (as a child of the MapView) and calls the listeners; nothing is drawn.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12);
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private View infoWindowView;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view, BaiduMapOptions options) {
        this.view = view;
        if (options != null && options.mapStatus != null) status = applied(options.mapStatus);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        status = applied(update.status);
        OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(old);
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        }
    }

    private MapStatus applied(MapStatus s) {
        return new MapStatus(s.target != null ? s.target : status.target, Float.isNaN(s.zoom) ? status.zoom : s.zoom);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindowView = window.view;
        // The view is centred in the MapView whatever position and y offset its InfoWindow was
        // given, whereas the SDK places the window above its LatLng.
        view.addView(infoWindowView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) view.removeView(infoWindowView);
        infoWindowView = null;
    }

    /** A tap at the map centre: the marker lying there (within 20 m) gets it, else the map. */
    void click() {
        LatLng at = status.target;
        if (at == null) return;
        if (markerClickListener != null) {
            for (Overlay o : new ArrayList<>(overlays)) {
                if (o instanceof Marker && DistanceUtil.getDistance(((Marker) o).getPosition(), at) < 20) {
                    markerClickListener.onMarkerClick((Marker) o);
                    return;
                }
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(at);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
