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

        public static class AddressCityEntity {
            private int id;
            private int pid;
            private String codeValue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getCodeValue() {
                return codeValue;
            }

            public void setCodeValue(String codeValue) {
                this.codeValue = codeValue;
            }
        }

        public static class AddressAreaEntity {
            private int pid;
            private String codeValue;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getCodeValue() {
                return codeValue;
            }

            public void setCodeValue(String codeValue) {
                this.codeValue = codeValue;
            }
        }
    }
}
