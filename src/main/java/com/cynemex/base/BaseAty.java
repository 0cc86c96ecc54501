/*
 * Base activity that the app's screens extend for a shared title bar, loading overlay, empty-state
 * view, fragment transactions and network requests. Requests go through one lazily created Volley
 * RequestQueue held in mRequest, which BaseFrg also borrows. Each requestData variant may show the
 * LoadingControl, then passes the queue and this activity, as RequestCallback, to RequestUtil.
 * Replies come back to requestSuccess, requestFail or requestTokenInvalid, which hide loading
 * according to the Config, toast failures and prompt a new login. onDestroy stops the queue and
 * marks the activity destroyed, so late token callbacks show no dialog.
 */
package com.cynemex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.loading.LoadingControl;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * RequestUtil reports replies straight to this activity through RequestCallback. The empty onClick
 * is there for subclasses to fill in.
 */
public class BaseAty extends FragmentActivity implements RequestCallback, OnClickListener {


    protected TextView tvTopRight;
    public TextView tvTitle;
    public ImageView imgTopLeft;
    public ImageView imgTopRight;


    /**
     * Debounce flag set by ifPressed() and cleared 400 ms later on the main thread.
     */
    private boolean ifPressed;
    /**
     * Created by the first requestData call here or in a BaseFrg, shared by every fragment of this
     * activity, and stopped in onDestroy.
     */
    protected RequestQueue mRequest;

    /**
     * Stays null until the first showLoading, which is why hideLoading checks it.
     */
    protected LoadingControl mControl;

    /**
     * Found by R.id.layEmpty on first use, or injected through setEmpty.
     */
    public View layEmpty;

    private View rightLayout;
    /**
     * Lets requestTokenInvalid, which may arrive after teardown, skip its dialogs.
     */
    private boolean isAtyDestoryed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView, because requesting a window feature after content
        // is added throws. Subclasses therefore call super.onCreate before inflating their layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        // These resume calls pair with the pause calls in onPause, so JPushInterface and
        // MobclickAgent see each visible period of the screen.
        JPushInterface.onResume(this);
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Set first, so any token callback delivered from now on skips its dialog.
        isAtyDestoryed = true;
        super.onDestroy();

