/*
 * Wraps one Retrofit-generated ApiService behind a shared instance and exposes one method per
 * server call. Each method builds a CallbackCommon bound to the caller's Context, attaches the
 * caller's OnHttpResultListener to it and enqueues the matching ApiService call. Enqueuing returns
 * at once, so no method returns data; results reach the caller only through the listener. The
 * constructor sets up OkHttp with 20-second timeouts and basic logging, and Gson to parse response
 * JSON into HttpResult-wrapped beans. Depending on the endpoint, the request sends the
 * HttpRequest's token, its request parameters, both or neither.
 */
package com.cynemex.passenger.module.function.http;

import android.content.Context;

import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.adinfo.GetAdInfoListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetBusinessTimeListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelDetailBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarPriceListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarTypeListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCashModelListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCityScopeBean;
import com.cynemex.passenger.module.function.http.bean.car.GetStoreScopeBean;
import com.cynemex.passenger.module.function.http.bean.card.BuyCardPayListBean;
import com.cynemex.passenger.module.function.http.bean.card.CardExampleListBean;
import com.cynemex.passenger.module.function.http.bean.card.CardListBean;
import com.cynemex.passenger.module.function.http.bean.city.GetCityListBean;
import com.cynemex.passenger.module.function.http.bean.coupon.CouponExampleListBean;
import com.cynemex.passenger.module.function.http.bean.coupon.CouponListBean;
import com.cynemex.passenger.module.function.http.bean.order.CreateOrderBean;
import com.cynemex.passenger.module.function.http.bean.order.GetOrderDetailBean;
import com.cynemex.passenger.module.function.http.bean.order.GetOrderListBean;
import com.cynemex.passenger.module.function.http.bean.passengerdetail.SearchMyDetailBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetChildOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetClassRunDateBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLineDetailBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLinesBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetMoneyBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetOrderDetailByQrCodeBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetOrdersBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetSupportCityBean;
import com.cynemex.passenger.module.function.http.bean.passengernotify.SearchPassengerNotifyBean;
import com.cynemex.passenger.module.function.http.bean.passengerorder.CreatePassengerOrderBean;
import com.cynemex.passenger.module.function.http.bean.store.GetNearStoreBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreDetailBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreDistrictListBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreListBean;
import com.cynemex.passenger.module.function.http.bean.ticket.CheckBean;
import com.cynemex.passenger.module.function.http.bean.user.DoUploadImageBean;
import com.cynemex.passenger.module.function.http.bean.user.GetUserInfoBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetBusinessTimeListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCashModelListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCityScopeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetNearStoreRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetStoreScopeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.VerifyServeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.VerifyStoreServeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.card.BuyCardPayListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.card.CardExampleListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.coupon.CouponExampleListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.coupon.CouponListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.coupon.GetCouponExampleRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.order.CreateOrderRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.order.DoCancelRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.order.GetOrderDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.order.GetOrderListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerdetail.ComplateUserRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerdetail.LineCollectRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerdetail.SearchMyDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetChildOrdersRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetClassRunDateRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetLineDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetLinesRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetMoneyRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetOrderDetailByQrCodeRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetOrdersRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengernotify.SearchPassengerNotifyRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerorder.CreatePassengerOrderRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerpay.PassengerCardPayRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerpay.RefundRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreDistrictListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.suggestion.SaveSuggestionRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.ticket.CheckRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.user.DoCompleteRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.user.GetUserInfoRequestBean;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps no per-request state. Its only instance field is the ApiService, so one instance serves
 * every call from any screen, and each call's listener lives in that call's own CallbackCommon.
 */
public class RetrofitClient {
    /**
     * Shared instance read by getInstance. It stays null until init runs or getInstance is first
     * called.
     */
    private static RetrofitClient retrofitClient;
    /**
     * Assigned once in the constructor and never reassigned, so every wrapper method of an
     * instance sends through the same OkHttp client, timeouts and Gson converter.
     */
    private ApiService apiService;
    //超时时间
    private static final int DEFAULT_TIMEOUT = 20;

