/*
 * Gives text content to be placed inside a prefix.
 */
package com.cynemex.taxicommon.module.addr;

/**
 * 设置前缀中的内容的所需的接口
 */
public interface IPrefixContent {
    String getContent();
}
