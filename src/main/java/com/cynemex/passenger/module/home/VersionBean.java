/*
 * Response model for the version check: the common envelope comes from RequestBean and the payload
 * sits in the nested DataBean, reached through getData(), which stays null until a deserializer
 * fills it.
 */
package com.cynemex.passenger.module.home;

import com.cynemex.base.request.RequestBean;

/**
 * 版本检查 version/getNewVersion 的返回
 */
public class VersionBean extends RequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields are private with setters, so a JSON mapper fills them through the setters or the
     * fields; isNew is an int flag where only 1 means an update exists and any other value,
     * including 0 from an absent key, means none.
     */
    public static class DataBean {
        /**
         * 1 有新版本
         */
        private int isNew;
        private String introduce;
        private String downLoadUrl;
        private int versionType;

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public int getVersionType() {
            return versionType;
        }

        public void setVersionType(int versionType) {
            this.versionType = versionType;
        }
    }
}
