/*
 * Pairs a city with a business district for an address, with getters, setters and a toString that
 * prints both fields quoted.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 地址所在的开通城市与商圈
 */
public class BusinessDistrictInfo {
    private String city;
    private String businessDistrict;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBusinessDistrict() {
        return businessDistrict;
    }

    public void setBusinessDistrict(String businessDistrict) {
        this.businessDistrict = businessDistrict;
    }

    @Override
    public String toString() {
        // Unset fields print as city='null', because string concatenation turns a null reference
        // into the text null.
        return "BusinessDistrictInfo{" +
                "city='" + city + '\'' +
                ", businessDistrict='" + businessDistrict + '\'' +
                '}';
    }
}
