// Stand-in for the Baidu Map SDK's LatLng: a bd09ll point.
package com.baidu.mapapi.model;

import java.io.Serializable;

public final class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
