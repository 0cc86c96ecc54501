// Stand-in for the Baidu Trace SDK's AroundSearchRequest: entities within a radius (m) of a point; tag, service and coordinate types don't matter here.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

public class AroundSearchRequest {
    private final LatLng center;
    private final double radius;
    private final FilterCondition filterCondition;
    private final int pageIndex, pageSize;

    public AroundSearchRequest(int tag, long serviceId, LatLng center, double radius, CoordType coordTypeInput,
                               FilterCondition filterCondition, CoordType coordTypeOutput, int pageIndex, int pageSize) {
        this.center = center;
        this.radius = radius;
        this.filterCondition = filterCondition;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