    /**
     * Always builds a new client, even when one already exists. Code that kept the previous
     * instance or its ApiService goes on using the old one, while later getInstance calls return
     * the new one.
     */
    public static void init() {
        retrofitClient = new RetrofitClient();
    }

    /**
     * Creates the instance lazily on first access, so callers need not call init first. After
     * that, every call returns the same object until init is called again.
     */
    public static RetrofitClient getInstance() {
        if (null == retrofitClient) {
            init();
        }
        return retrofitClient;
    }

    /**
     * Returns the raw Retrofit service for calls not wrapped here. Such calls skip CallbackCommon
     * entirely, so the caller must enqueue or execute them with its own callback.
     */
    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Private, so instances only come from init. It only sets up the network stack and sends no
     * request.
     */
    private RetrofitClient() {
        // The 20-second limit is set separately for connecting, writing and reading; each applies
        // to its own phase, not to the whole call. BASIC logging records the request line and the
        // response status and size, not headers or bodies. As a network interceptor it sees each
        // request as actually sent, including redirects.
        OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Gson turns each JSON response body into the generic HttpResult type declared on the
        // ApiService method; a body that does not match that type ends in the call's failure path.
        // The base URL ends with a slash, which Retrofit needs so that relative endpoint paths
        // resolve under the api directory.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://bus.example/user/api/")
                .build();
        // Retrofit builds the ApiService implementation from the annotated interface. It checks
        // each interface method when that method is first used, so a bad annotation shows up on
        // the first call, not here.
        apiService = retrofit.create(ApiService.class);
    }

