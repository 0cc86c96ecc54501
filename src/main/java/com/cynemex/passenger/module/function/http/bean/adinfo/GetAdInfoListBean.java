/*
 * An advert item from the server; skip chooses whether content or skipUrl is used. It is
 * Serializable so it can be passed between screens as an Intent extra.
 */
package com.cynemex.passenger.module.function.http.bean.adinfo;

import java.io.Serializable;

/**
 * 广告信息，skip：1 图文详情(content) 2 链接(skipUrl)
 */
public class GetAdInfoListBean implements Serializable {

    private String title;
    private String imageUrl;
    private int skip;
    private String skipUrl;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSkip() {
        return skip;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getContent() {
        return content;
    }
}
