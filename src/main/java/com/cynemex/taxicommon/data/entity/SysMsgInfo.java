/*
 * Holds a system message's creation time as a boxed Long that is null when unset. Implements
 * Serializable with a fixed version id.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SysMsgInfo implements Serializable {
    private static final long serialVersionUID = 4305035560514358439L;

    private Long createdOn;

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }
}
