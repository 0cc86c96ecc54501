// Stand-in for the Baidu Map SDK's MapStatusUpdate: the status BaiduMap.setMapStatus moves to.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
