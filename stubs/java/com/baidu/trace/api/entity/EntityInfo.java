// Stand-in for the Baidu Trace SDK's EntityInfo: a tracked entity and its last point.
package com.baidu.trace.api.entity;

public class EntityInfo {
    private final String entityName;
    private final LatestLocation latestLocation;

    public EntityInfo(String entityName, LatestLocation latestLocation) {
        this.entityName = entityName;
        this.latestLocation = latestLocation;
    }

    public String getEntityName() {
        return entityName;
    }

    public LatestLocation getLatestLocation() {
        return latestLocation;
    }
}
