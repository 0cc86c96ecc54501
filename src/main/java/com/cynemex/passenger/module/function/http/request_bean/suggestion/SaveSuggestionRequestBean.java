/*
 * Submits feedback text as content; the token travels in the header, not in the parameters.
 */
package com.cynemex.passenger.module.function.http.request_bean.suggestion;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class SaveSuggestionRequestBean implements Serializable {

    private String token;
    private String content;

    public void setToken(String token) {
        this.token = token;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
