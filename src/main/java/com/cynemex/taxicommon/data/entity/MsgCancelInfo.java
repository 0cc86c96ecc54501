/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 取消订单推送(类型2)
 */
public class MsgCancelInfo implements Serializable {
    private static final long serialVersionUID = 4277550016644803934L;
}
