/*
 * Startup screen that shows a splash image and the version name, asks for location, phone-state
 * and storage permissions, then fetches the menu settings before moving on. checkMenu runs only
 * when every permission is granted. A partial grant, a network failure or a server error closes
 * the activity. A successful menu fetch is saved as JSON under the "menu" key and passed to
 * delayStartIntent, which waits two seconds and then opens the guide, the simple home screen or
 * the full home screen. Permission results must be forwarded from onActivityResult and
 * onRequestPermissionsResult for the listener to be called.
 */
package com.cynemex.passenger.module.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.PermissionUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.VersionUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.module.guide.GuideAty;
import com.cynemex.passenger.module.home.AllHomeAty;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.taxicommon.config.Urls;

import retrofit2.Call;

public class LaunchAty extends BaseAty {

    ImageView mLaunchBg;
    TextView mLaunchVersion;

    /**
     * Created in onCreate; both result callbacks below use it, so they rely on onCreate having run
     * first.
     */
    private PermissionUtil.PermissionTool mPermissionTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_launch);

        mLaunchBg = (ImageView) findViewById(R.id.launch_bg);
        mLaunchVersion = (TextView) findViewById(R.id.launch_version);
        // The local splash drawable shows at once, and the Glide load below replaces it with the
        // remote image once that arrives.
        mLaunchBg.setImageResource(R.drawable.splash);
        Glide.with(this).load(Urls.APP_URL_DOMAIN + "/resources/css/images/passenger.png").into(mLaunchBg);

        mLaunchVersion.setText(VersionUtil.getVersionName(this));

        mPermissionTool = PermissionUtil.getPermissionTool(new PermissionUtil.PermissionListener() {
            @Override
            public void allGranted() {
                checkMenu();
            }

            @Override
            public void partiallyGranted(String... notGrantedPermissions) {
                finish();
            }
        });
        mPermissionTool.checkAndRequestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void checkMenu(){
        RetrofitClientTaxi.getInstance().GetMenuDisplayList(this, new OnHttpResultListener<HttpResult<GetMenuDisplayListBean>>() {

            @Override
            public void onResponseSucceed(Call<HttpResult<GetMenuDisplayListBean>> call, HttpResult<GetMenuDisplayListBean> httpResult) {
                GetMenuDisplayListBean getMenuDisplayListBean = httpResult.getData();
                // The menu is saved as JSON under the "menu" key before navigation starts, and the
                // same object is then passed on to the next screen.
                SPUtil.getInstance().setData("menu", JSON.toJSONString(getMenuDisplayListBean));
                delayStartIntent(getMenuDisplayListBean);
            }
            @Override
            public boolean onResponseError(Call<HttpResult<GetMenuDisplayListBean>> call, HttpResult<GetMenuDisplayListBean> httpResult) {
                // The dialog shows the server's message; confirming it dismisses the dialog and
                // closes the launch screen, so the user cannot continue without the menu.
                AlertUtils.showConfirmDialog(LaunchAty.this, "提示", httpResult.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertUtils.dismissDailog();
                        finish();
                    }
                });
                return true;
            }
            @Override
            public void onFailure(Call<HttpResult<GetMenuDisplayListBean>> call, Throwable t) {
                // A transport failure closes the screen without showing any message.
                finish();
            }
        });
    }

    private void delayStartIntent(final GetMenuDisplayListBean getMenuDisplayListBean) {
        // The key includes the version name; for example, version "2.1" reads "first-open2.1", so
        // each version name is looked up under its own key.
        String firstOpenKey = "first-open" + VersionUtil.getVersionName(this);
        String isFirst = SPUtil.getInstance().getData(firstOpenKey);
        // An empty stored value leads to the guide, and any other value skips it. Both branches
        // wait 2000 ms and then finish this activity, so going back does not return to the splash.
        if ("".equals(isFirst)) {
            // 第一次进入APP
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goActivity(GuideAty.class,getMenuDisplayListBean);
                    // Zero enter and exit animations swap the splash for the next screen without a
                    // visible transition.
                    overridePendingTransition(0, 0);
                    finish();
                }
            }, 2000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A menu main switch of "0" opens HomeActivity; any other value, such as "1",
                    // opens AllHomeAty.
                    if (getMenuDisplayListBean.getMenuMainSwitch().equals("0")){
                        goActivity(HomeActivity.class,getMenuDisplayListBean);
                    }else {
                        goActivity(AllHomeAty.class,getMenuDisplayListBean);
                    }
                    overridePendingTransition(0, 0);
                    finish();
                }
            }, 2000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the permission tool sees returns for the requests it started.
        mPermissionTool.onActivityResult(this, requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the runtime permission answers to the tool, which decides between allGranted and
        // partiallyGranted.
        mPermissionTool.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }
}
