/*
 * A picked place, serializable both through Java Serializable and through fastjson, which skips
 * the derived getLatLng. Coordinates are boxed Doubles, so a place with no position yet stays null
 * instead of becoming a 0,0 point.
 */
package com.cynemex.taxicommon.data.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 选择的地址：address为名称，detail为详细地址；cityPrefix/districtPrefix为选址时的城市、区域前缀
 */
public class AddressInfo implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = -3260614468807171245L;

    private String uid;//POI id
    private String type;//常用地址类型 "1"家 "2"公司
    private String address;
    private String detail;
    private String province;
    private String city;
    private String district;
    private String cityPrefix;
    private String districtPrefix;
    /**
     * Boxed so an unset coordinate is null; code that reads getLat() into a double unboxes it and
     * throws NullPointerException when it is null.
     */
    private Double lat;
    private Double lng;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityPrefix() {
        return cityPrefix;
    }

    public void setCityPrefix(String cityPrefix) {
        this.cityPrefix = cityPrefix;
    }

    public String getDistrictPrefix() {
        return districtPrefix;
    }

    public void setDistrictPrefix(String districtPrefix) {
        this.districtPrefix = districtPrefix;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * 没有经纬度时为null
     */
    @JSONField(serialize = false)
    public LatLng getLatLng() {
        // Builds a new LatLng on every call and returns null if either coordinate is null, e.g.
        // lat 31.2 with lng null gives null; serialize = false keeps fastjson from writing a
        // latLng key.
        return lat == null || lng == null ? null : new LatLng(lat, lng);
    }

    @Override
    public String toString() {
        // Omits uid, type, province and both prefixes.
        return "AddressInfo{" +
                "address='" + address + '\'' +
                ", detail='" + detail + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
