/*
 * Wraps the list of selectable time entries returned by the server, filled by Gson.
 */
package com.cynemex.passenger.module.function.http.bean.car;

import java.util.List;

/**
 * 门店营业时间列表
 */
public class GetBusinessTimeListBean {

    private List<TimeListResultListBean> timeListResultList;

    public List<TimeListResultListBean> getTimeListResultList() {
        return timeListResultList;
    }

    public static class TimeListResultListBean {
        /**
         * time : HH:mm
         */
        private String time;

        public String getTime() {
            return time;
        }

        @Override
        public String toString() {
            // Returns the bare time text, such as 09:30, wherever the entry is turned into a
            // string, and null if the server omitted it.
            return time;
        }
    }
}
