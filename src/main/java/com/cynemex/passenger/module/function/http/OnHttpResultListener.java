/*
 * Receives CallbackCommon outcomes: a succeeded result, or a failed result (possibly null) with an
 * optional Throwable.
 */
package com.cynemex.passenger.module.function.http;

import retrofit2.Call;

/**
 * @Description: 配合#$CallbackCommon$#使用，自定义的Retrofit回调接口，以#$CallbackCommon$#所设定的规则对返回值进行处理，将结果分别反馈到
 * #$OnHttpResultListener$#里的两个方法
 * @param <T> 数据类型
 */
public interface OnHttpResultListener<T> {

    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, T response, Throwable t);
}
