/*
 * Sends one Volley string request and reports its outcome to a RequestCallback. requestData drops
 * null-valued parameters, puts the rest in the url for GET or in the form for POST, adds the saved
 * token header and queues the request under requestTag; onResult parses the body with fastjson
 * into the caller's bean class and chooses the callbacks from errCode. A network error and a body
 * that does not parse both reach requestFail with a null bean.
 */
package com.cynemex.base.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley请求：GET参数拼在url上，POST为表单参数，登录token放在请求头"token"中。
 * 返回用fastjson解析成bean后回调；值为null的参数不发送。
 */
public class RequestUtil {

    private static final String TAG = "RequestUtil";

    /**
     * Uses a new Config, so the loading and toast flags are true.
     */
    public static void requestData(RequestQueue queue, String requestTag, String url, RM method,
                                   Class<? extends RequestBean> clazz, HashMap<String, String> params,
                                   RequestCallback callback) {
        requestData(queue, requestTag, url, method, clazz, params, callback, new Config());
    }

    public static void requestData(RequestQueue queue, final String requestTag, String url, RM method,
                                   final Class<? extends RequestBean> clazz, HashMap<String, String> params,
                                   final RequestCallback callback, final Config config) {
        // Copy holding only the non-null values; both the GET url and getParams read this copy,
        // and the caller's map is left as passed.
        final Map<String, String> sendParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) sendParams.put(entry.getKey(), entry.getValue());
            }
        }
        if (method == RM.GET) {
            // appendQueryParameter percent-encodes keys and values, so a value such as a&b stays
            // one parameter.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : sendParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        LogUtil.d(TAG, requestTag + " --- " + method + " " + url + " " + sendParams);

        StringRequest request = new StringRequest(method == RM.GET ? Request.Method.GET : Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onResult(requestTag, response, clazz, callback, config);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG, requestTag + " --- 请求失败：" + error);
                callback.requestFail(null, config);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return sendParams;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = SPUtil.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) headers.put("token", token);
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // 服务器未声明编码时按UTF-8解析
                String str = new String(response.data,
                        Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // 不重试，避免重复提交
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        request.setTag(requestTag);
        queue.add(request);
    }

    /**
     * errCode 0为成功；410、2000、3001为登录失效，先按失败回调再回调requestTokenInvalid
     */
    private static void onResult(String requestTag, String response, Class<? extends RequestBean> clazz,
                                 RequestCallback callback, Config config) {
        LogUtil.d(TAG, requestTag + " --- " + response);
        RequestBean bean = null;
        try {
            bean = JSON.parseObject(response, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, requestTag + " --- 解析失败：" + e);
        }
        // A body that parses to null or throws ends here, with requestFail and no bean.
        if (bean == null) {
            callback.requestFail(null, config);
            return;
        }
        bean.setRequestTag(requestTag);
        bean.beanJson = response;
        Integer errCode = bean.getErrCode();
        // A missing errCode is not success: null takes the failure path like any non-zero code.
        if (errCode != null && errCode == 0) {
            callback.requestSuccess(bean, config);
            return;
        }
        // Called before requestFail, so any change it makes to the bean is there when the callback
        // reads it.
        ServiceError.setErrorToastMsg(bean);
        callback.requestFail(bean, config);
        if (errCode != null && (errCode == 410 || errCode == 2000 || errCode == 3001)) {
            callback.requestTokenInvalid(requestTag, config);
        }
    }
}
