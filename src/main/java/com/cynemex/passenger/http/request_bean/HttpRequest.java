package com.cynemex.passenger.http.request_bean;

/**
 * 与 module.function 的 HttpRequest 相同：请求bean的字段转为请求参数，token 走请求头
 */
public class HttpRequest<T> extends com.cynemex.passenger.module.function.http.request_bean.HttpRequest<T> {

    public HttpRequest(T requestBean) {
        super(requestBean);
    }
}
