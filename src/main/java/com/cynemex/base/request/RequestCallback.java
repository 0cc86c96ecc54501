package com.cynemex.base.request;

/**
 * RequestUtil的回调，都在主线程执行
 */
public interface RequestCallback {

    /**
     * errCode为0
     */
    void requestSuccess(RequestBean baseBean, Config config);

    /**
     * 其他errCode；网络或解析出错时baseBean为null
     */
    void requestFail(RequestBean baseBean, Config config);

    /**
     * 登录已失效，在requestFail之后调用
     */
    void requestTokenInvalid(String requestTag, Config config);
}
