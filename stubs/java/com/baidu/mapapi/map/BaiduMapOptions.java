// Stand-in for the Baidu Map SDK's BaiduMapOptions: keeps the initial map status; no controls are drawn, so their switches are not kept.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) { return this; }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) { return this; }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) { return this; }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) { return this; }
}
