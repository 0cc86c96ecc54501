/*
 * Pairs a help item's title with the url it opens; neither field is validated or given a default
 * value.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 帮助条目，点击打开url
 */
public class HelpInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
