/*
 * Carries the driver attached to an order, with score, trip count and a client-side map position.
 * Implements Serializable, so it can be written with Java serialization. isNull treats a driver
 * without an id as absent, so callers can test for a missing driver without checking each field.
 */
package com.cynemex.taxicommon.data.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 订单中的司机信息，location为客户端跟踪到的位置
 */
public class DriverInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 6541185658562127529L;

    private String id;
    private String name;
    private String mobile;
    private String userPic;
    private String plateNum;
    private String carType;
    private String companyName;
    private boolean taxi;
    /**
     * score and successNum are boxed and stay null when unset; unboxing either without a check
     * throws NullPointerException.
     */
    private Double score;
    private Integer successNum;
    /**
     * Transient, so it is left out of Java serialization: a deserialized copy has a null location
     * until setLocation is called again.
     */
    private transient LatLng location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isTaxi() {
        return taxi;
    }

    public void setTaxi(boolean taxi) {
        this.taxi = taxi;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public boolean isNull() {
        // TextUtils.isEmpty counts both null and "" as empty. So id "" or null returns true, and
        // id "42" returns false.
        return TextUtils.isEmpty(id);
    }
}
