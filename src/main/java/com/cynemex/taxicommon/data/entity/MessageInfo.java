/*
 * Holds one message-center entry: title, body, picture, link and an integer share flag.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 消息中心的消息
 */
public class MessageInfo {
    private String title;
    private String content;
    private String pic;
    private String url;
    /**
     * An int rather than a boolean, and it defaults to 0 when unset. This class exposes the raw
     * value, so any comparison against 1 happens in the caller.
     */
    private int isShare;//1可分享

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
}
