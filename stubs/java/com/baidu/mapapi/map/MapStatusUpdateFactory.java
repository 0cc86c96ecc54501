// Stand-in for the Baidu Map SDK's MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    /** Centre of the bounds, at the largest zoom whose 256-px tile (360° at zoom 0, halved per level) still holds them. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds b) {
        LatLng centre = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2, (b.northeast.longitude + b.southwest.longitude) / 2);
        double span = Math.max(b.northeast.latitude - b.southwest.latitude, b.northeast.longitude - b.southwest.longitude);
        double zoom = Math.floor(Math.log(360 / Math.max(span, 1e-6)) / Math.log(2));
        return new MapStatusUpdate(new MapStatus(centre, (float) Math.max(4, Math.min(21, zoom))));
    }
}
