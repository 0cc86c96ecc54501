// Stand-in for the Baidu Map SDK's BaiduMapNavigation: no Baidu Map app is installed here, so it throws like the SDK does then.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        throw new IllegalStateException("Baidu Map app not installed");
    }
}
