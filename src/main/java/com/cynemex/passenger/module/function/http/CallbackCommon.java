/*
 * Turns each Retrofit reply into an HttpResult outcome and passes it to a single
 * OnHttpResultListener as either a success or a failure. A constructor given a message shows a
 * progress dialog, and both Retrofit callbacks close it first. The parsed body is checked with
 * isSucceed(). If the body is null, the error body is parsed with Gson and checked the same way.
 * Failed results go through doFailure, which shows a toast or dialog chosen by status code unless
 * automatic handling was turned off, and then reach the listener. Set the listener with
 * setOnHttpResultListener before the reply arrives, or onResponse only closes the dialog.
 */
package com.cynemex.passenger.module.function.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.module.customizationbus.me.CBIdentityActivity;
import com.cynemex.passenger.module.function.module.rentcart.me.RCIdentificationActivity;
import com.cynemex.passenger.module.function.module.rentcart.order.RCOrderConfirmActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 封装retrofit回调的类，实现了retrofit的Callback，做了自定义操作<br>
 * 重写$onResponse$ $onFailure$ 两个方法，用于响应正常的回调，和连接失败的回调。<br>
 * 处理结果通过#$OnHttpResultListener$#反馈。
 * @param <T> 数据类型
 */
public class CallbackCommon<T extends HttpResult> implements Callback<T> {

    /**
     * 回调共通的上下文
     */
    private Context context = null;
    /**
     * 进度弹窗
     */
    private ProgressDialog progressDialog = null;

    /**
     * 是否自动处理失败的返回
     */
    private boolean isAutoDoFailure = true;

    /**
     * Receives every outcome. While it is null, onResponse only dismisses the dialog, but
     * onFailure still shows the network toast.
     */
    private OnHttpResultListener<T> onHttpResultListener = null;

    /**
     * Passes a null message, so no progress dialog is shown and failures are handled
     * automatically.
     */
    public CallbackCommon(Context c) {
        this(c, null);
    }

    /**
     * When msg is null or empty, no dialog is shown; otherwise it appears immediately, before the
     * request is even sent.
     */
    public CallbackCommon(Context c, String msg) {
        this(c, msg, true);
    }

    /**
     * The context is kept for every later toast, dialog and activity start. Passing false makes
     * doFailure return at once, so only the listener sees failed results.
     */
    public CallbackCommon(Context c, String msg, boolean isAutoDoFailure) {
        context = c;
        if (!TextUtils.isEmpty(msg)) {
            showProgressDialog(msg);
        }
        this.isAutoDoFailure = isAutoDoFailure;
    }

