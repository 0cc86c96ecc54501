/*
 * Holds one nearby driver's position as an entity name plus latitude and longitude.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 附近司机位置
 */
public class DriverLocationInfo {
    private String entityName;
    /**
     * Coordinates are primitives, so a missing value reads as 0.0 rather than null, and 0,0 is
     * still a valid point on the map.
     */
    private double lat;
    private double lng;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
