// Stand-in for the Baidu Map SDK's Polygon: an area drawn on the map.
package com.baidu.mapapi.map;

public final class Polygon extends Overlay {
    Polygon() {
    }
}
