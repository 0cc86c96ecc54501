/*
 * Abstract base for the app's activities that fixes the startup order: content view from
 * getContentId, ButterKnife binding, initView, then initData either in onCreate or on every
 * onResume, as isBackRefresh decides. It also offers title-bar, navigation, dialog, loading and
 * input-check helpers. Network calls share one RequestQueue per activity, created on the first
 * request and handed to RequestUtil with this activity as the RequestCallback. Success and failure
 * callbacks hide the loading view when the request's Config asked for it, and failures also show
 * toasts. onDestroy stops the queue and dismisses the progress dialog.
 */
package com.cynemex.passenger.module.function.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.loading.LoadingControl;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.AndroidApplication;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.util.MPermissionUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 公共基类，app中自定义的 activity 都要继承此类
 */

@SuppressWarnings("ALL")
public abstract class BaseActivity extends FragmentActivity implements RequestCallback {
    public Context context = null;
    public AndroidApplication androidApplication = null;
    public ProgressDialog progressDialog = null;

    public static String INTENT_OBJ = "obj";
    public static String INTENT_OBJ_OTHER = "obj_other";
    public static String INTENT_INDEX = "index";

    public static int REQUEST_LOGIN = 1;
    public static int REQUEST_REG = 2;
    public static int REQUEST_ORDERCOUPON = 3;
    public static int REQUEST_FILTER = 4;       // 过滤界面跳转


    /**
     * Cleared only in onResume's back-refresh path; nothing in this class reads it to change
     * behavior.
     */
    private boolean isFirstCreate = true;//是否是首次加载页面
    /**
     * Set in onDestroy and read in requestTokenInvalid, where the driver dialog is not shown once
     * the activity is destroyed.
     */
    private boolean isAtyDestoryed;
    protected LoadingControl mControl;

