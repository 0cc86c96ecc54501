/*
 * Holds the parsed reply of a coupon-list request: a data list of DataEntity records. Each record
 * is a flat set of fields with plain getters and setters and no logic of its own. As a RequestBean
 * subclass it passes through the same request callbacks as other replies, where the request tag
 * tells it apart from them. ChognzhiAdapter shows these records and reads only viewName from each.
 */
package com.cynemex.passenger.module.money;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * Response type for a coupon-list request; the common request fields, such as the tag, come from
 * RequestBean.
 */
public class GetChongzhiCouponListBean extends RequestBean {

    /**
     * One entry per coupon record; ChognzhiAdapter hands this list straight to setData when it is
     * passed to setFirstData.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * A single coupon record. Primitive fields hold 0 or 0.0 when never set; String and Object
     * fields hold null.
     */
    public static class DataEntity {
        private int id;
        private String status;
        private String name;
        private int type;
        private String useRemark;
        /**
         * Kept as a double and not a string, so a caller can do arithmetic on it directly.
         */
        private double astrict;
        private double money;
        /**
         * Count, the time fields typed Object and the other Object fields carry no fixed type, so
         * a caller must check or cast them before use.
         */
        private Object count;
        private Object remainder;
        private String sendmode;
        private Object getmode;
        private Object usemode;
        private Object userRankLower;
        private Object sendStartTime;
        private Object sendEndTime;
        /**
         * An int, unlike the other time fields, which are typed Object or long.
         */
        private int useExpireTime;
        private Object useStartTime;
        private Object useEndTime;
        /**
         * Stored as a long; the bean does no conversion and returns the number as set.
         */
        private long createdOn;
        private Object updatedOn;
        private Object updatedBy;
        private int identify;
        private Object useScope;
        private Object sendStartTimeStr;
        private Object sendEndTimeStr;
        private Object countAll;
        /**
         * The only field ChognzhiAdapter displays: it prints this after the row number.
         */
        private String viewName;
        private Object sons;
        private Object pid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUseRemark() {
            return useRemark;
        }

        public void setUseRemark(String useRemark) {
            this.useRemark = useRemark;
        }

        public double getAstrict() {
            return astrict;
        }

        public void setAstrict(double astrict) {
            this.astrict = astrict;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public Object getCount() {
            return count;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public Object getRemainder() {
            return remainder;
        }

        public void setRemainder(Object remainder) {
            this.remainder = remainder;
        }

        public String getSendmode() {
            return sendmode;
        }

        public void setSendmode(String sendmode) {
            this.sendmode = sendmode;
        }

        public Object getGetmode() {
            return getmode;
        }

        public void setGetmode(Object getmode) {
            this.getmode = getmode;
        }

        public Object getUsemode() {
            return usemode;
        }

        public void setUsemode(Object usemode) {
            this.usemode = usemode;
        }

        public Object getUserRankLower() {
            return userRankLower;
        }

        public void setUserRankLower(Object userRankLower) {
            this.userRankLower = userRankLower;
        }

        public Object getSendStartTime() {
            return sendStartTime;
        }

        public void setSendStartTime(Object sendStartTime) {
            this.sendStartTime = sendStartTime;
        }

        public Object getSendEndTime() {
            return sendEndTime;
        }

        public void setSendEndTime(Object sendEndTime) {
            this.sendEndTime = sendEndTime;
        }

        public int getUseExpireTime() {
            return useExpireTime;
        }

        public void setUseExpireTime(int useExpireTime) {
            this.useExpireTime = useExpireTime;
        }

        public Object getUseStartTime() {
            return useStartTime;
        }

        public void setUseStartTime(Object useStartTime) {
            this.useStartTime = useStartTime;
        }

        public Object getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(Object useEndTime) {
            this.useEndTime = useEndTime;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
        }

        public Object getUpdatedOn() {
            return updatedOn;
        }

        public void setUpdatedOn(Object updatedOn) {
            this.updatedOn = updatedOn;
        }

        public Object getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(Object updatedBy) {
            this.updatedBy = updatedBy;
        }

        public int getIdentify() {
            return identify;
        }

        public void setIdentify(int identify) {
            this.identify = identify;
        }

        public Object getUseScope() {
            return useScope;
        }

        public void setUseScope(Object useScope) {
            this.useScope = useScope;
        }

        public Object getSendStartTimeStr() {
            return sendStartTimeStr;
        }

        public void setSendStartTimeStr(Object sendStartTimeStr) {
            this.sendStartTimeStr = sendStartTimeStr;
        }

        public Object getSendEndTimeStr() {
            return sendEndTimeStr;
        }

        public void setSendEndTimeStr(Object sendEndTimeStr) {
            this.sendEndTimeStr = sendEndTimeStr;
        }

        public Object getCountAll() {
            return countAll;
        }

        public void setCountAll(Object countAll) {
            this.countAll = countAll;
        }

        /**
         * Read by ChognzhiAdapter.setViewDisplay for each row; a null value is printed as the text
         * "null" after the number.
         */
        public String getViewName() {
            return viewName;
        }

        public void setViewName(String viewName) {
            this.viewName = viewName;
        }

        public Object getSons() {
            return sons;
        }

        public void setSons(Object sons) {
            this.sons = sons;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }
    }
}
