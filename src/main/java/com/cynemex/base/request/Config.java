/*
 * Options that travel with one request and come back in its callbacks; the setters return this so
 * they can be chained, the loading and toast flags start as true, full screen starts as false and
 * intent starts as null.
 */
package com.cynemex.base.request;

import android.content.Intent;

/**
 * 请求配置，随请求原样回传给回调。intent用来携带回调时需要的参数。
 */
public class Config {

    private boolean showLoading = true;
    private boolean showToast = true;
    private boolean isFullScreen;
    private Intent intent;

    public Config() {
    }

    /**
     * Sets only the two flags; full screen stays false and intent stays null.
     */
    public Config(boolean showLoading, boolean showToast) {
        this.showLoading = showLoading;
        this.showToast = showToast;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public Config setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public Config setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    /**
     * 全屏loading时下层不可点击
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }

    public Config setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public Config setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }
}
