/*
 * Keeps one car marker on a Baidu map per driver entity name and animates each marker toward its
 * newest reported position. setCarsPosition adds markers for new names, starts a move for known
 * ones and removes markers whose names are missing from the latest list. Each car's Scroller runs
 * over MOVE_TIME milliseconds, but markers change on the map only when moving() is called, so a
 * caller must call it repeatedly while cars travel.
 */
package com.cynemex.passenger.module.home;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.DriverLocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机路径轨迹管理
 */
public class CarsHandler {
    public static final int MOVE_TIME = 2000 * 2;
    private HashMap<String, Node> mNodeMap = new HashMap<>();
    private int mCardResource = R.drawable.map_car;
    private MapView mMapView;
    /**
     * Counter stamped into Node.updateTime on each setCarsPosition call; a node whose stamp
     * differs from the latest counter was not reported and is removed.
     */
    private long mUpdateSeq;

    private class Node {
        long updateTime;
        MarkerOptions mOverlayOptions;
        Scroller mScroller;
        Overlay mOverlay;
        String key;
        LatLng animPosition;
    }

    public CarsHandler(MapView map) {
        mMapView = map;
    }

    public void setCarsPosition(List<DriverLocationInfo> carMarkerDatas) {
        long curTime = ++mUpdateSeq;

        // 判断是否有相同entityName, 有则移动, 无则新增
        for (DriverLocationInfo bean : carMarkerDatas) {
            String key = bean.getEntityName();
            if (!mNodeMap.containsKey(key)) {
                Node node = createNode(key, new LatLng(bean.getLat(), bean.getLng()));
                mNodeMap.put(key, node);
            } else {
                moveCar(key, new LatLng(bean.getLat(), bean.getLng()));
            }

            Node node = mNodeMap.get(key);
            node.updateTime = curTime;
        }

        // Stale keys are gathered first and removed after the loop, because removing from mNodeMap
        // during iteration would throw ConcurrentModificationException. removeCarFromMap looks the
        // node up by key, so it runs before the entry is removed.
        List<String> rmKeys = null;
        for (Map.Entry<String, Node> entry : mNodeMap.entrySet()) {
            Node node = entry.getValue();
            if (node.updateTime != curTime) {
                if (rmKeys == null) {
                    rmKeys = new ArrayList<>();
                }
                rmKeys.add(entry.getKey());
            }
        }

        if (rmKeys != null) {
            for (String key : rmKeys) {
                removeCarFromMap(key);
                mNodeMap.remove(key);
            }
        }
    }

    /**
     * The new icon only reaches nodes created later, so all current markers are cleared and the
     * next setCarsPosition recreates them.
     */
    public void setCardResource(int resource) {
        mCardResource = resource;
        removeAll();
    }

    public void removeAll() {
        setCarsPosition(new ArrayList<DriverLocationInfo>());
    }

    private void moveCar(String key, LatLng pos) {
        Node node = mNodeMap.get(key);
        LatLng target = node.mOverlayOptions.getPosition();
        // Degree differences are scaled by 10,000,000 into integer Scroller units, with latitude
        // as x and longitude as y. If the two absolute values sum to under 500 units (0.00005
        // degrees), the move is ignored; a latitude change of 0.0001 gives dx 1000 and starts a
        // move.
        int dx = (int) ((pos.latitude - target.latitude) * 10000000);
        int dy = (int) ((pos.longitude - target.longitude) * 10000000);
        if (Math.abs(dy) + Math.abs(dx) < 500) {
            return;
        }
        if (!node.mScroller.isFinished()) {
            node.mScroller.forceFinished(true);
        }

        float angle = 0;
        if (dx == 0) {
            angle = (dy > 0) ? 90f : -90f;
        } else {
            // Heading in degrees from the deltas: dx 1000 and dy 1000 give atan 45, negated to
            // -45, and since dx is positive 180 is subtracted, giving -225.
            angle = -(float) (Math.atan(dy * 1.0F / dx) / Math.PI * 180.0);
            if (dx > 0) {
                angle -= 180;
            }
        }
        node.mOverlayOptions.rotate(angle);
        node.animPosition = node.mOverlayOptions.getPosition();
        // Scrolls from 0,0 to dx,dy; refreshCar adds the current offset to animPosition, and the
        // new rotation shows once refreshCar re-adds the overlay from these options.
        node.mScroller.startScroll(0, 0, dx, dy, MOVE_TIME);
    }

    public void moving() {
        for (String key : mNodeMap.keySet()) {
            Node node = mNodeMap.get(key);
            // computeScrollOffset advances each scroller to the current time and returns false
            // once it is finished, so idle cars are not redrawn.
            boolean isScrolling = node.mScroller.computeScrollOffset();
            if (isScrolling) {
                refreshCar(node);
            }
        }
    }

    private void refreshCar(Node node) {
        LatLng position = node.animPosition;
        Double lat = position.latitude + node.mScroller.getCurrX() / 10000000f;
        Double lon = position.longitude + node.mScroller.getCurrY() / 10000000f;
        node.mOverlayOptions.position(new LatLng(lat, lon));

        if (node.mOverlay != null) {
            node.mOverlay.remove();
        }
        node.mOverlay = mMapView.getMap().addOverlay(node.mOverlayOptions);
    }

    private Node createNode(String key, LatLng position) {
        BitmapDescriptor overlayBitmap = BitmapDescriptorFactory.fromResource(mCardResource);
        MarkerOptions options = new MarkerOptions().rotate(0.0f).position(position).anchor(0.5f, 0.5f).icon(overlayBitmap);
        Node node = new Node();
        node.key = key;
        node.mOverlayOptions = options;

        // New cars start at an angle from MathUtil.random(-180, 180) instead of the 0 set above;
        // the linear interpolator keeps the speed constant.
        options.rotate(MathUtil.random(-180.0f, 180.0f));
        node.mOverlay = mMapView.getMap().addOverlay(options);
        node.mScroller = new Scroller(mMapView.getContext(), new LinearInterpolator());
        return node;
    }

    private void removeCarFromMap(String key) {
        LogUtil.d("bin-->", "CarsHandler#removeCarFromMap(): " + key);
        Node node = mNodeMap.get(key);
        if (node != null) {
            // Exceptions from removing the overlay are swallowed, so the caller still drops the
            // node from mNodeMap.
            try {
                if (node.mOverlay != null) {
                    node.mOverlay.remove();
                }
            } catch (Exception e) {
            }

        }
    }
}
