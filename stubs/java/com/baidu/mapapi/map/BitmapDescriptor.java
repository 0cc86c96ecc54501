// Stand-in for the Baidu Map SDK's BitmapDescriptor: an icon handle; nothing is drawn, so it holds nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
