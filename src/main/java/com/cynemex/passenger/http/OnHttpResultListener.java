package com.cynemex.passenger.http;

import retrofit2.Call;

/**
 * 题目：网络请求回调接口
 */

public interface OnHttpResultListener<T> {
    /**
     * 请求成功
     *
     * @param call
     * @param result
     */
    void onResponseSucceed(Call<T> call, T result);

    /**
     * 请求错误
     *
     * @param call
     * @param result
     */
    boolean onResponseError(Call<T> call, T result);

    /**
     * 响应捕获异常
     *
     * @param call
     * @param t
     */
    void onFailure(Call<T> call, Throwable t);
}
