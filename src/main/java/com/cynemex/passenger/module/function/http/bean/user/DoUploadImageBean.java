/*
 * Carries the URL returned for an uploaded image.
 */
package com.cynemex.passenger.module.function.http.bean.user;

/**
 * 上传图片结果
 */
public class DoUploadImageBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
