/*
 * Carries the carpool price quote for one cross-city line as four double prices keyed by the line
 * id.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 拼车估价，type1~type4为1~3人及包车的价格
 */
public class CarPoolValuationInfo {
    /**
     * Identifies the line the prices belong to; it is not checked against them.
     */
    private String crossCityLineId;
    /**
     * Primitive doubles default to 0.0, so a price missing from parsed data reads as 0 and cannot
     * be told apart from a real zero.
     */
    private double type1;
    private double type2;
    private double type3;
    private double type4;

    public String getCrossCityLineId() {
        return crossCityLineId;
    }

    public void setCrossCityLineId(String crossCityLineId) {
        this.crossCityLineId = crossCityLineId;
    }

    public double getType1() {
        return type1;
    }

    public void setType1(double type1) {
        this.type1 = type1;
    }

    public double getType2() {
        return type2;
    }

    public void setType2(double type2) {
        this.type2 = type2;
    }

    public double getType3() {
        return type3;
    }

    public void setType3(double type3) {
        this.type3 = type3;
    }

    public double getType4() {
        return type4;
    }

    public void setType4(double type4) {
        this.type4 = type4;
    }
}
