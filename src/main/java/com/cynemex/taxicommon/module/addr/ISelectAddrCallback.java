/*
 * Callback receiving the address chosen on an address page, together with which address type it
 * fills.
 */
package com.cynemex.taxicommon.module.addr;

import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;

/**
 * 地址页面选中地址的回调接口
 */
public interface ISelectAddrCallback {
    void selectAddr(AddressType aType,AddressInfo info);
}
