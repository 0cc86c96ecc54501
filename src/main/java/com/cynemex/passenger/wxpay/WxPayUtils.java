/*
 * Sends a WeChat payment request built from a server-supplied WxpayInfo. getInstance prepares the
 * shared API handle and an empty PayReq, and pay then copies the order fields into that request
 * and submits it. The API handle, context and request are static and are replaced on every
 * getInstance call, so pay depends on getInstance having run first in the process.
 */
package com.cynemex.passenger.wxpay;

import android.content.Context;

import com.cynemex.base.MyConfig;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.data.entity.WxpayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WxPayUtils {

    private static IWXAPI msgApi;
    static PayReq req;
    private static Context mContext;

    private static WxPayUtils instance;

    /**
     * Rebuilds the API handle and a fresh PayReq on every call, even when the singleton already
     * exists, then registers the app id before returning the shared instance.
     */
    public static WxPayUtils getInstance(Context context) {
        mContext = context;
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        req = new PayReq();
        msgApi.registerApp(MyConfig.WX_APPID);
        if (instance == null) {
            synchronized (WxPayUtils.class) {
                if (instance == null) {
                    instance = new WxPayUtils();
                }
            }
        }
        return instance;
    }


    private void sendPayReq() {
        msgApi.registerApp(MyConfig.WX_APPID);
        msgApi.sendReq(req);
    }

    Map<String, String> resultunifiedorder;

    private WxpayInfo info;
    /**
     * A null info is only logged and the call returns; otherwise the request fields must be filled
     * before sending, because sendPayReq submits whatever the shared req currently holds.
     */
    public void pay(WxpayInfo info){
        if(info==null){
            LogUtil.i("WxPayUtils--传入的WxpayInfo为空");
            return;
        }
        this.info = info;
        genPayReqNew();
        sendPayReq();
    }

    private void genPayReqNew() {
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPkg();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        req.extData = "app data";
    }
}
