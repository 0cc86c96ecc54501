// Stand-in for the Baidu search SDK's RoutePlanSearch: one driving line per query, its length the great-circle distance times a road factor.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
    private static final double ROAD_FACTOR = 1.3, SPEED = 30 / 3.6; // m/s
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine line = null;
        if (option.from != null && option.from.location != null && option.to != null && option.to.location != null) {
            // The SDK plans a real road route; here two points 10 km apart give 13000 m and, at a
            // constant 30 km/h, 1560 s.
            double metres = DistanceUtil.getDistance(option.from.location, option.to.location) * ROAD_FACTOR;
            line = new DrivingRouteLine(option.from.location, option.to.location, (int) Math.round(metres), (int) Math.round(metres / SPEED));
        }
        final DrivingRouteResult result = new DrivingRouteResult(line == null ? null : Collections.singletonList(line));
        Places.post(() -> {
            if (listener != null) listener.onGetDrivingRouteResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
