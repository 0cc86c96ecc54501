package com.cynemex.taxicommon.utils;

import android.annotation.SuppressLint;

/**
 * 获取缩略图Util
 *
 */


public class ThumbUtil {

    /**
     * 获取缩略图的路径
     *
     * @param targerFilePath 路径
     */
    @SuppressLint("DefaultLocale")
    public static String getThumbPicPath(String targerFilePath) {
        // Null paths, non-image paths and paths with fewer than five characters before the last
        // slash come back unchanged.
        if (targerFilePath != null) {
            String lowerCase = targerFilePath.toLowerCase();
            boolean isPicPath = lowerCase.endsWith(".png") || lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg");
            if (isPicPath) {
                // 获取路径的最后一个文件夹的位置
                int index = targerFilePath.lastIndexOf("/");
                if (index >= "/full".length()) {
                    // Drops the five characters before the last slash, expecting a folder like
                    // "/full". For "a/full/x.jpg" this keeps "a", giving "a/thum/x.jpg".
                    String oneStepForwardStr = targerFilePath.substring(0, index - "/full".length());
                    String oneStepBackwardStr = targerFilePath.substring(index);
                    return oneStepForwardStr + "/thum" + oneStepBackwardStr;
                }
            }
        }
        return targerFilePath;
    }
}
