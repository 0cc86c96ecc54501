/*
 * Pairs a saved message text with its id, both plain strings with no validation or default values.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 常用留言
 */
public class WordInfo {
    private String id;
    private String leaveMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }
}
