/*
 * Turns a JPush broadcast bundle's extras JSON into a JPushMsgBean, and returns null instead of
 * throwing when the payload is missing or can't be parsed.
 */
package com.cynemex.passenger.jpush;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.data.bean.JPushMsgBean;

public class JPushMsgUtils {

    public static JPushMsgBean getMsgBean(Bundle bundle) {
        JPushMsgBean bean = null;
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            // If parsing fails or yields null, the toString call below throws, and the catch makes
            // the result null.
            bean = JSON.parseObject(extras, JPushMsgBean.class);
            LogUtil.d("--- JPushMsgUtils --- " + bean.toString());
        } catch (Exception e) {
            LogUtil.d("--- JPushMsgUtils --- 数据解析异常！");
            bean = null;
        }
        return bean;
    }
}
