// Stand-in for the Baidu Map SDK's UiSettings: there are no gestures here, so the switch is not kept.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
