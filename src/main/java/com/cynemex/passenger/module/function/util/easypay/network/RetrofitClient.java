/*
 * Fetches prepayment data from the server for one payment and hands it back through
 * NetworkClientInterf.CallBack. Each post call builds its own OkHttp client and Retrofit instance
 * on the base URL in PayParams. It then picks one PrePayInfoService endpoint by pay type and,
 * within that, by pay way. The request runs asynchronously, and a reply counts as success only
 * when the HTTP status is 2xx and the body's isSucceed flag is true. On success, the WeChat
 * branches pass getData().getJSONStr() and the Alipay branches pass getData().getBody(); every
 * other outcome of a sent request ends in onFailure.
 */
package com.cynemex.passenger.module.function.util.easypay.network;

import com.cynemex.passenger.module.function.util.easypay.PayParams;
import com.cynemex.passenger.module.function.util.easypay.bean.GetAliPayPrePayInfoBean;
import com.cynemex.passenger.module.function.util.easypay.bean.GetWechatPrePayInfoBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 使用Retrofit做网络请求
 */
public class RetrofitClient implements NetworkClientInterf {
  /**
   * Applied in seconds to the connect, write and read phases separately, so one request can take
   * longer than 20 seconds overall.
   */
  private static final int DEFAULT_TIMEOUT = 20;

