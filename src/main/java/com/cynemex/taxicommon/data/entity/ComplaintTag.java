/*
 * Wraps a single complaint tag's text in one string field, with no validation.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 投诉标签
 */
public class ComplaintTag {
    private String complaint;

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }
}
