/*
 * Model of the bundled region list, holding provinces, cities and districts as three flat lists
 * rather than a tree. The hierarchy is rebuilt by matching ids: a city whose pid is 3 belongs to
 * the province whose id is 3, and a district's pid points to a city's id the same way. Unlike the
 * network beans it does not extend RequestBean.
 */
package com.cynemex.passenger.module.money;

import java.util.List;

/**
 * assets/commonParams.json：省、市、区列表，市的 pid 为省的 id，区的 pid 为市的 id
 */
public class CommonParamsBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Names with underscores are kept as they are because name-based JSON mapping matches them
         * against the keys, so renaming a field or accessor stops its list from being filled.
         */
        private List<AddressProvinceEntity> address_province;
        private List<AddressCityEntity> address_city;
        private List<AddressAreaEntity> address_area;

        public List<AddressProvinceEntity> getAddress_province() {
            return address_province;
        }

        public void setAddress_province(List<AddressProvinceEntity> address_province) {
            this.address_province = address_province;
        }

        public List<AddressCityEntity> getAddress_city() {
            return address_city;
        }

        public void setAddress_city(List<AddressCityEntity> address_city) {
            this.address_city = address_city;
        }

        public List<AddressAreaEntity> getAddress_area() {
            return address_area;
        }

        public void setAddress_area(List<AddressAreaEntity> address_area) {
            this.address_area = address_area;
        }

        /**
         * Root level of the hierarchy: id is the value children refer to through pid, and
         * codeValue is the text carried with it.
         */
        public static class AddressProvinceEntity {
            private int id;
            private String codeValue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCodeValue() {
                return codeValue;
            }

            public void setCodeValue(String codeValue) {
                this.codeValue = codeValue;
            }
        }

        /**
         * 市：省的字段之外还有所属省的 pid
         */
        public static class AddressCityEntity extends AddressProvinceEntity {
            /**
             * Parent link equal to the id of an entry one level up; AddressAreaEntity extends this
             * class without adding fields, so a district's pid is this same field and points at a
             * city id, next to the inherited id and codeValue.
             */
            private int pid;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }
        }

        /**
         * 区：所属市的 pid 和名称
         */
        public static class AddressAreaEntity extends AddressCityEntity {
        }
    }
}
