/*
 * Lists the four roles an address can play: trip start, trip end, home and workplace.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 地址类型：起点、终点、家、公司
 */
public enum AddressType {
    StartAddr, EndAddr, Home, Workplace
}
