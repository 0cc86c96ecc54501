/*
 * A generic response wrapper filled by Gson. Success depends only on errCode, so isSucceed does
 * not look at status or message.
 */
package com.cynemex.passenger.http.bean;

/**
 * 接口统一返回格式 {"status":...,"errCode":0,"message":"...","data":...}，errCode为0表示成功
 */
public class HttpResult<T> {

    private String status;
    private Integer errCode;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSucceed() {
        // A missing errCode is null and counts as failure, which avoids unboxing a null.
        return errCode != null && errCode == 0;
    }
}
