/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 强制值班推送(类型9)
 */
public class ForceDutyInfo implements Serializable {
    private static final long serialVersionUID = 2502587437062076888L;
}