        // The queue is null when no request was ever made. Stopping it halts its dispatchers, so
        // queued requests are not processed for a finished screen.
        if (mRequest != null) {
            mRequest.stop();
        }
    }


    /**
     * 隐藏输入法
     */
    public void hideInput() {
        // The soft keyboard can only be hidden through a focused view's window token, so with no
        // focus the call is skipped.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 寻找根layout
     */
    protected View getRootView() {
        View root = null;
        try {
            // The first child of the content frame is the layout given to setContentView. Any
            // exception is logged and null is returned, and getChildAt also yields null when no
            // layout was set.
            root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } catch (Exception e) {
            LogUtil.e("BaseAty --- 寻找根layout出错！");
        }
        return root;
    }


    /**
     * 查询Loading
     */
    protected void findLoading() {
        if (null == mControl) {
            mControl = new LoadingControl(this);
        }
    }

    public void showLoading() {
        showLoading(false);
    }

    /**
     * A fresh Config carries only the full-screen flag; showLoading() passes false.
     */
    public void showLoading(boolean isFullScreen) {
        findLoading();
        mControl.showLoading(new Config().setIsFullScreen(isFullScreen));
    }

    public void hideLoading() {
        if (null != mControl)
            mControl.hideLoading();
    }


    /**
     * 显示右上角
     *
     * @param strId
     */
    protected void showTopRight(int strId) {
        String str = getResources().getString(strId);
        showTopRight(str);
    }


    protected void showTopRight(String str) {
        // Looked up once and then cached, so the layout must contain R.id.tvTopRight or setText
        // throws.
        if (tvTopRight == null) {
            tvTopRight = (TextView) findViewById(R.id.tvTopRight);
        }
        tvTopRight.setText(str);
        tvTopRight.setVisibility(View.VISIBLE);
    }

    protected void hideTopRightLayout() {
        // R.id.rightLayout is looked up on every call rather than cached.
        findViewById(R.id.rightLayout).setVisibility(View.GONE);
    }


    protected void showTopRightImg(int resId) {
        if (imgTopRight == null) {
            imgTopRight = (ImageView) findViewById(R.id.imgTopRight);
        }
        imgTopRight.setImageResource(resId);
        imgTopRight.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右上角
     *
     * @param strId
     * @param isSelected
     */
    protected void showTopRight(int strId, boolean isSelected) {
        // The colour is set before the text and visibility, so the view's first appearance already
        // uses it.
        selectTopRight(isSelected);
        showTopRight(strId);
    }


    /**
     * 隐藏右上角
     */
    protected void hideTopRight() {
        // INVISIBLE keeps the view's space in the layout. Nothing happens if the view was never
        // looked up or is already hidden.
        if (null != tvTopRight && tvTopRight.getVisibility() == View.VISIBLE) {
            tvTopRight.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 显示抬头
     *
     * @param strId
     */
    protected void showTitle(int strId) {
        String str = getResources().getString(strId);
        showTitle(str);
    }


    protected void showTitle(String str) {
        if (tvTitle == null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
        }
        tvTitle.setText(str);
    }


    protected void selectTopLeft(boolean isSelected) {
        if (imgTopLeft == null) {
            imgTopLeft = (ImageView) findViewById(R.id.imgTopLeft);
        }
        imgTopLeft.setSelected(isSelected);
    }


    protected void selectTopRight(boolean isSelected) {
        if (tvTopRight == null) {
            tvTopRight = (TextView) findViewById(R.id.tvTopRight);
        }
        if (isSelected) {
            tvTopRight.setTextColor(getResources().getColor(R.color.sel_dark));
        } else {
            tvTopRight.setTextColor(getResources().getColor(R.color.sel_dark));
        }
    }

    /**
     * Default handler for the title bar's left button; topRightClick is left empty for subclasses.
     */
    public void topLeftClick(View v) {
        finish();
    }

    public void topRightClick(View v) {
    }


    /**
     * Shows the non-full-screen loading, creates the queue if needed and sends the request without
     * a Config, so RequestUtil's own default applies to the reply handling below.
     */
    public void requestData(String requestTag, String url, RM method,
                            Class<? extends RequestBean> bean,
                            HashMap<String, String> params) {

        showLoading();

        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }

        RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this);
    }

    /**
     * Same flow as the overload above, but the boolean becomes the loading overlay's full-screen
     * flag.
     */
    public void requestData(String requestTag, String url, RM method,
                            Class<? extends RequestBean> bean,
                            HashMap<String, String> params, boolean isTopUnclickable) {
        showLoading(isTopUnclickable);

        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }

        RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this);
    }


    public void cancelRequest(String requestTag) {
        if (mRequest != null) {
            // Volley cancels every queued or in-flight request carrying this tag, and cancelled
            // requests deliver no reply to the callbacks below.
            mRequest.cancelAll(requestTag);
        }
    }

    public void cancelRequestByUrl(final String url) {
        // A null url is logged and ignored, because the filter below calls url.equals.
        if (url == null) {
            LogUtil.e("bin-->", "BaseAty#cencelRequestByUrl(): 用于取消请求的 url 不能为空.");
            return;
        }
        if (mRequest != null) {
            mRequest.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Exact string match on each request's URL, so every request with that URL is
                    // cancelled whatever its tag.
                    return url.equals(request.getUrl());
                }
            });
        }
    }


    public void requestDataWithoutLoading(String requestTag, String url, RM method,
                                          Class<? extends RequestBean> bean, HashMap<String, String> params) {
        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }

        // Turning show-loading off also makes hideLoading(config) leave the overlay alone when the
        // reply arrives.
        RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this,
                new Config().setShowLoading(false));
    }


    public void requestData(String requestTag, String url, RM method,
                            Class<? extends RequestBean> bean,
                            HashMap<String, String> params, Config config) {
        if (mRequest == null) {
            mRequest = Volley.newRequestQueue(this);
        }
        // config must be non-null. Its loading flags decide both the showing here and the hiding
        // in requestSuccess and requestFail.
        if (config.isShowLoading()) {
            showLoading(config.isFullScreen());
        }
        RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this, config);
    }


    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // Subclasses that override this should call super so the overlay shown for the request is
        // removed.
        hideLoading(config);
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        hideLoading(config);

        dealWithFailResult(baseBean, config);
    }

    /**
     * A null bean counts as a network failure: it always shows the network toast, ignoring the
     * toast flag, and returns true. Otherwise it toasts the server message, or the network text
     * when that message is empty, only if config allows toasts, and returns false. Example: a bean
     * with an empty message and isShowToast true gives the network toast and returns false.
     */
    protected boolean dealWithFailResult(RequestBean baseBean, Config config) {
        boolean isNetworkError = false;

        if (baseBean == null) {
            ToastUtil.getInstance().toast("网络异常,请检查网络");
            isNetworkError = true;
        } else if (config.isShowToast()) {
            String msg = baseBean.getMessage();
            if (TextUtils.isEmpty(msg)) msg = "网络异常,请检查网络";

            ToastUtil.getInstance().toast(msg);
        }

        return isNetworkError;
    }

    @Override
    public void requestTokenInvalid(String requestTag, Config config) {

        // When LoginUtil reports a driver, a single-button confirm leads to login. Otherwise a
        // two-button dialog offers login or home. Both are skipped once the activity is destroyed,
        // since a dialog needs a live window.
        if (LoginUtil.getIsDriver()) {
            if (!isAtyDestoryed)
                AlertUtils.showConfirmDialog(this, "提示", "登录信息已失效，请重新登录。", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtil.jumpToLoginAty(BaseAty.this);
                        // Each button jumps first, then dismisses the dialog held by AlertUtils.
                        AlertUtils.dismissDailog();
                    }
                });
        } else if (!isAtyDestoryed) {
            AlertUtils.showDialog2(this, "提示", "登录信息已失效，请重新登录。", "重新登录", "回到主页",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtil.jumpToLoginAty(BaseAty.this);
                            AlertUtils.dismissDailog();
                        }
                    },
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtil.jumpToHomeAty(BaseAty.this);
                            AlertUtils.dismissDailog();
                        }
                    });

            // This extra toast appears only in the two-button case, and only when the request's
            // own toasts were turned off.
            if (!config.isShowToast()) toast("您在其他地方已登录，请重新登录");
        }
    }

    protected void hideLoading(Config config) {
        // Hides only when this request showed loading, so a silent request does not close an
        // overlay shown for another request.
        if (config.isShowLoading()) hideLoading();
    }


    protected void showEmpty(int strId) {
        String str = getResources().getString(strId);
        showEmpty(str);
    }


    protected void showEmpty(String str) {
        // Needs both R.id.layEmpty and R.id.tvEmpty in the activity layout. tvEmpty is looked up
        // from the whole activity on every call and is not cached.
        if (layEmpty == null) {
            layEmpty = findViewById(R.id.layEmpty);
        }
        TextView tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tvEmpty.setText(str);
        layEmpty.setVisibility(View.VISIBLE);
    }


    protected void showEmpty(int drawableId, int strId) {
        String str = getResources().getString(strId);
        showEmpty(drawableId, str);
    }


    protected void showEmpty(int drawableId, String str) {
        // The image is set first; the text and visibility are then handled by showEmpty(String).
        ImageView imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(drawableId);
        showEmpty(str);
    }

    /**
     * Later empty-state helpers then use this view instead of looking up R.id.layEmpty.
     */
    protected void setEmpty(View layEmpty) {
        this.layEmpty = layEmpty;
    }


    protected void setEmptyText(int strId) {
        String emptyText = getString(strId);
        setEmptyText(emptyText);
    }


    protected void setEmptyText(String emptyText) {
        // Unlike showEmpty(String), this looks for tvEmpty inside layEmpty and only logs a warning
        // when either view is missing.
        if (findEmpty()) {
            View tvEmpty = layEmpty.findViewById(R.id.tvEmpty);
            if (tvEmpty != null) {
                ((TextView) tvEmpty).setText(emptyText);
            } else {
                LogUtil.w("BaseAty --- 没有找到tvEmpty！");
            }
        }
    }


    protected void showEmpty() {
        if (findEmpty()) {
            layEmpty.setVisibility(View.VISIBLE);
        }
    }


    protected void hideEmpty() {
        if (findEmpty()) {
            layEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Finds and caches layEmpty lazily. It returns false with a warning when the layout has none,
     * so callers can skip instead of throwing.
     */
    protected boolean findEmpty() {
        if (layEmpty == null) {
            layEmpty = findViewById(R.id.layEmpty);
        }
        if (layEmpty != null) {
            return true;
        } else {
            LogUtil.w("BaseAty --- 没有找到layEmpty！");
            return false;
        }
    }


    /**
     * Same lookup as findEmpty, but it returns the view, or null after the same warning.
     */
    protected View getEmpty() {
        if (layEmpty == null) {
            layEmpty = findViewById(R.id.layEmpty);
        }

        if (layEmpty != null) {
            return layEmpty;
        } else {
            LogUtil.w("BaseAty --- 没有找到layEmpty！");
            return null;
        }
    }

    /**
     * The first call in a 400 ms window returns false and sets the flag, and later calls return
     * true until the Handler clears it. Example: taps at 0 ms and 200 ms give false then true, and
     * a tap at 450 ms gives false again. new Handler() binds to the calling thread's Looper, so
     * call this from the main thread.
     */
    protected boolean ifPressed() {
        if (ifPressed) {
            return true;
        } else {
            ifPressed = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ifPressed = false;
                }
            }, 400);

            return false;
        }
    }


    protected void toast(int strId) {
        toast(getString(strId));
    }


    protected void toast(final String str) {
        ToastUtil.getInstance().toast(str);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 点按两次退出程序
     */
    private long exitTime = 0;

    /**
     * For use from onKeyDown. A back press more than 2000 ms after the last hinted press shows the
     * hint and records the time, while one within 2000 ms finishes the activity. Example: presses
     * at 10000 and 11500 ms give the hint, then finish. Every back key-down returns true, so
     * default back handling is consumed; other keys return false.
     */
    protected boolean onKeyDownExit(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.press_again_exit,
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }


    /**
     * 添加子碎片
     *
     * @param containerViewId
     * @param fragment
     * @param tag
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        // commit is applied asynchronously. It throws if state was already saved, and that
        // exception is not caught here, whereas hideFragment and showFragment catch it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.commit();
    }


    /**
     * 隐藏子碎片
     *
     * @param fragment
     */
    protected void hideFragment(Fragment fragment) {
        // Exceptions, such as a commit after the state was saved, are logged and swallowed, and
        // the fragment's visibility stays unchanged.
        try {
            FragmentManager fm = getSupportFragmentManager();
            // 获取事务对象FragmentTransaction(V4)
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commit();
        } catch (Exception e) {
            LogUtil.e("BaseAty --- hideFragment()出现异常！");
        }
    }


    /**
     * 显示子碎片
     *
     * @param fragment
     */
    protected void showFragment(Fragment fragment) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // 获取事务对象FragmentTransaction(V4)
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(fragment);
            ft.commit();
        } catch (Exception e) {
            LogUtil.e("BaseAty --- showFragment()出现异常！");
        }
    }


    protected void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the fragments currently in the container before adding this one, and
        // nothing is put on the back stack.
        ft.replace(containerViewId, fragment, tag);
        ft.commit();
    }


    /**
     * 上传文件
     *
     * @param uploadURL
     * @param params
     * @param files
     * @param listener
     */
    public void uploadFiles(String uploadURL, Map<String, String> params,
                            FormFile[] files, HttpRequester.OnRequestListener listener) {
        // Upload progress and results go to the listener rather than to the RequestCallback
        // methods.
        HttpRequester instanse = HttpRequester.getInstanse(this);
        instanse.startUpload(uploadURL, params, files, listener);
    }


    public void goActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }


    public void goActivity(Class<?> cls, Serializable serializable) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Receiving screens must read the object under the key INTENT_OBJ with
        // getSerializableExtra.
        intent.putExtra("INTENT_OBJ", serializable);
        startActivity(intent);
    }
}
