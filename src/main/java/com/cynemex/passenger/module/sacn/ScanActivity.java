/*
 * Scans QR codes with the camera and binds the passenger to a recommender. initView makes this
 * activity the scanner's delegate. onStart asks for camera permission and starts spotting only
 * once it is granted, and onStop stops the camera. Each decoded code triggers a vibration and the
 * notification sound. A code whose URI has a recommendId query parameter is sent in a
 * BindingRecommend request with the stored token and isDriver 0, and a dialog confirms a
 * successful binding. In both cases spotting restarts after 2500 ms.
 */
package com.cynemex.passenger.module.sacn;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.scan.BindingRecommendRequestBean;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.util.MPermissionUtil;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate{

    @BindView(R.id.zxingView)
    ZXingView zxingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_scan;
    }

    @Override
    public void initView() {
        zxingView.setDelegate(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The permission check runs on every onStart, and scanning starts only from the granted
        // callback; 1 is the request code passed to MPermissionUtil.
        MPermissionUtil.requestPermissionsResult(this, 1, new String[]{"android.permission.CAMERA"}
                , new MPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        zxingView.startSpotAndShowRect();
                    }

                    @Override
                    public void onPermissionDenied() {
                        //在这里拒绝权限之后的事件回调处理
                        MPermissionUtil.showTipsDialog(context);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the start in onStart, so the camera is stopped whenever the activity is no
        // longer visible.
        zxingView.stopCamera();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();

        Uri uri = Uri.parse(result);
        // Only hierarchical URIs have query parameters; for example, a URI whose query has
        // recommendId=42 gives "42", while an opaque URI such as a mailto one gives null.
        String recommendId = uri.isHierarchical() ? uri.getQueryParameter("recommendId") : null;
        if (recommendId == null) {
            // Codes without a recommendId are ignored and spotting resumes after 2500 ms, with no
            // request sent.
            zxingView.startSpotDelay(2500 );
            return;
        }

        BindingRecommendRequestBean bindingRecommendRequestBean = new BindingRecommendRequestBean();
        bindingRecommendRequestBean.setIsDriver(0);
        bindingRecommendRequestBean.setToken(SPUtil.getInstance().getToken());
        bindingRecommendRequestBean.setRecommendId(recommendId);
        RetrofitClientTaxi.getInstance().BindingRecommend(context, new HttpRequest<>(bindingRecommendRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
            @Override
            public void onResponseSucceed(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("绑定推荐关系成功！");
                builder.setPositiveButton("确定", null);
                builder.show();
            }

            @Override
            public boolean onResponseError(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                return false;
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });

        // Spotting restarts as soon as the request is sent, without waiting for the response, so
        // another code can be scanned while the request is still pending.
        zxingView.startSpotDelay(2500 );
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for a scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(context, "打开摄像机出错", Toast.LENGTH_SHORT ).show();
    }
}
