// Stand-in for the Baidu Map SDK's MarkerOptions: position and extra info are kept; icon, anchor, z-index and rotation only matter for drawing, so they are not.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) { return this; }

    public MarkerOptions anchor(float x, float y) { return this; }

    public MarkerOptions zIndex(int zIndex) { return this; }

    public MarkerOptions rotate(float rotate) { return this; }

    @Override
    Overlay create() {
        if (position == null) throw new IllegalStateException("when you add marker, you must set the position");
        return new Marker(position, extraInfo);
    }
}
