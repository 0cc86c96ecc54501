// Stand-in for the Baidu Map SDK's PolygonOptions: nothing is drawn, so points and fill are not kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    public PolygonOptions points(List<LatLng> points) { return this; }

    public PolygonOptions fillColor(int color) { return this; }

    @Override
    Overlay create() {
        return new Polygon();
    }
}
