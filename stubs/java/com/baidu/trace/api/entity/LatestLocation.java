// Stand-in for the Baidu Trace SDK's LatestLocation: an entity's last point.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.LatLng;

public class LatestLocation {
    private final LatLng location;

    public LatestLocation(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
