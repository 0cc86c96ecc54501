/*
 * Carries the inputs for one payment request: the Activity, pay way and type, token, order, coupon
 * and card ids, HTTP method, network client type and API base URL. The nested Builder fills
 * instances. Its fluent setters each store one value and return the builder, and build() copies
 * every builder field into a new PayParams through the setters here. The setters for activity, pay
 * way, token, order id, HTTP type, client type and URL are private, so these values are fixed once
 * built. Pay type, coupon and card ids still have public setters and can change later.
 */
package com.cynemex.passenger.module.function.util.easypay;

import android.app.Activity;

import com.cynemex.passenger.module.function.util.easypay.enums.HttpType;
import com.cynemex.passenger.module.function.util.easypay.enums.NetworkClientType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayType;
import com.cynemex.passenger.module.function.util.easypay.enums.PayWay;

public class PayParams {

    private long cardExampleId;
    /**
     * Boxed, unlike the other ids, so it can hold null; a Builder that never calls
     * couponExampleId() leaves it null, while the long ids default to 0.
     */
    private Long couponExampleId;
    private long cardId;
    private long orderId;
    private PayWay payWay;
    private PayType payType;
    private String token;
    private Activity mActivity;
    /**
     * build() always overwrites this with the Builder's value, which is also Post unless httpType()
     * was called.
     */
    private HttpType mHttpType = HttpType.Post;
    /**
     * 默认选择Retrofit作为网络请求客户端
     *
     * @see {@link NetworkClientType#Retrofit}
     */
    private NetworkClientType mNetworkClientType = NetworkClientType.Retrofit;
    /**
     * Null unless requestBaseUrl() was called on the Builder, since neither class gives it a
     * default.
     */
    private String mApiUrl;

    public Activity getActivity() {
        return this.mActivity;
    }

    private void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public PayWay getPayWay() {
        return this.payWay;
    }

    private void setPayWay(PayWay mPayWay) {
        this.payWay = mPayWay;
    }

    public PayType getPayType() {
        return payType;
    }

    /**
     * Public, unlike the pay way setter, so the pay type can still be changed after build().
     */
    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public String getToken() {
        return this.token;
    }

    private void setToken(String mToken) {
        this.token = mToken;
    }

    public long getOrderId() {
        return this.orderId;
    }

    private void setOrderId(long mOrderId) {
        this.orderId = mOrderId;
    }

    public Long getCouponExampleId() {
        return couponExampleId;
    }

    public void setCouponExampleId(Long couponExampleId) {
        this.couponExampleId = couponExampleId;
    }

    public long getCardExampleId() {
        return cardExampleId;
    }

    public void setCardExampleId(long cardExampleId) {
        this.cardExampleId = cardExampleId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public HttpType getHttpType() {
        return mHttpType;
    }

    private void setHttpType(HttpType mHttpType) {
        this.mHttpType = mHttpType;
    }

    public NetworkClientType getNetworkClientType() {
        return mNetworkClientType;
    }

    private void setNetworkClientType(NetworkClientType mNetworkClientType) {
        this.mNetworkClientType = mNetworkClientType;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    private void setApiUrl(String mApiUrl) {
        this.mApiUrl = mApiUrl;
    }


    /**
     * Its fields start at Java defaults (null or 0), except httpType, which starts as Post, and
     * the client type, which starts as Retrofit; these match PayParams' own field defaults.
     */
    public static class Builder {
        Activity mActivity;
        PayWay payWay;
        PayType payType;
        String token;
        long orderId;
        Long couponExampleId;
        long cardExampleId;
        long cardId;
        HttpType httpType = HttpType.Post;
        NetworkClientType mNetworkClientType = NetworkClientType.Retrofit;
        String apiUrl;

        /**
         * The activity is the only value the constructor requires, and it is stored without a null
         * check.
         */
        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder payWay(PayWay payWay) {
            this.payWay = payWay;
            return this;
        }

        public Builder payType(PayType payType) {
            this.payType = payType;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder orderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        /**
         * Null is accepted and passed through to PayParams unchanged.
         */
        public Builder couponExampleId(Long couponExampleId) {
            this.couponExampleId = couponExampleId;
            return this;
        }

        public Builder cardExampleId(long cardExampleId) {
            this.cardExampleId = cardExampleId;
            return this;
        }

        public Builder cardId(long cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder httpType(HttpType httpType) {
            this.httpType = httpType;
            return this;
        }

        public Builder httpClientType(NetworkClientType networkClientType) {
            this.mNetworkClientType = networkClientType;
            return this;
        }

        public Builder requestBaseUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }


        /**
         * Each call creates a fresh PayParams, so one Builder can produce several independent
         * instances; any value never set arrives as null or 0. Example: new
         * Builder(a).orderId(5).build() gives orderId 5, cardId 0, couponExampleId null and
         * HttpType Post.
         */
        public PayParams build() {
            PayParams mPayParams = new PayParams();
            mPayParams.setActivity(this.mActivity);
            mPayParams.setPayWay(this.payWay);
            mPayParams.setPayType(this.payType);
            mPayParams.setToken(this.token);
            mPayParams.setOrderId(this.orderId);
            mPayParams.setCouponExampleId(this.couponExampleId);
            mPayParams.setCardExampleId(this.cardExampleId);
            mPayParams.setCardId(this.cardId);
            mPayParams.setHttpType(this.httpType);
            mPayParams.setNetworkClientType(this.mNetworkClientType);
            mPayParams.setApiUrl(this.apiUrl);
            return mPayParams;
        }
    }
}
