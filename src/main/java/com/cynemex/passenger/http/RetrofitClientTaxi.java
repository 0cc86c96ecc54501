/*
 * The entry point for a group of endpoints under ApiService.BASE_URL. One lazily created instance
 * owns an OkHttp client with 20-second connect, write and read timeouts and basic logging, plus a
 * Retrofit ApiService that parses JSON with Gson. Each public method wraps the caller's listener
 * in a new CallbackCommon built on the caller's context, builds the call from the HttpRequest, and
 * enqueues it. The method returns at once, and the listener later receives the parsed HttpResult.
 * The write calls and the QR code call also give CallbackCommon the waiting text.
 */
package com.cynemex.passenger.http;

import android.content.Context;

import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.advertising.GetNewAdvertisementBean;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.http.bean.emergency.GetEmergencyContactListBean;
import com.cynemex.passenger.http.bean.scan.GetPassengerRmQRCodeBean;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.advertising.GetNewAdvertisementRequestBean;
import com.cynemex.passenger.http.request_bean.emergency.AddEmergencyContactRequestBean;
import com.cynemex.passenger.http.request_bean.emergency.DeleteEmergencyContactRequestBean;
import com.cynemex.passenger.http.request_bean.emergency.EditEmergencyContactRequestBean;
import com.cynemex.passenger.http.request_bean.emergency.GetEmergencyContactListRequestBean;
import com.cynemex.passenger.http.request_bean.scan.BindingRecommendRequestBean;
import com.cynemex.passenger.http.request_bean.scan.GetPassengerRmQRCodeRequestBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 出租车端接口（ApiService.BASE_URL）的 Retrofit 单例，每个方法异步请求，结果回调给 OnHttpResultListener
 */
public class RetrofitClientTaxi {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RetrofitClientTaxi retrofitClientTaxi;
    private ApiService apiService;
    //超时时间
    private static final int DEFAULT_TIMEOUT = 20;

    public static RetrofitClientTaxi getInstance() {
        if (null == retrofitClientTaxi) {
            retrofitClientTaxi = new RetrofitClientTaxi();
        }
        return retrofitClientTaxi;
    }

    private RetrofitClientTaxi() {
        // Network-level logging at BASIC records the request line and the response code but not
        // the bodies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Gson maps each JSON response onto the HttpResult type declared by the matching
        // ApiService method.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiService.BASE_URL)
                .build();
        // Retrofit generates the ApiService implementation from the interface's annotations.
        apiService = retrofit.create(ApiService.class);
    }

    //首页菜单显示
    public void GetMenuDisplayList(Context context, OnHttpResultListener<HttpResult<GetMenuDisplayListBean>> onHttpResultListener) {
        // Built without a waiting text, since this is a read.
        CallbackCommon<HttpResult<GetMenuDisplayListBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // This call takes no token and no parameters; enqueue runs it asynchronously and delivers
        // the response or failure to CallbackCommon.
        apiService.GetMenuDisplayList().enqueue(callbackCommon);
    }

    //广告、公告
    public void GetNewAdvertisement(Context context, HttpRequest<GetNewAdvertisementRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetNewAdvertisementBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetNewAdvertisementBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the request bean's parameters, without the token.
        apiService.GetNewAdvertisement(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //绑定推荐关系
    public void BindingRecommend(Context context, HttpRequest<BindingRecommendRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        // A write call, so the waiting text is passed along.
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // The token and the parameter map are sent separately, both taken from the HttpRequest
        // that wraps the request bean.
        apiService.BindingRecommend(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //紧急联系人列表
    public void GetEmergencyContactList(Context context, HttpRequest<GetEmergencyContactListRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetEmergencyContactListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetEmergencyContactListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Only the token is sent; the request bean's parameters are not.
        apiService.GetEmergencyContactList(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //添加紧急联系人
    public void AddEmergencyContact(Context context, HttpRequest<AddEmergencyContactRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Same pattern as BindingRecommend: a waiting text, then the token plus the parameters.
        apiService.AddEmergencyContact(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //修改紧急联系人
    public void EditEmergencyContact(Context context, HttpRequest<EditEmergencyContactRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // The parameters must include the contact id so the server knows which entry to change.
        apiService.EditEmergencyContact(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //删除紧急联系人
    public void DeleteEmergencyContact(Context context, HttpRequest<DeleteEmergencyContactRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // The parameters carry the id of the contact to delete.
        apiService.DeleteEmergencyContact(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //推荐二维码
    public void GetPassengerRmQRCode(Context context, HttpRequest<GetPassengerRmQRCodeRequestBean> httpRequest, OnHttpResultListener<HttpResult<GetPassengerRmQRCodeBean>> onHttpResultListener) {
        // Shows the waiting text even though this call is a read.
        CallbackCommon<HttpResult<GetPassengerRmQRCodeBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Only the token is sent.
        apiService.GetPassengerRmQRCode(httpRequest.getToken()).enqueue(callbackCommon);
    }
}
