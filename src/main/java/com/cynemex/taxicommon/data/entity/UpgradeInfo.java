package com.cynemex.taxicommon.data.entity;

/**
 * 版本更新信息
 */
public class UpgradeInfo {
}
