// Stand-in for the legacy WeChat SDK's WXAPIFactory (libammsdk, package com.tencent.mm.sdk), not served.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context.getApplicationContext());
    }

    /**
     * 没有微信：支付请求都以“用户取消”(errCode -2) 回到应用的 .wxapi.WXPayEntryActivity
     */
    private static class WXApi implements IWXAPI {

        private static final String TYPE = "_wxapi_command_type", ERR_CODE = "_wxapi_baseresp_errcode";
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(final BaseReq req) {
            // Any request other than a payment gets false here, whereas the WeChat SDK would pass
            // it on to the WeChat app.
            if (req.getType() != 5) return false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String pkg = context.getPackageName();
                    context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(TYPE, req.getType())
                            .putExtra(ERR_CODE, -2));
                }
            });
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // This stub always answers true, whereas the WeChat SDK reports whether the WeChat app
            // is actually installed.
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0x22000001;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            final int type = intent.getIntExtra(TYPE, 0);
            if (type == 0) return false;
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
