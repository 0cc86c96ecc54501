/*
 * Declares the Retrofit endpoints for the passenger backend: cards, coupons, orders, car models,
 * stores and shuttle lines. Each method returns an unstarted Call whose body is parsed into
 * HttpResult around one bean, a list of beans or Object; nothing goes over the network until that
 * Call is executed or enqueued. Endpoints that need a login send the token as a request header.
 * Parameters travel as a string map, either as form fields (FieldMap with FormUrlEncoded), as a
 * query string (QueryMap, on some POSTs as well as GETs) or, for the image upload, as one
 * multipart part.
 */
package com.cynemex.passenger.module.function.http;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation from these annotations. A FieldMap parameter is legal only on
 * a FormUrlEncoded method and a Part only on a Multipart one; Retrofit rejects a method that
 * breaks this, so keep the pairs together when editing. Swapping QueryMap for FieldMap moves the
 * parameters from the URL into the body, which the server sees differently. Retrofit also rejects
 * a null key or value in any of these maps, so callers must leave absent parameters out instead of
 * mapping them to null.
 */
public interface ApiService {

    /**
     * The paths below have no leading slash, so when this string is used as the Retrofit base URL
     * they resolve beneath its last segment. Retrofit refuses a base URL that lacks the trailing
     * slash.
     */
    String BASE_URL = "https://passenger-api.example/user/api/";

    /**
     * 获取用户的卡列表
     */
    @POST("card/buyCardPayList")
    Call<HttpResult<List<BuyCardPayListBean>>> BuyCardPayList(@Header("token") String token);

    /**
     * 获取规定的充值方案
     */
    @POST("card/cardExampleList")
    Call<HttpResult<List<CardExampleListBean>>> CardExampleList(@Header("token") String token);

    /**
     * 获取用户账户信息
     */
    @POST("card/cardList")
    Call<HttpResult<List<CardListBean>>> CardList();

