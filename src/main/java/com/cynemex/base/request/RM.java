/*
 * HTTP method for RequestUtil: GET puts parameters in the url, POST in the form.
 */
package com.cynemex.base.request;

/**
 * 请求方式
 */
public enum RM {
    GET, POST
}
