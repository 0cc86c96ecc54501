/*
 * Sets the shared ImagePicker singleton to single selection with a camera entry. SelectImageUtils
 * later changes the crop setting on this same instance.
 */
package com.cynemex.base.utils.selectimage;

import android.content.Context;

import com.lzy.imagepicker.ImagePicker;

/**
 * 图片选择的全局设置：单选、可拍照
 */
public class ImageSelectorConfig {

    public static void init(Context context) {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(false);
        picker.setShowCamera(true);
    }
}
