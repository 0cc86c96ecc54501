/*
 * Wraps a HomeMsgList payload as a RequestBean response: one lastDrivingRecord string plus five
 * string lists named payMsgList, appointmentList, newOrderList, lostArticleList and sysMsgList.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

import java.io.Serializable;
import java.util.List;

public class HomeMsgBean extends RequestBean {

    private HomeMsgList data;

    public HomeMsgList getData() {
        return data;
    }

    public void setData(HomeMsgList data) {
        this.data = data;
    }

    /**
     * Non-static inner class implementing Serializable: every instance holds an implicit reference
     * to an enclosing HomeMsgBean, needs one to be created, and Java serialisation writes that
     * outer object along with it.
     */
    public class HomeMsgList implements Serializable {
        private String lastDrivingRecord;
        /**
         * Each list is independent and null until set; the getters hand back the stored list, so
         * changes made through a returned list show in this object.
         */
        private List<String> payMsgList;
        private List<String> appointmentList;
        private List<String> newOrderList;
        private List<String> lostArticleList;
        private List<String> sysMsgList;

        public String getLastDrivingRecord(){
            return lastDrivingRecord;
        }

        public void setLastDrivingRecord(String lastDrivingRecord){
            this.lastDrivingRecord = lastDrivingRecord;
        }
        public List<String> getAppointmentList() {
            return appointmentList;
        }

        public void setAppointmentList(List<String> appointmentList) {
            this.appointmentList = appointmentList;
        }

        public List<String> getPayMsgList() {
            return payMsgList;
        }

        public void setPayMsgList(List<String> payMsgList) {
            this.payMsgList = payMsgList;
        }

        public List<String> getNewOrderList() {
            return newOrderList;
        }

        public void setNewOrderList(List<String> newOrderList) {
            this.newOrderList = newOrderList;
        }

        public List<String> getLostArticleList() {
            return lostArticleList;
        }

        public void setLostArticleList(List<String> lostArticleList) {
            this.lostArticleList = lostArticleList;
        }

        public List<String> getSysMsgList() {
            return sysMsgList;
        }

        public void setSysMsgList(List<String> sysMsgList) {
            this.sysMsgList = sysMsgList;
        }
    }
}
