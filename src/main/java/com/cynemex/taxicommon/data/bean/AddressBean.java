/*
 * Response model for the saved-address list; each AddressData is Serializable, so it can travel
 * through Java serialization, for example as an Intent extra.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 常用地址列表；AddressData也是订单起点/终点的地址结构
 */
public class AddressBean extends RequestBean {

    /**
     * Null until set.
     */
    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }

    public void setData(List<AddressData> data) {
        this.data = data;
    }

    public static class AddressData implements Serializable {
        /**
         * A fixed serialVersionUID keeps previously serialized objects readable after compatible
         * field changes; changing the number makes old streams fail to deserialize.
         */
        private static final long serialVersionUID = 2460935310735423907L;

        /**
         * type encodes the two kinds as the ints 0 and 1 here, while AddressInfo uses the strings
         * "1" and "2", so values need mapping when converting between the two.
         */
        private int type;//0家 1公司
        /**
         * Only 1 marks the default; any other value, including the 0 of an absent key, means not
         * default.
         */
        private int isdefault;//1默认
        private String title;//名称
        private String address;//详细地址
        private String city;
        private String district;
        /**
         * Coordinates are primitive doubles, so a missing value reads as 0.0 rather than null,
         * unlike the Double fields of AddressInfo.
         */
        private double lat;
        private double lng;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        @Override
        public String toString() {
            return "AddressData{" +
                    "title='" + title + '\'' +
                    ", address='" + address + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    '}';
        }
    }
}
