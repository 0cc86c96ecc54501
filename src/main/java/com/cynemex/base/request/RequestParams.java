/*
 * String-valued parameter map: numbers go through String.valueOf, so 2.5 becomes "2.5" and 3L
 * becomes "3". The Builder fills one instance and build returns that same map, so later putParam
 * calls on the builder still change it.
 */
package com.cynemex.base.request;

import java.util.HashMap;

/**
 * 请求参数，值都转为String
 */
public class RequestParams extends HashMap<String, String> {

    public void putParam(String key, double value) {
        put(key, String.valueOf(value));
    }

    public static class Builder {

        private RequestParams params = new RequestParams();

        public Builder putParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder putParam(String key, int value) {
            return putParam(key, String.valueOf(value));
        }

        public Builder putParam(String key, long value) {
            return putParam(key, String.valueOf(value));
        }

        public Builder putParam(String key, double value) {
            return putParam(key, String.valueOf(value));
        }

        public RequestParams build() {
            return params;
        }
    }
}