  @Override
  public void post(PayParams params, final CallBack callBack) {
    // A new OkHttpClient is built on every post call, so payments share no connection pool. The
    // BASIC logging interceptor records the request and response lines with their sizes, not
    // headers or bodies.
    OkHttpClient okHttpClient =
        new OkHttpClient.Builder().addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    // Retrofit rejects a base URL whose path does not end in a slash, so getApiUrl must supply
    // one. Paths such as pay/wechat are resolved against it, and the Gson converter maps the JSON
    // reply onto the declared bean types.
    Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(params.getApiUrl())
        .build();

    // create returns a proxy that turns each annotated service method into an HTTP call; nothing
    // is sent until enqueue.
    PrePayInfoService service = retrofit.create(PrePayInfoService.class);

    // Pay type picks the endpoint family, and pay way picks WeChat or Alipay within it. Any other
    // combination reaches a default branch, where no request is made and neither callback method
    // ever runs.
    switch (params.getPayType()) {
      case ZuChe:
        switch (params.getPayWay()) {
          case WechatPay:
            // Rental orders send only the token header and the order id.
            Call<GetWechatPrePayInfoBean> call_wechatpay = service.wechat(params.getToken(), params.getOrderId());
            // enqueue sends the request on a background thread and returns at once, so post
            // finishes before either callback method fires.
            call_wechatpay.enqueue(new Callback<GetWechatPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetWechatPrePayInfoBean> call, Response<GetWechatPrePayInfoBean> response) {
                // Two checks run in turn: isSuccessful is true only for HTTP status 200 to 299,
                // and isSucceed is the server's own result flag. So a 200 reply with isSucceed
                // false still ends in onFailure.
                if (response.isSuccessful()) {
                  GetWechatPrePayInfoBean getWechatPrePayInfoBean = response.body();
                  if (getWechatPrePayInfoBean.isSucceed()) {
                    // The WeChat data is passed on as the getJSONStr string, a different field
                    // from the getBody string the Alipay branches pass, so the receiver must know
                    // which pay way it asked for.
                    callBack.onSuccess(getWechatPrePayInfoBean.getData().getJSONStr());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetWechatPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });

            break;

          case AliPay:
            // Same inputs as the WeChat branch above; only the endpoint and the reply bean differ.
            Call<GetAliPayPrePayInfoBean> call_alipay = service.aliPay(params.getToken(), params.getOrderId());
            call_alipay.enqueue(new Callback<GetAliPayPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetAliPayPrePayInfoBean> call, Response<GetAliPayPrePayInfoBean> response) {
                // Same two-step check as the WeChat branch: HTTP 2xx first, then the server's
                // isSucceed flag.
                if (response.isSuccessful()) {
                  GetAliPayPrePayInfoBean getAliPayPrePayInfoBean = response.body();
                  if (getAliPayPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getAliPayPrePayInfoBean.getData().getBody());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetAliPayPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });

            break;
          // A pay way other than WeChat or Alipay builds no call, so the caller hears nothing for
          // this rental order.
          default:
            break;
        }
        break;
      case BusTicket:
        switch (params.getPayWay()) {
          case WechatPay:
            // Bus tickets add the coupon id to the token and order id.
            Call<GetWechatPrePayInfoBean> call_wechatpay = service.wechatBus(params.getToken(), params.getOrderId(), params.getCouponExampleId());
            // This reply is handled exactly like the rental WeChat reply; only the endpoint
            // differs.
            call_wechatpay.enqueue(new Callback<GetWechatPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetWechatPrePayInfoBean> call, Response<GetWechatPrePayInfoBean> response) {
                if (response.isSuccessful()) {
                  GetWechatPrePayInfoBean getWechatPrePayInfoBean = response.body();
                  if (getWechatPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getWechatPrePayInfoBean.getData().getJSONStr());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetWechatPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });

            break;

          case AliPay:
            // Alipay variant of the bus ticket request, with the same order and coupon ids.
            Call<GetAliPayPrePayInfoBean> call_alipay = service.aliPayBus(params.getToken(), params.getOrderId(), params.getCouponExampleId());
            call_alipay.enqueue(new Callback<GetAliPayPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetAliPayPrePayInfoBean> call, Response<GetAliPayPrePayInfoBean> response) {
                if (response.isSuccessful()) {
                  GetAliPayPrePayInfoBean getAliPayPrePayInfoBean = response.body();
                  if (getAliPayPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getAliPayPrePayInfoBean.getData().getBody());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetAliPayPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });
            break;
          default:
            break;
        }
        break;
      case BusCard:
        switch (params.getPayWay()) {
          case WechatPay:
            // Card purchases send getCardId in place of an order id, and no coupon.
            Call<GetWechatPrePayInfoBean> call_wechatpay = service.buyCardWeChat(params.getToken(), params.getCardId());
            call_wechatpay.enqueue(new Callback<GetWechatPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetWechatPrePayInfoBean> call, Response<GetWechatPrePayInfoBean> response) {
                if (response.isSuccessful()) {
                  GetWechatPrePayInfoBean getWechatPrePayInfoBean = response.body();
                  if (getWechatPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getWechatPrePayInfoBean.getData().getJSONStr());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetWechatPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });

            break;

          case AliPay:
            // Alipay card purchase, also keyed by getCardId alone.
            Call<GetAliPayPrePayInfoBean> call_alipay = service.buyCardAliPay(params.getToken(), params.getCardId());
            call_alipay.enqueue(new Callback<GetAliPayPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetAliPayPrePayInfoBean> call, Response<GetAliPayPrePayInfoBean> response) {
                if (response.isSuccessful()) {
                  GetAliPayPrePayInfoBean getAliPayPrePayInfoBean = response.body();
                  if (getAliPayPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getAliPayPrePayInfoBean.getData().getBody());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetAliPayPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });
            break;
          default:
            break;
        }
        break;
      case BusTicketCard:
        switch (params.getPayWay()) {
          case WechatPay:
            // Tickets paid together with a card send three ids: the order, the coupon and the card
            // instance from getCardExampleId.
            Call<GetWechatPrePayInfoBean> call_wechatpay = service.passengerCardWechatPay(params.getToken(), params.getOrderId(),
                params.getCouponExampleId(), params.getCardExampleId());
            call_wechatpay.enqueue(new Callback<GetWechatPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetWechatPrePayInfoBean> call, Response<GetWechatPrePayInfoBean> response) {
                if (response.isSuccessful()) {
                  GetWechatPrePayInfoBean getWechatPrePayInfoBean = response.body();
                  if (getWechatPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getWechatPrePayInfoBean.getData().getJSONStr());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetWechatPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });

            break;

          case AliPay:
            // Same three ids as the WeChat branch above, sent to the Alipay endpoint.
            Call<GetAliPayPrePayInfoBean> call_alipay = service.passengerCardAliPay(params.getToken(), params.getOrderId(),
                params.getCouponExampleId(), params.getCardExampleId());
            call_alipay.enqueue(new Callback<GetAliPayPrePayInfoBean>() {
              @Override
              public void onResponse(Call<GetAliPayPrePayInfoBean> call, Response<GetAliPayPrePayInfoBean> response) {
                // Success again needs both a 2xx status and isSucceed; the Alipay data is read
                // through getBody.
                if (response.isSuccessful()) {
                  GetAliPayPrePayInfoBean getAliPayPrePayInfoBean = response.body();
                  if (getAliPayPrePayInfoBean.isSucceed()) {
                    callBack.onSuccess(getAliPayPrePayInfoBean.getData().getBody());
                  } else {
                    callBack.onFailure();
                  }
                } else {
                  callBack.onFailure();
                }
              }

              @Override
              public void onFailure(Call<GetAliPayPrePayInfoBean> call, Throwable t) {
                callBack.onFailure();
              }
            });
            break;
          default:
            break;
        }
        break;
      // A pay type outside the four handled kinds sends nothing, and the callback is never
      // invoked.
      default:
        break;
    }
  }
}
