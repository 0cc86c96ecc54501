/*
 * Receives WeChat SDK callbacks for app payment and closes itself once they are handled. Each
 * incoming intent, whether from onCreate or onNewIntent, goes to IWXAPI.handleIntent, which calls
 * onResp. A pay response updates OrderPayUtils and is re-broadcast locally together with its
 * errCode.
 */
package sydj.taxi.passenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.cynemex.base.MyConfig;
import com.cynemex.taxicommon.utils.OrderPayUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页（无界面）：结果交给 OrderPayUtils（行程支付），并以本地广播发给商城/医车页面
 * （errCode 0 成功，-2 取消，其它失败）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * ConstantsAPI.COMMAND_PAY_BY_WX
     */
    private static final int COMMAND_PAY_BY_WX = 5;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MyConfig.WX_APPID);
        // An intent the SDK doesn't recognise leaves nothing to wait for, so the activity closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                OrderPayUtils.getInstance().paySuccess();
            } else {
                // Every non-zero code, cancel included, goes to payFail.
                OrderPayUtils.getInstance().payFail();
            }
            Intent intent = new Intent("sydj.taxi.passenger.WECHAT_PAY_RESULT_ACTION");
            intent.putExtra("sydj.taxi.passenger.WECHAT_PAY_RESULT_EXTRA", resp.errCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Runs for every response, whether it is a payment or not.
        finish();
    }
}