    /**
     * 显示等待请求的加载动画
     */
    public void showProgressDialog(String msg) {
        // The dialog is created once and reused, so a later call only replaces the message. The
        // back key can close it, but a touch outside cannot.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(msg);
        // The check stops show() from being called again on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载动画
     */
    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden, so both callbacks
        // can call it freely.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The dialog is dismissed first so that it closes in every outcome, including when no
        // listener is set.
        dismissProgressDialog();
        if (onHttpResultListener != null) {
            // body()获得的是正常情况返回的JSON
            T result = response.body();
            // Retrofit fills body() only for successful HTTP codes. A success code with a null
            // body falls to the else branch, where errorBody() is null and the bytes() call
            // throws, ending in the outer catch.
            if (result != null) {
                // A reply with a success code can still be a failure at the application level,
                // decided only by isSucceed().
                if (result.isSucceed()) {
                    onHttpResultListener.onResponse(call, result);
                } else {
                    // doFailure runs before the listener, so the prompt is shown whatever the
                    // listener does.
                    doFailure(result);
                    onHttpResultListener.onFailure(call, result, null);
                }
            } else {
                // errorBody()获得的是异常情况返回的JSON
                try {
                    // bytes() reads the whole error stream at once, and the stream can only be
                    // consumed once.
                    String errorBody = new String(response.errorBody().bytes());
                    // 将异常情况返回的JSON解析为HttpResult
                    TypeToken typeToken = new TypeToken<HttpResult<?>>() {
                    };
                    // Parses into HttpResult with an unknown data type, so only the shared status
                    // and message fields are relied on.
                    HttpResult<?> errorResult = new Gson().fromJson(errorBody, typeToken.getType());
                    if (errorResult != null) {
                        // Raw casts let this generic result reach a listener typed for T. Any
                        // exception thrown inside, including one from the listener itself, is
                        // caught and reported as a null-result failure plus the network toast.
                        try {
                            if (errorResult.isSucceed()) {
                                ((OnHttpResultListener) onHttpResultListener).onResponse(call, errorResult);
                            } else {
                                doFailure((T) errorResult);
                                ((OnHttpResultListener) onHttpResultListener).onFailure(call, errorResult, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onHttpResultListener.onFailure(call, null, null);
                            toastError();
                        }
                    } else {
                        // An error body that parses to null gives no status to act on, so it is
                        // treated like a network error.
                        onHttpResultListener.onFailure(call, null, null);
                        toastError();
                    }
                } catch (Exception e) {
                    // Malformed JSON, a null error body or an I/O error while reading all end here
                    // as a null-result failure with the toast.
                    e.printStackTrace();
                    onHttpResultListener.onFailure(call, null, null);
                    toastError();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Called on connection-level failures. The toast shows even without a listener, and the
        // listener receives the Throwable with a null result.
        dismissProgressDialog();
        toastError();
        if (onHttpResultListener != null) {
            onHttpResultListener.onFailure(call, null, t);
        }
    }

    /**
     * Picks a user prompt from result.getStatus(). For example, status -1 shows a dialog with the
     * server message, and its confirm button calls LoginUtil.jumpToLoginAty. Any status with no
     * case of its own gets a short toast of the message.
     */
    private void doFailure(final T result) {
        if (!isAutoDoFailure) {
            return;
        }
        switch (result.getStatus()) {
            // Status -2 only toasts the server message.
            case -2:
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case -1:
                AlertDialog.Builder builder_login = new AlertDialog.Builder(context);
                builder_login.setTitle("提示");
                builder_login.setMessage(result.getMsg());
                builder_login.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LoginUtil.jumpToLoginAty(context);
                    }
                });
                builder_login.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder_login.show();
                break;
            // Status 2 opens RCIdentificationActivity on confirm. The dismiss listener runs after
            // either button or the back key, so an RCOrderConfirmActivity context is finished in
            // every case.
            case 2:
                AlertDialog.Builder builder_identification = new AlertDialog.Builder(context);
                builder_identification.setTitle("提示");
                builder_identification.setMessage(result.getMsg());
                builder_identification.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RCIdentificationActivity.startActivity(context);
                    }
                });
                builder_identification.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder_identification.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (context instanceof RCOrderConfirmActivity) {
                            ((RCOrderConfirmActivity) context).finish();
                        }
                    }
                });
                builder_identification.show();
                break;
            // Statuses 3 and 4 only show the message; both buttons and the dismissal just close
            // the dialog.
            case 3:
                AlertDialog.Builder builder_city = new AlertDialog.Builder(context);
                builder_city.setTitle("提示");
                builder_city.setMessage(result.getMsg());
                builder_city.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder_city.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder_city.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                builder_city.show();
                break;
            case 4:
                AlertDialog.Builder builder_location = new AlertDialog.Builder(context);
                builder_location.setTitle("提示");
                builder_location.setMessage(result.getMsg());
                builder_location.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder_location.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder_location.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                builder_location.show();
                break;
            // Status 5 shows nothing at all, but the listener's onFailure is still called
            // afterwards.
            case 5:

                break;
            // Status 6 opens CBIdentityActivity on confirm; the null negative listener simply
            // closes the dialog.
            case 6:
                AlertDialog.Builder builder_cb_identification = new AlertDialog.Builder(context);
                builder_cb_identification.setTitle("提示");
                builder_cb_identification.setMessage(result.getMsg());
                builder_cb_identification.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CBIdentityActivity.startActivity(context);
                    }
                });
                builder_cb_identification.setNegativeButton("取消", null);
                builder_cb_identification.show();
                break;
            default:
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shows one fixed message asking the user to check the network state, used for every transport
     * or parse error.
     */
    private void toastError() {
        Toast.makeText(context, "请检查网络状态", Toast.LENGTH_SHORT).show();
    }


    /**
     * Stores the listener for later callbacks. It should be set right after construction, because
     * the reply may arrive on the main thread soon after the call is enqueued.
     */
    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }
}
