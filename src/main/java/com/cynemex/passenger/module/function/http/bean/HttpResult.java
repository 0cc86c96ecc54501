/*
 * A generic response wrapper filled by Gson. status is an int, so an absent field reads as 0 and
 * isSucceed reports failure.
 */
package com.cynemex.passenger.module.function.http.bean;

/**
 * 接口统一返回格式 {"status":1,"msg":"...","data":...}
 * status 1 为成功，其余见 CallbackCommon.doFailure
 */
public class HttpResult<T> {
    public static final int STATUS_SUCCEED = 1;

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSucceed() {
        return status == STATUS_SUCCEED;
    }
}
