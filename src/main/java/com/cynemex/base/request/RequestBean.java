/*
 * Common part of a server response, parsed by fastjson into a subclass; RequestUtil fills
 * requestTag and beanJson after parsing, and SPUtil.getBean restores beanJson for a cached copy.
 */
package com.cynemex.base.request;

/**
 * 接口返回的公共部分，子类声明各自的data。errCode为0表示成功。
 * requestTag和beanJson由客户端填写。
 */
public class RequestBean {

    /**
     * Boxed, so a response without errCode parses to null, which RequestUtil treats as failure.
     */
    private Integer errCode;
    private String message;
    private String status;
    private String requestTag;
    /**
     * 返回的原始json
     */
    public String beanJson;

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}