    //获取分钟单价
    public void GetCashModelList(Context context, HttpRequest<GetCashModelListRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetCashModelListBean>>> onHttpResultListener) {
        // A new CallbackCommon is made per call because it carries this call's listener; sharing
        // one across calls would deliver results to the wrong listener. This call uses the
        // Context-only constructor, with no wait message.
        CallbackCommon<HttpResult<List<GetCashModelListBean>>> callbackCommon = new CallbackCommon<>(context);
        // The listener is attached before enqueue, so it is in place before any response or
        // failure can be delivered.
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the request parameters and no token, so the call does not carry the user's
        // identity.
        apiService.GetCashModelList(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //城市列表
    public void GetCityList(Context context, OnHttpResultListener<HttpResult<List<GetCityListBean>>> onHttpResultListener) {
        // Takes no HttpRequest at all. The ApiService method has no arguments, so every call asks
        // for the same city list.
        CallbackCommon<HttpResult<List<GetCityListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.GetCityList().enqueue(callbackCommon);
    }

    //门店区域列表
    public void GetStoreDistrictList(Context context, HttpRequest<GetStoreDistrictListRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetStoreDistrictListBean>>> onHttpResultListener) {
        // Passes a wait message string along with the Context. It is the same string used by every
        // other call here that passes one, except the image upload.
        CallbackCommon<HttpResult<List<GetStoreDistrictListBean>>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.GetStoreDistrictList(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //门店列表
    public void GetStoreList(Context context, HttpRequest<GetStoreListRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetStoreListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetStoreListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only and no token, like the other store lookups here.
        apiService.GetStoreList(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //门店详情
    public void GetStoreDetail(Context context, HttpRequest<GetStoreDetailRequestBean> httpRequest, OnHttpResultListener<HttpResult<GetStoreDetailBean>> onHttpResultListener) {
        // Store detail is the only store call here that passes the wait message; the list call
        // above uses the Context-only constructor.
        CallbackCommon<HttpResult<GetStoreDetailBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.GetStoreDetail(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //车型列表
    public void GetCarModelList(Context context, HttpRequest<GetCarModelListRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetCarModelListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetCarModelListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the request parameters; car model lookups here never send a token.
        apiService.GetCarModelList(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //车型价格列表
    public void GetCarPriceList(Context context, OnHttpResultListener<HttpResult<List<GetCarPriceListBean>>> onHttpResultListener) {
        // Like GetCarTypeList below, it takes no request and calls a no-argument service method,
        // but it still passes the wait message.
        CallbackCommon<HttpResult<List<GetCarPriceListBean>>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.GetCarPriceList().enqueue(callbackCommon);
    }

    //车辆类型列表
    public void GetCarTypeList(Context context, OnHttpResultListener<HttpResult<List<GetCarTypeListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetCarTypeListBean>>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // No parameters and no token, so the result depends only on the server.
        apiService.GetCarTypeList().enqueue(callbackCommon);
    }

    //附近门店
    public void GetNearStore(Context context, HttpRequest<GetNearStoreRequestBean> httpRequest, OnHttpResultListener<HttpResult<GetNearStoreBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetNearStoreBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only. The result is a single bean, not a list, unlike the store list calls.
        apiService.GetNearStore(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //车型详情
    public void GetCarModelDetail(Context context, HttpRequest<GetCarModelDetailRequestBean> httpRequest,
                                  OnHttpResultListener<HttpResult<GetCarModelDetailBean>> onHttpResultListener) {
        // Passes the wait message; the detail result is a single bean rather than a list.
        CallbackCommon<HttpResult<GetCarModelDetailBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.GetCarModelDetail(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //订单列表
    public void GetOrderList(Context context, HttpRequest<GetOrderListRequestBean> httpRequest, OnHttpResultListener<HttpResult<List<GetOrderListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetOrderListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // First call here to send the token next to the parameters. Both come from the same
        // HttpRequest, and the token goes to ApiService as a separate argument from the
        // parameters.
        apiService.GetOrderList(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //营业时间
    public void GetBusinessTimeList(Context context, HttpRequest<GetBusinessTimeListRequestBean> httpRequest,
                                    OnHttpResultListener<HttpResult<GetBusinessTimeListBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetBusinessTimeListBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only. The result is one bean, not a list.
        apiService.GetBusinessTimeList(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //创建订单
    public void CreateOrder(Context context, HttpRequest<CreateOrderRequestBean> httpRequest, OnHttpResultListener<HttpResult<CreateOrderBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<CreateOrderBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends token plus parameters and passes the wait message. A new CallbackCommon per call
        // means two quick taps enqueue two separate orders, each with its own listener.
        apiService.CreateOrder(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //获取订单详情
    public void GetOrderDetail(Context context, HttpRequest<GetOrderDetailRequestBean> httpRequest, OnHttpResultListener<HttpResult<GetOrderDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderDetailBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters. The detail result is a single bean.
        apiService.GetOrderDetail(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //取消订单
    public void DoCancel(Context context, HttpRequest<DoCancelRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters. The result type is HttpResult of Object, so the listener receives
        // no typed payload.
        apiService.DoCancel(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //获取用户信息
    public void GetUserInfo(Context context, HttpRequest<GetUserInfoRequestBean> httpRequest, OnHttpResultListener<HttpResult<GetUserInfoBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetUserInfoBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the token. The HttpRequest's request parameters are not read, so the token
        // alone selects whose information comes back.
        apiService.GetUserInfo(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //上传图片
    public void DoUploadImage(Context context, String token, File file, OnHttpResultListener<HttpResult<DoUploadImageBean>> onHttpResultListener) {
        // Wraps the file as a request body that OkHttp reads from disk when the request is
        // written. The file is not read into memory here, so it must still exist and be readable
        // when the request actually goes out.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name "uploadfile" is the form field the server reads. file.getName() supplies
        // only the bare file name, without its directory, as the filename the server sees.
        MultipartBody.Part uploadfile = MultipartBody.Part.createFormData("uploadfile", file.getName(), requestBody);
        // Passes an upload-specific message instead of the shared wait message; it is the only
        // call here that does.
        CallbackCommon<HttpResult<DoUploadImageBean>> callbackCommon = new CallbackCommon<>(context, "上传图片...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // The token arrives as a plain String argument rather than through an HttpRequest. This is
        // the only method here whose signature takes the token directly.
        apiService.DoUploadImage(token, uploadfile).enqueue(callbackCommon);
    }

    //完善资料
    public void DoComplete(Context context, HttpRequest<DoCompleteRequestBean> httpRequest,
                           OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters and the wait message; the result carries no typed payload.
        apiService.DoComplete(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //广告信息
    public void GetAdInfoList(Context context, OnHttpResultListener<HttpResult<List<GetAdInfoListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetAdInfoListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // No request and no token, so every call fetches the same ad list.
        apiService.GetAdInfoList().enqueue(callbackCommon);
    }

    //保存客户意见反馈
    public void SaveSuggestion(Context context, HttpRequest<SaveSuggestionRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, but with the Context-only constructor and no wait message.
        apiService.SaveSuggestion(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //验证服务
    public void VerifyServe(Context context, HttpRequest<VerifyServeRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends parameters without a token, so this check is not tied to a signed-in user. The
        // result carries no typed payload, so the listener relies on HttpResult's own fields.
        apiService.VerifyServe(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //当前城市是否在服务范围内
    public void GetCityScope(Context context, HttpRequest<GetCityScopeRequestBean> httpRequest,
                             OnHttpResultListener<HttpResult<List<GetCityScopeBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetCityScopeBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only. It returns a list of beans; it does not return a yes-or-no value.
        apiService.GetCityScope(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //当前地址是否在门店服务范围内
    public void GetStoreScope(Context context, HttpRequest<GetStoreScopeRequestBean> httpRequest,
                              OnHttpResultListener<HttpResult<List<GetStoreScopeBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetStoreScopeBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Same shape as GetCityScope: parameters only, list result, no wait message.
        apiService.GetStoreScope(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //验证门店服务
    public void VerifyStoreServe(Context context, HttpRequest<VerifyStoreServeRequestBean> httpRequest,
                                 OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only, with the wait message; the typed payload is Object.
        apiService.VerifyStoreServe(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //支持的城市
    public void GetSupportCity(Context context,
                               OnHttpResultListener<HttpResult<List<GetSupportCityBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetSupportCityBean>>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Takes no request and passes the wait message, so the user waits for this list.
        apiService.GetSupportCity().enqueue(callbackCommon);
    }

    //线路列表
    public void GetLines(Context context, HttpRequest<GetLinesRequestBean> httpRequest,
                         OnHttpResultListener<HttpResult<List<GetLinesBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetLinesBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only; the list result needs no token.
        apiService.GetLines(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //获取某条路线的详细信息
    public void GetLineDetail(Context context, HttpRequest<GetLineDetailRequestBean> httpRequest,
                              OnHttpResultListener<HttpResult<GetLineDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetLineDetailBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only and a single detail bean; it passes the wait message.
        apiService.GetLineDetail(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //从服务器获取开班日期
    public void GetClassRunDate(Context context, HttpRequest<GetClassRunDateRequestBean> httpRequest,
                                OnHttpResultListener<HttpResult<GetClassRunDateBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetClassRunDateBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only. The result is one bean holding the run dates, not a list.
        apiService.GetClassRunDate(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //获取订单列表
    public void GetOrders(Context context, HttpRequest<GetOrdersRequestBean> httpRequest,
                          OnHttpResultListener<HttpResult<List<GetOrdersBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetOrdersBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, so the server can limit the list to the caller's orders.
        apiService.GetOrders(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //获取子订单列表
    public void GetChildOrders(Context context, HttpRequest<GetChildOrdersRequestBean> httpRequest,
                               OnHttpResultListener<HttpResult<List<GetChildOrdersBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetChildOrdersBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, with a list result and no wait message.
        apiService.GetChildOrders(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //新建订单
    public void CreatePassengerOrder(Context context, HttpRequest<CreatePassengerOrderRequestBean> httpRequest,
                                     OnHttpResultListener<HttpResult<CreatePassengerOrderBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<CreatePassengerOrderBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters with the wait message, matching CreateOrder above.
        apiService.CreatePassengerOrder(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //退款
    public void Refund(Context context, HttpRequest<RefundRequestBean> httpRequest,
                       OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, with no wait message and an Object payload.
        apiService.Refund(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //获取价格
    public void GetMoney(Context context, HttpRequest<GetMoneyRequestBean> httpRequest,
                         OnHttpResultListener<HttpResult<GetMoneyBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetMoneyBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only and no token, so price lookups work without a signed-in user.
        apiService.GetMoney(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //根据二维码获取订单详情
    public void GetOrderDetailByQrCode(Context context, HttpRequest<GetOrderDetailByQrCodeRequestBean> httpRequest,
                                       OnHttpResultListener<HttpResult<GetOrderDetailByQrCodeBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetOrderDetailByQrCodeBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, so the lookup by code runs as the signed-in user.
        apiService.GetOrderDetailByQrCode(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //我的优惠券
    public void CouponList(Context context, HttpRequest<CouponListRequestBean> httpRequest,
                           OnHttpResultListener<HttpResult<List<CouponListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<CouponListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the token from the request; the request bean's parameters are not read.
        apiService.CouponList(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //优惠券样例列表
    public void CouponExampleList(Context context, HttpRequest<CouponExampleListRequestBean> httpRequest,
                                  OnHttpResultListener<HttpResult<List<CouponExampleListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<CouponExampleListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token only, like CouponList, with a list result.
        apiService.CouponExampleList(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //领取优惠券
    public void GetCouponExample(Context context, HttpRequest<GetCouponExampleRequestBean> httpRequest,
                                 OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters with the wait message. The payload is Object, so success is judged
        // from the HttpResult wrapper itself.
        apiService.GetCouponExample(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //卡样例列表
    public void CardExampleList(Context context, HttpRequest<CardExampleListRequestBean> httpRequest,
                                OnHttpResultListener<HttpResult<List<CardExampleListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<CardExampleListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the token from the request, with a list result.
        apiService.CardExampleList(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //购卡支付方式列表
    public void BuyCardPayList(Context context, HttpRequest<BuyCardPayListRequestBean> httpRequest,
                               OnHttpResultListener<HttpResult<List<BuyCardPayListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<BuyCardPayListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token only. The list of options comes from the server for this user.
        apiService.BuyCardPayList(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //卡列表
    public void CardList(Context context, OnHttpResultListener<HttpResult<List<CardListBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<CardListBean>>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Takes no request and sends no token, unlike the other card calls around it.
        apiService.CardList().enqueue(callbackCommon);
    }

    //卡支付
    public void PassengerCardPay(Context context, HttpRequest<PassengerCardPayRequestBean> httpRequest,
                                 OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, with no wait message and an Object payload.
        apiService.PassengerCardPay(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //完善用户信息
    public void ComplateUser(Context context, HttpRequest<ComplateUserRequestBean> httpRequest,
                             OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters with the wait message. It goes to a different service method from
        // DoComplete above, though both return Object.
        apiService.ComplateUser(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //收藏路线
    public void LineCollect(Context context, HttpRequest<LineCollectRequestBean> httpRequest,
                            OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters, with the wait message.
        apiService.LineCollect(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //查询通知信息
    public void SearchPassengerNotify(Context context, HttpRequest<SearchPassengerNotifyRequestBean> httpRequest,
                                      OnHttpResultListener<HttpResult<SearchPassengerNotifyBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<SearchPassengerNotifyBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Parameters only and no token, with the wait message and a single bean result.
        apiService.SearchPassengerNotify(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    //查询我的详情数据
    public void SearchMyDetail(Context context, HttpRequest<SearchMyDetailRequestBean> httpRequest,
                               OnHttpResultListener<HttpResult<SearchMyDetailBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<SearchMyDetailBean>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Sends only the token from the request, so the token alone decides whose details come
        // back.
        apiService.SearchMyDetail(httpRequest.getToken()).enqueue(callbackCommon);
    }

    //检票
    public void Check(Context context, HttpRequest<CheckRequestBean> httpRequest, OnHttpResultListener<HttpResult<CheckBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<CheckBean>> callbackCommon = new CallbackCommon<>(context, "请等候...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // Token plus parameters with the wait message; the result is a typed bean rather than
        // Object.
        apiService.Check(httpRequest.getToken(), httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

}