    /**
     * 校验优惠券是否可用
     */
    @FormUrlEncoded
    @POST("ticket/check")
    Call<HttpResult<CheckBean>> Check(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 完成用户信息
     */
    @FormUrlEncoded
    @POST("passengerMyDetail/complateUser")
    Call<HttpResult<Object>> ComplateUser(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 获取优惠券充值方案
     */
    @POST("coupon/couponExampleList")
    Call<HttpResult<List<CouponExampleListBean>>> CouponExampleList(@Header("token") String token);

    /**
     * 获取用户的优惠券列表
     */
    @POST("coupon/couponList")
    Call<HttpResult<List<CouponListBean>>> CouponList(@Header("token") String token);

    /**
     * 生成订单接口
     */
    @POST("order/createOrder")
    Call<HttpResult<CreateOrderBean>> CreateOrder(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 生成订单（拼车、小巴、大巴）
     */
    @FormUrlEncoded
    @POST("passengerOrder/createPassengerOrder")
    Call<HttpResult<CreatePassengerOrderBean>> CreatePassengerOrder(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 取消订单
     */
    @GET("order/doCancel")
    Call<HttpResult<Object>> DoCancel(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 完成用户信息
     */
    @POST("user/doComplete")
    Call<HttpResult<Object>> DoComplete(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 上传用户图片接口
     */
    @Multipart
    @POST("user/doUploadImage")
    Call<HttpResult<DoUploadImageBean>> DoUploadImage(@Header("token") String token,@Part MultipartBody.Part photo);

    /**
     * 获取广告图片列表接口
     */
    @GET("adInfo/getAdInfoList")
    Call<HttpResult<List<GetAdInfoListBean>>> GetAdInfoList();

    /**
     * 获取营业时间列表
     */
    @GET("car/getBusinessTimeList")
    Call<HttpResult<GetBusinessTimeListBean>> GetBusinessTimeList(@QueryMap Map<String, String> user);

    /**
     * 获取车型信息详情
     */
    @GET("car/getCarModelDetail")
    Call<HttpResult<GetCarModelDetailBean>> GetCarModelDetail(@QueryMap Map<String, String> user);

    /**
     * 获取车型信息列表
     */
    @POST("car/getCarModelList")
    Call<HttpResult<List<GetCarModelListBean>>> GetCarModelList(@QueryMap Map<String, String> user);

    /**
     * 获取公式列表
     */
    @GET("car/getCarPriceList")
    Call<HttpResult<List<GetCarPriceListBean>>> GetCarPriceList();

    /**
     * 获取车型列表
     */
    @GET("car/getCarTypeList")
    Call<HttpResult<List<GetCarTypeListBean>>> GetCarTypeList();

    /**
     * 获取可以使用的活动券列表
     */
    @GET("car/getCashModelList")
    Call<HttpResult<List<GetCashModelListBean>>> GetCashModelList(@QueryMap Map<String, String> user);

    /**
     * 获取线路下面所有的班次
     */
    @GET("passengerLine/V2/getChildOrders")
    Call<HttpResult<List<GetChildOrdersBean>>> GetChildOrders(@Header("token") String token,
                                                              @QueryMap Map<String, String> user);

    /**
     * 获取城市列表
     */
    @GET("city/getCityList")
    Call<HttpResult<List<GetCityListBean>>> GetCityList();

    /**
     * 获取城市区域列表
     */
    @GET("car/getCityScope")
    Call<HttpResult<List<GetCityScopeBean>>> GetCityScope(@QueryMap Map<String, String> user);

    /**
     * 获取指定月份中某天是否有班次 如果班次车还有座，则返回给前端
     */
    @POST("passengerLine/V2/getClassRunDate")
    Call<HttpResult<GetClassRunDateBean>> GetClassRunDate(@QueryMap Map<String, String> user);

    /**
     * 同意使用优惠券接口
     */
    @FormUrlEncoded
    @POST("coupon/getCouponExample")
    Call<HttpResult<Object>> GetCouponExample(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 获取两个地点的详细信息
     */
    @POST("passengerLine/V2/getLineDetail")
    Call<HttpResult<GetLineDetailBean>> GetLineDetail(@QueryMap Map<String, String> user);

    /**
     * 获取两个地点之间可乘坐的班次
     */
    @GET("passengerLine/V2/getLines")
    Call<HttpResult<List<GetLinesBean>>> GetLines(@QueryMap Map<String, String> user);

    /**
     * 获取金额
     */
    @GET("passengerLine/getMoney")
    Call<HttpResult<GetMoneyBean>> GetMoney(@QueryMap Map<String, String> user);

    /**
     * 获取有效直线距离内的网点数
     */
    @GET("car/getNearStore")
    Call<HttpResult<GetNearStoreBean>> GetNearStore(@QueryMap Map<String, String> user);

    /**
     * 获取订单明细
     */
    @GET("order/getOrderDetail")
    Call<HttpResult<GetOrderDetailBean>> GetOrderDetail(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 扫码获取订单详情
     */
    @FormUrlEncoded
    @POST("passengerLine/getOrderDetailByQrCode")
    Call<HttpResult<GetOrderDetailByQrCodeBean>> GetOrderDetailByQrCode(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 获取订单列表
     */
    @GET("order/getOrderList")
    Call<HttpResult<List<GetOrderListBean>>> GetOrderList(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 找班次信息
     */
    @GET("passengerLine/V2/getOrders")
    Call<HttpResult<List<GetOrdersBean>>> GetOrders(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 获取网点详细信息
     */
    @GET("store/getStoreDetail")
    Call<HttpResult<GetStoreDetailBean>> GetStoreDetail(@QueryMap Map<String, String> user);

    /**
     * 获取网点所在区域
     */
    @GET("store/getStoreDistrictList")
    Call<HttpResult<List<GetStoreDistrictListBean>>> GetStoreDistrictList(@QueryMap Map<String, String> user);

    /**
     * 获取网点列表
     */
    @GET("store/getStoreList")
    Call<HttpResult<List<GetStoreListBean>>> GetStoreList(@QueryMap Map<String, String> user);


    /**
     * 获取网点服务范围
     */
    @GET("car/getStoreScope")
    Call<HttpResult<List<GetStoreScopeBean>>> GetStoreScope(@QueryMap Map<String, String> user);

    /**
     *
     * 获取班车支持的城市
     */
    @GET("passengerLine/V2/getSupportCity")
    Call<HttpResult<List<GetSupportCityBean>>> GetSupportCity();


    /**
     * 获取用户信息
     */
    @GET("user/getUserInfo")
    Call<HttpResult<GetUserInfoBean>> GetUserInfo(@Header("token") String token);

    /**
     * 收藏接口
     */
    @FormUrlEncoded
    @POST("passengerMyDetail/lineCollect")
    Call<HttpResult<Object>> LineCollect(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 班次车卡支付
     */
    @FormUrlEncoded
    @POST("passengerPay/passengerCardPay")
    Call<HttpResult<Object>> PassengerCardPay(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 退款接口
     */
    @FormUrlEncoded
    @POST("passengerPay/passengerRefund")
    Call<HttpResult<Object>> Refund(@Header("token") String token,@FieldMap Map<String, String> user);

    /**
     * 保存建议
     */
    @POST("suggestion/save")
    Call<HttpResult<Object>> SaveSuggestion(@Header("token") String token,@QueryMap Map<String, String> user);

    /**
     * 查找个人中心
     */
    @GET("passengerMyDetail/searchMyDetail")
    Call<HttpResult<SearchMyDetailBean>> SearchMyDetail(@Header("token") String token);

    /**
     * 查询广播
     */
    @GET("passengerNotify/searchPassengerNotify")
    Call<HttpResult<SearchPassengerNotifyBean>> SearchPassengerNotify(@QueryMap Map<String, String> user);

    /**
     * 校验服务卡券是否可用
     */
    @GET("car/verifyServe")
    Call<HttpResult<Object>> VerifyServe(@QueryMap Map<String, String> user);

    /**
     * 校验门店服务卡券是否可用
     */
    @GET("car/verifyStoreServe")
    Call<HttpResult<Object>> VerifyStoreServe(@QueryMap Map<String, String> user);

}
