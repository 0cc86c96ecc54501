/*
 * Wraps a LostIssueInfo, pairing a lostArticleId with a driverCount, as the data payload of a
 * RequestBean.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;

public class LostIssueBean extends RequestBean {
    private LostIssueInfo data;

    public LostIssueInfo getData() {
        return data;
    }

    public void setData(LostIssueInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no LostIssueBean instance; both fields are primitive ints,
     * so they read 0 rather than null until set.
     */
    public static class LostIssueInfo {
        private int lostArticleId;
        private int driverCount;

        public int getLostArticleId() {
            return lostArticleId;
        }

        public void setLostArticleId(int lostArticleId) {
            this.lostArticleId = lostArticleId;
        }

        public int getDriverCount() {
            return driverCount;
        }

        public void setDriverCount(int driverCount) {
            this.driverCount = driverCount;
        }
    }
}
