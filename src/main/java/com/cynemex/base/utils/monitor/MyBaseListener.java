package com.cynemex.base.utils.monitor;

/**
 * 触发的事件
 */
public interface MyBaseListener {

}
