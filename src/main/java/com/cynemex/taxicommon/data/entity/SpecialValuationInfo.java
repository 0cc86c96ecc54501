/*
 * Carries a special-car price quote: a distance and three prices, all as doubles.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 专车估价，type1~type3为各车型价格
 */
public class SpecialValuationInfo {
    /**
     * Every field is a primitive that defaults to 0.0, so a missing price cannot be told apart
     * from a zero price. This class does not fix the distance unit.
     */
    private double distance;
    private double type1;
    private double type2;
    private double type3;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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
}
