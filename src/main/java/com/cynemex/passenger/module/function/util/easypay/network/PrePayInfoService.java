/*
 * Declares the Retrofit endpoints that return prepayment data for WeChat Pay and Alipay, one pair
 * per order kind: rental orders, bus tickets, card purchases and bus tickets paid with a card.
 * Each is a POST that carries the token as a header and the ids as query parameters, on paths
 * resolved against the base URL that RetrofitClient sets.
 */
package com.cynemex.passenger.module.function.util.easypay.network;

import com.cynemex.passenger.module.function.util.easypay.bean.GetAliPayPrePayInfoBean;
import com.cynemex.passenger.module.function.util.easypay.bean.GetWechatPrePayInfoBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PrePayInfoService {

  /**
   * 租车微信支付，获得预付款信息
   */
  @POST("pay/wechat")
  Call<GetWechatPrePayInfoBean> wechat(@Header("token") String token, @Query("orderId") long orderId);


  /**
   * couponExampleId is a boxed Long, and Retrofit leaves a query parameter out of the URL when its
   * value is null, so a ticket without a coupon can pass null.
   */
  @POST("passengerPay/passengerWechat")
  Call<GetWechatPrePayInfoBean> wechatBus(@Header("token") String token, @Query("orderId") long orderId,
      @Query("couponExampleId") Long couponExampleId);


  /**
   * The Java parameter is named orderId, but it is sent as the cardId query parameter.
   */
  @POST("card/buyCardWeChat")
  Call<GetWechatPrePayInfoBean> buyCardWeChat(@Header("token") String token, @Query("cardId") long orderId);


  @POST("passengerPay/passengerCardWechatPay")
  Call<GetWechatPrePayInfoBean> passengerCardWechatPay(@Header("token") String token, @Query("orderId") long orderId,
							@Query("couponExampleId") Long couponExampleId,
							@Query("cardExampleId") long cardExampleId);



  /**
   * 租车支付宝支付，获得预付款信息
   */
  @POST("pay/aliPay")
  Call<GetAliPayPrePayInfoBean> aliPay(@Header("token") String token, @Query("orderId") long orderId);

  @POST("passengerPay/passengerAliPay")
  Call<GetAliPayPrePayInfoBean> aliPayBus(@Header("token") String token, @Query("orderId") long orderId,
      @Query("couponExampleId") Long couponExampleId);

  @POST("card/buyCardAliPay")
  Call<GetAliPayPrePayInfoBean> buyCardAliPay(@Header("token") String token, @Query("cardId") long orderId);

  @POST("passengerPay/passengerCardAliPay")
  Call<GetAliPayPrePayInfoBean> passengerCardAliPay(@Header("token") String token, @Query("orderId") long orderId,
      @Query("couponExampleId") Long couponExampleId,
      @Query("cardExampleId") long cardExampleId);


}
