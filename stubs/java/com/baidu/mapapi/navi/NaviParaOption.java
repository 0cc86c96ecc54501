// Stand-in for the Baidu Map SDK's NaviParaOption: the navigation it feeds always fails here, so nothing is kept.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    public NaviParaOption startPoint(LatLng p) { return this; }

    public NaviParaOption startName(String name) { return this; }

    public NaviParaOption endPoint(LatLng p) { return this; }

    public NaviParaOption endName(String name) { return this; }
}