    /**
     * Stays null until one of the request methods creates it, which is why cancelRequest,
     * cancelRequestByUrl and onDestroy check for null.
     */
    protected RequestQueue mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        androidApplication = (AndroidApplication) getApplication();
        setContentView(getContentId());
        // Binding comes after setContentView so the views exist, and before initView so subclasses
        // can use the bound fields there.
        ButterKnife.bind(this);
        initView();
        // When isBackRefresh is true, initData is left to onResume, which runs right after
        // onCreate, so startup loads data once rather than twice.
        if (!isBackRefresh()) {
            initData();
        }
    }

    /**
     * 返回当前页面后调用
     * <p>
     * isBackRefresh() 为 true 时在此初始化数据
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isBackRefresh()) {
            // Both branches call initData; the first time, the flag is also cleared. So with
            // back-refresh on, initData runs on every resume.
            if (isFirstCreate()) {
                initData();
                setIsFirst(false);
            } else {
                initData();
            }
        }
    }

    /**
     * 是否是首次加载页面
     *
     * @return
     */
    public boolean isFirstCreate() {
        return isFirstCreate;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirstCreate = isFirst;
    }

    /**
     * 6.0 系统运行时权限申请
     * 结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissionUtil gets the result before the superclass does.
        MPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before anything else, so a token dialog arriving during teardown already
        // sees the activity as destroyed.
        isAtyDestoryed = true;
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // activity is gone.
        if (mRequest != null) {
            mRequest.stop();
        }
        dismissProgressDialog();
    }

    /**
     * 设置内容区域
     *
     * @return
     */
    public abstract int getContentId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 是否在 onResume 中初始化数据
     *
     * @return
     */
    public abstract boolean isBackRefresh();

    /**
     * 设置title
     *
     * @param title
     */
    public void setTitle(String title) {
        // The title-bar helpers look up fixed ids in the current layout and do nothing when the
        // layout lacks that view.
        TextView textview = (TextView) findViewById(R.id.textView_title);
        if (textview != null) {
            textview.setText(title);
        }
    }

    /**
     * 显示导航栏右侧文字按钮
     *
     * @param buttontext
     */
    public void setRightText(String buttontext) {
        Button button_submit = (Button) findViewById(R.id.button_submit);
        if (button_submit != null) {
            button_submit.setText(buttontext);
            button_submit.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextWithImage(String buttontext,int resId) {
        Button button_submit = (Button) findViewById(R.id.button_submit);
        if (button_submit != null) {
            button_submit.setText(buttontext);
            // The drawable goes in the top slot, so the icon is drawn above the button text.
            button_submit.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(resId),null,null);
            button_submit.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextWithImageOther(String buttontext,int resId) {
        Button button_submit_other = (Button) findViewById(R.id.button_submit_other);
        if (button_submit_other != null) {
            button_submit_other.setText(buttontext);
            button_submit_other.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(resId),null,null);
            button_submit_other.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置导航栏右侧图标按钮
     *
     * @param resId
     */
    public void setRightImageView(int resId) {
        ImageView imageView_set = (ImageView) findViewById(R.id.imageView_set);
        if (imageView_set != null) {
            imageView_set.setImageResource(resId);
            imageView_set.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImageViewOther(int resId) {
        ImageView imageView_set_other = (ImageView) findViewById(R.id.imageView_set_other);
        if (imageView_set_other != null) {
            imageView_set_other.setImageResource(resId);
            imageView_set_other.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转界面
     *
     * @param cls
     */
    public void goActivity(Class<?> cls) {
        Intent t = new Intent();
        t.setClass(this, cls);
        startActivity(t);
    }

    /**
     * The index goes under INTENT_INDEX; the target activity must read the same key.
     */
    public void goActivity(Class<?> cls, int index) {
        Intent t = new Intent();
        t.setClass(this, cls);
        t.putExtra(BaseActivity.INTENT_INDEX, index);
        startActivity(t);
    }

    /**
     * 跳转界面 携带一个obj
     *
     * @param cls
     * @param o
     */
    public void goActivity(Class<?> cls, Serializable o) {
        Intent t = new Intent();
        t.setClass(this, cls);
        // The object goes under INTENT_OBJ; the two-object version adds the second one under
        // INTENT_OBJ_OTHER.
        t.putExtra(BaseActivity.INTENT_OBJ, o);
        startActivity(t);
    }

    /**
     * 跳转界面 携带两个obj
     *
     * @param cls
     * @param o1
     * @param o2
     */
    public void goActivity(Class<?> cls, Serializable o1, Serializable o2) {
        Intent t = new Intent();
        t.setClass(this, cls);
        t.putExtra(BaseActivity.INTENT_OBJ, o1);
        t.putExtra(BaseActivity.INTENT_OBJ_OTHER, o2);
        startActivity(t);
    }

    /**
     * 跳转界面（需要返回值）
     *
     * @param cls
     * @param requestCode
     */
    public void goActivityForResult(Class<?> cls, int requestCode) {
        Intent t = new Intent();
        t.setClass(this, cls);
        startActivityForResult(t, requestCode);
    }

    /**
     * 跳转界面（需要返回值）携带一个obj
     *
     * @param cls
     * @param requestCode
     * @param o
     */
    public void goActivityForResult(Class<?> cls, int requestCode, Serializable o) {
        Intent t = new Intent();
        t.setClass(this, cls);
        t.putExtra(BaseActivity.INTENT_OBJ, o);
        startActivityForResult(t, requestCode);
    }

    /**
     * The View parameter lets this method be set as a layout click handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Does nothing here; subclasses override it to handle the title bar's submit click.
     */
    public void submit(View view) {
    }

    /**
     * 判断手机格式是否正确
     */
    public boolean isMobile(String mobile) {
        // Checks only the first character and the length: any 11-character string starting with
        // "1", such as "13800000000", passes, and a 10-character one fails. The other characters
        // are not checked to be digits.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        } else if (mobile.startsWith("1") && mobile.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证验证码
     *
     * @param code
     * @return
     */
    public boolean isCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else if (code.length() == 6 || code.length() == 4) {  // 6位或4位
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog(String message) {
        // A single dialog is created on first use and reused after that. The back key can cancel
        // it, but a touch outside cannot. Each call updates the message and shows the dialog only
        // if it is hidden, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 取消ProgressDialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 查找Loading控件
     */
    protected void findLoading() {
        // The LoadingControl is created on first use, so hideLoading before any showLoading does
        // nothing.
        if (mControl == null) {
            mControl = new LoadingControl(this);
        }
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean isFullScreen) {
        findLoading();
        // A fresh Config carries only the full-screen flag into the loading view.
        mControl.showLoading(new Config().setIsFullScreen(isFullScreen));
    }

    public void hideLoading() {
        if (mControl != null) {
            mControl.hideLoading();
        }
    }

    /**
     * Hides the loading view only when the finished request's Config asked for loading. Requests
     * made with loading off therefore leave the loading view as it is.
     */
    protected void hideLoading(Config config) {
        if (config.isShowLoading()) {
            hideLoading();
        }
    }

    /**
     * 网络请求
     *
     * @param requestTag
     * @param url
     * @param method
     * @param clazz
     * @param params
     */
    public void requestData(String requestTag, String url, RM method, Class<? extends RequestBean> clazz, HashMap<String, String> params) {
        // This overload always shows the non-full-screen loading view; the boolean overload below
        // passes isTopUnclickable on as the full-screen flag.
        showLoading();
        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }
        RequestUtil.requestData(mRequest, requestTag, url, method, clazz, params, this);
    }

    public void requestData(String requestTag, String url, RM method, Class<? extends RequestBean> clazz, HashMap<String, String> params, boolean isTopUnclickable) {
        showLoading(isTopUnclickable);
        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }
        RequestUtil.requestData(mRequest, requestTag, url, method, clazz, params, this);
    }

    /**
     * 取消请求
     *
     * @param requestTag 请求标签
     */
    public void cancelRequest(String requestTag) {
        if (mRequest != null) {
            mRequest.cancelAll(requestTag);
        }
    }

    /**
     * 根据 url 取消请求
     *
     * @param url
     */
    public void cancelRequestByUrl(String url) {
        // A null url is only logged and nothing is cancelled.
        if (url == null) {
            LogUtil.e("dev-->", "BaseAty#cencelRequestByUrl(): 用于取消请求的 url 不能为空.");
        } else {
            if (mRequest != null) {
                mRequest.cancelAll(new RequestQueue.RequestFilter() {

                    @Override
                    public boolean apply(Request<?> request) {
                        // Matches by exact url string, so every request in the queue with that url
                        // is cancelled.
                        return url.equals(request.getUrl());
                    }
                });
            }
        }
    }

    public void requestDataWithoutLoading(String requestTag, String url, RM method, Class<? extends RequestBean> clazz, HashMap<String, String> params) {
        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }
        // The Config turns loading off, so the callbacks will not hide a loading view either.
        RequestUtil.requestData(mRequest, requestTag, url, method, clazz, params, this, new Config().setShowLoading(false));
    }

    /**
     * 网络请求
     *
     * @param requestTag 请求标签
     * @param url        请求url
     * @param method     请求方式
     * @param clazz      响应对应javabean
     * @param params     请求体
     * @param config     请求配置属性
     */
    public void requestData(String requestTag, String url, RM method, Class<? extends RequestBean> clazz, HashMap<String, String> params, Config config) {
        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }
        // The loading view is shown only when the config asks for it, using the config's own
        // full-screen setting.
        if (config.isShowLoading()) {
            showLoading(config.isFullScreen());
        }
        RequestUtil.requestData(mRequest, requestTag, url, method, clazz, params, this, config);
    }

    /**
     * 请求返回
     * callback
     *
     * @param baseBean 返回实体
     * @param config   请求配置属性
     */
    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        hideLoading(config);
    }

    /**
     * 请求返回
     * 请求错误时候调用
     *
     * @param baseBean 返回实体，若访问接口失败该项为空
     * @param config   请求配置属性
     */
    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        hideLoading(config);
        // Loading is hidden before the failure toast appears.
        dealWithFailResult(baseBean,config);
    }

    /**
     * 失败结果处理
     * @param baseBean
     * @return true——弹出了提示框，调用该方法的后续代码需要注意
     */
    protected boolean dealWithFailResult(RequestBean baseBean, Config config) {
        // A null bean means the call itself failed: the network-error toast is always shown and
        // true is returned. With a bean, the toast shows the bean's message, or the network-error
        // text if the message is empty, and appears only when config.isShowToast() is true; false
        // is returned either way.
        if (baseBean == null) {
            ToastUtil.getInstance().toast("网络异常,请检查网络");
            return true;
        } else {
            if (config.isShowToast()) {
                String msg = baseBean.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = "网络异常,请检查网络";
                }
                ToastUtil.getInstance().toast(msg);
            }
        }
        return false;
    }

    @Override
    public void requestTokenInvalid(String requestTag, Config config) {
        // Drivers get a one-button dialog, shown only while the activity is alive. Other users get
        // a two-button dialog to log in again or return to the home screen.
        if (LoginUtil.getIsDriver()) {
            if (!isAtyDestoryed) {
                AlertUtils.showConfirmDialog(this, "提示", "登录信息已失效，请重新登录。", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LoginUtil.jumpToLoginAty(BaseActivity.this);
                        AlertUtils.dismissDailog();
                    }
                });
            }
        } else {
            AlertUtils.showDialog2(this, "提示", "登录信息已失效，请重新登录。",
                    "重新登录", "回到主页", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LoginUtil.jumpToLoginAty(BaseActivity.this);
                            AlertUtils.dismissDailog();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LoginUtil.jumpToHomeAty(BaseActivity.this);
                            AlertUtils.dismissDailog();
                        }
                    });

            // This toast appears only when the request's config turned toasts off.
            if (!config.isShowToast()) {
                ToastUtil.getInstance().toast("您在其他地方已登录，请重新登录");
            }
        }
    }
}
