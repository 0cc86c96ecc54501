package com.cynemex.taxicommon.data.bean;

import com.cynemex.taxicommon.module.addr.IPrefixContent;

/**
 * 地址前缀基类实体
 */
public abstract class PrefixBaseDataBean implements IPrefixContent{


}
