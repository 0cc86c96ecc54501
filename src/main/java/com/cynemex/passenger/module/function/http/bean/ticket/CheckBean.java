package com.cynemex.passenger.module.function.http.bean.ticket;

/**
 * 验票结果（无字段）
 */
public class CheckBean {
}
