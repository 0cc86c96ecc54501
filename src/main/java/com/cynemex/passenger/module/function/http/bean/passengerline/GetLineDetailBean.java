/*
 * Holds a list of stop entries and a list of run entries, each modelled by a static nested class
 * with one getter and setter per field. Setters store what they receive, and getters return the
 * same references without copying. Both lists stay null until set. The outer class is not
 * Serializable, while both nested types are, so single entries can be serialized but the outer
 * object cannot.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

import java.io.Serializable;
import java.util.List;

public class GetLineDetailBean {

    /**
     * The field names Sites and Class are capitalised and do not match the accessor property names
     * sites and classes. A mapper that reads fields sees "Sites" and "Class", one that reads
     * accessors sees "sites" and "classes", and renaming either side changes what the other sees.
     */
    private List<SitesBean> Sites;
    private List<ClassesBean> Class;

    /**
     * Returns the live list, or null if none was set, so callers that iterate it check for null
     * first.
     */
    public List<SitesBean> getSites() {
        return Sites;
    }

    public void setSites(List<SitesBean> sites) {
        Sites = sites;
    }

    public List<ClassesBean> getClasses() {
        return Class;
    }

    /**
     * Despite the accessor name, this writes the field named Class, replacing the whole list
     * reference rather than merging entries into it.
     */
    public void setClasses(List<ClassesBean> classes) {
        Class = classes;
    }

    /**
     * A static nested type, so it can be instantiated and serialized without any instance of the
     * outer class.
     */
    public static class ClassesBean  implements Serializable {

        /**
         * Both departure times are Strings that are never parsed here. departureTimeStr is a
         * separate Object field, and nothing here keeps it in step with these two.
         */
        private String backDepartureTime;
        private String departureTime;
        private String classesName;
        /**
         * Typed as Object here, while run ids in the other beans of this package are ints. A value
         * read from here needs a type check and conversion before it can be compared with those.
         */
        private Object classesRunId;
        private int lineId;
        private int classesId;
        private Object lineName;
        /**
         * An int, so an unset value reads as 0 and cannot be told apart from a real count of 0.
         */
        private int seating;
        private Object departureTimeStr;
        private String flag;
        private String licensePlateNumber;
        /**
         * This group of Object fields takes whatever runtime type the filling code supplies,
         * including null. Under serialization each value must be serializable, or writing the
         * entry throws NotSerializableException.
         */
        private Object beginTime;
        private Object endTime;
        private Object noRuntime;
        private Object stopBuyTicket;
        private Object isRefundTicket;
        private Object refundTime;
        private Object refundServiceCharge;
        private Object lineType;

        public int getClassesId() {
            return classesId;
        }

        public void setClassesId(int classesId) {
            this.classesId = classesId;
        }

        public int getLineId() {
            return lineId;
        }

        public void setLineId(int lineId) {
            this.lineId = lineId;
        }

        public String getClassesName() {
            return classesName;
        }

        public void setClassesName(String classesName) {
            this.classesName = classesName;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getBackDepartureTime() {
            return backDepartureTime;
        }

        public void setBackDepartureTime(String backDepartureTime) {
            this.backDepartureTime = backDepartureTime;
        }

        public int getSeating() {
            return seating;
        }

        public void setSeating(int seating) {
            this.seating = seating;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getLicensePlateNumber() {
            return licensePlateNumber;
        }

        public void setLicensePlateNumber(String licensePlateNumber) {
            this.licensePlateNumber = licensePlateNumber;
        }

        public Object getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getNoRuntime() {
            return noRuntime;
        }

        public void setNoRuntime(Object noRuntime) {
            this.noRuntime = noRuntime;
        }

        public Object getStopBuyTicket() {
            return stopBuyTicket;
        }

        public void setStopBuyTicket(Object stopBuyTicket) {
            this.stopBuyTicket = stopBuyTicket;
        }

        public Object getIsRefundTicket() {
            return isRefundTicket;
        }

        public void setIsRefundTicket(Object isRefundTicket) {
            this.isRefundTicket = isRefundTicket;
        }

        public Object getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(Object refundTime) {
            this.refundTime = refundTime;
        }

        public Object getRefundServiceCharge() {
            return refundServiceCharge;
        }

        public void setRefundServiceCharge(Object refundServiceCharge) {
            this.refundServiceCharge = refundServiceCharge;
        }

        public Object getClassesRunId() {
            return classesRunId;
        }

        public void setClassesRunId(Object classesRunId) {
            this.classesRunId = classesRunId;
        }

        public Object getLineName() {
            return lineName;
        }

        public void setLineName(Object lineName) {
            this.lineName = lineName;
        }

        public Object getDepartureTimeStr() {
            return departureTimeStr;
        }

        public void setDepartureTimeStr(Object departureTimeStr) {
            this.departureTimeStr = departureTimeStr;
        }

        public Object getLineType() {
            return lineType;
        }

        public void setLineType(Object lineType) {
            this.lineType = lineType;
        }
    }

    /**
     * One stop of a line. It is static and Serializable for the same reasons as the run entry type
     * above.
     */
    public static class SitesBean  implements Serializable {

        private int lineSiteId;
        private String lineSiteName;
        /**
         * Coordinates are kept as text. Numeric use needs parsing, and Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String longitude;
        private String latitude;
        /**
         * An ordering key held as a plain int. The list in the outer class is not sorted by it
         * here and keeps whatever order it was set in.
         */
        private int siteSort;
        private String state;
        /**
         * State and deletion markers are free-form Strings, with no allowed values enforced here.
         */
        private String isDel;
        private Object createTime;
        private int lineId;
        /**
         * Typed as Object, unlike the int counters below it, so it may be null or of any type and
         * needs an instanceof check before numeric use.
         */
        private Object downCount;
        /**
         * These four counters keep their names as declared. Each is a primitive int that defaults
         * to 0.
         */
        private int maipiaoUps;
        private int maipiaoDowns;
        private int yanpiaoUps;
        private int yanpiaoDowns;

        public int getLineSiteId() {
            return lineSiteId;
        }

        public void setLineSiteId(int lineSiteId) {
            this.lineSiteId = lineSiteId;
        }

        public String getLineSiteName() {
            return lineSiteName;
        }

        public void setLineSiteName(String lineSiteName) {
            this.lineSiteName = lineSiteName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getSiteSort() {
            return siteSort;
        }

        public void setSiteSort(int siteSort) {
            this.siteSort = siteSort;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public int getLineId() {
            return lineId;
        }

        public void setLineId(int lineId) {
            this.lineId = lineId;
        }

        public Object getDownCount() {
            return downCount;
        }

        public void setDownCount(Object downCount) {
            this.downCount = downCount;
        }

        public int getMaipiaoUps() {
            return maipiaoUps;
        }

        public void setMaipiaoUps(int maipiaoUps) {
            this.maipiaoUps = maipiaoUps;
        }

        public int getMaipiaoDowns() {
            return maipiaoDowns;
        }

        public void setMaipiaoDowns(int maipiaoDowns) {
            this.maipiaoDowns = maipiaoDowns;
        }

        public int getYanpiaoUps() {
            return yanpiaoUps;
        }

        public void setYanpiaoUps(int yanpiaoUps) {
            this.yanpiaoUps = yanpiaoUps;
        }

        public int getYanpiaoDowns() {
            return yanpiaoDowns;
        }

        public void setYanpiaoDowns(int yanpiaoDowns) {
            this.yanpiaoDowns = yanpiaoDowns;
        }
    }
}
