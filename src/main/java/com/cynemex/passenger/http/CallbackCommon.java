/*
 * Retrofit callback that closes an optional loading dialog and routes each response to an
 * OnHttpResultListener by outcome. A body whose isSucceed is true goes to onResponseSucceed. A
 * failed result goes to onResponseError; if that returns false and automatic handling is on,
 * doFailure shows the server message, or for codes 410 and 2000 clears the stored token and offers
 * a jump to login. Null bodies and non-2xx responses reach onResponseError with null and get no
 * default handling. Transport failures show a network toast when a context is set, then reach the
 * listener's onFailure.
 */
package com.cynemex.passenger.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.http.bean.HttpResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 题目：网络请求的自定义回调，封装了通用的操作
 */

public class CallbackCommon<T extends HttpResult> implements Callback<T> {

    private Context context = null;
    private ProgressDialog progressDialog = null;
    /**
     * When false, failed results that the listener declines to handle get no dialog at all.
     */
    private boolean isAutoDoFailure = true;
    private OnHttpResultListener<T> onHttpResultListener = null;

    public CallbackCommon(Context context) {
        this(context, null);
    }

    public CallbackCommon(Context context, String dialogMessage) {
        this(context, dialogMessage, true);
    }

    /**
     * A non-empty dialogMessage shows the dialog at construction time, so create the callback
     * right before enqueueing the call; a null or empty message shows none.
     */
    public CallbackCommon(Context context, String dialogMessage, boolean isAutoDoFailure) {
        this.context = context;
        if (!TextUtils.isEmpty(dialogMessage)) {
            showProgressDialog(dialogMessage);
        }
        this.isAutoDoFailure = isAutoDoFailure;
    }

    /**
     * 显示加载中的ProgressDialog
     *
     * @param message
     */
    private void showProgressDialog(String message) {
        if (context != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCanceledOnTouchOutside(false);
                // The back button can close the dialog but outside touches cannot; closing it only
                // hides it and leaves the request running.
                progressDialog.setCancelable(true);
            }
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }
    }

    /**
     * 隐藏加载中的ProgressDialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Dismissed first so the dialog closes on every outcome, even when no listener has been
        // set.
        dismissProgressDialog();
        if (onHttpResultListener != null) {
            if (response.isSuccessful()) {
                T result = response.body();
                if (result != null) {
                    if (result.isSucceed()) {//请求成功
                        onHttpResultListener.onResponseSucceed(call, result);
                    } else {//请求错误
                        if (!onHttpResultListener.onResponseError(call, result)) {
                            doFailure(result);//默认处理
                        }
                    }
                } else {
                    //数据为空
                    onHttpResultListener.onResponseError(call, null);
                }
            } else {
                //请求错误
                onHttpResultListener.onResponseError(call, null);
            }

        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgressDialog();
        toastError();//默认处理
        if (onHttpResultListener != null) {
            onHttpResultListener.onFailure(call, t);
        }
    }

    /**
     * 请求失败的默认处理
     */
    private void doFailure(T result) {
        if (isAutoDoFailure) {
            // Both null checks are needed because the switch unboxes getErrCode; a result missing
            // either value gets no dialog.
            if (result.getStatus() != null && result.getErrCode() != null) {
                if (context != null) {
                    switch (result.getErrCode()) {
                        default:
                            AlertUtils.showConfirmDialog(context, "提示", result.getMessage(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertUtils.dismissDailog();
                                }
                            });
                            break;
                        // Codes 410 and 2000 clear the saved token before the dialog appears, so
                        // the session is gone even if the user never taps it.
                        case 410:
                        case 2000:
                            //TOKEN失效
                            //清空本地保存的用户信息
                            SPUtil.getInstance().clearToken();
                            AlertUtils.showConfirmDialog(context, "提示", "登录信息已失效，请重新登录。", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginUtil.jumpToLoginAty(context);
                                    AlertUtils.dismissDailog();
                                }
                            });
                            break;
                    }
                }
            }
        }
    }

    /**
     * 网络请求失败的默认处理
     */
    private void toastError() {
        if (context != null) {
            Toast.makeText(context, "请检查网络状态", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置OnHttpResultListener
     *
     * @param onHttpResultListener
     */
    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

}
