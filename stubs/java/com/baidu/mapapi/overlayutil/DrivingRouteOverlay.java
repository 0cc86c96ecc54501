// Stand-in for Baidu's demo DrivingRouteOverlay (never in the SDK jars): puts the start and terminal markers of a driving line on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Overlay> overlays = new ArrayList<>();
    private DrivingRouteLine line;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine line) {
        this.line = line;
    }

    public void addToMap() {
        removeFromMap();
        if (line == null) return;
        overlays.add(map.addOverlay(new MarkerOptions().position(line.getStarting()).icon(getStartMarker())));
        overlays.add(map.addOverlay(new MarkerOptions().position(line.getTerminal()).icon(getTerminalMarker())));
    }

    public void removeFromMap() {
        for (Overlay o : overlays) o.remove();
        overlays.clear();
    }

    public void zoomToSpan() {
        if (overlays.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay o : overlays) builder.include(((Marker) o).getPosition());
        // The box covers only the two end markers, unlike the demo overlay, whose span also takes
        // in the points of the drawn route line.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }
}
