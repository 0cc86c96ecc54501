/*
 * Holds a remote menu configuration: an open flag, a title, a host and a picture. Only the open
 * flag is converted on read; the other getters return the raw strings, and toString prints all
 * four fields.
 */
package com.cynemex.taxicommon.data.entity;

import com.cynemex.base.utils.TypeUtil;

/**
 * 菜单“分享有礼”的远程配置：open为1时开启，host为活动页，pic为菜单横幅
 */
public class MyConfig {
    private Integer open;
    private String title;
    private String host;
    private String pic;

    /**
     * Converts the boxed field to a primitive through TypeUtil.getValue, so callers never unbox
     * null themselves. How a null open is mapped is decided by that helper.
     */
    public int getOpen() {
        return TypeUtil.getValue(open);
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Prints the raw boxed field, so an unset value shows as open=null here even though
        // getOpen returns an int.
        return "MyConfig{" +
                "open=" + open +
                ", title='" + title + '\'' +
                ", host='" + host + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
