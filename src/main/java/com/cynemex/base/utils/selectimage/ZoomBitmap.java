/*
 * Shrinks a bitmap so that its longer side is at most 800 px, keeping the aspect ratio, then
 * writes it as a JPEG at quality 80 to the given path, creating parent folders first. IO errors
 * are only logged.
 */
package com.cynemex.base.utils.selectimage;

import android.graphics.Bitmap;

import com.cynemex.base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缩小图片并保存为jpg
 */
public class ZoomBitmap {

    private static final int MAX_SIDE = 800;

    public static void bitmap2FilePath(Bitmap bitmap, String path) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > MAX_SIDE) {
            // For example, 1600x1200 gives max 1600 and scale 0.5, which produces 800x600. A
            // bitmap whose longer side is 800 or less is written without scaling.
            float scale = (float) MAX_SIDE / max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            LogUtil.e("ZoomBitmap --- 保存图片失败：" + e);
        }
    }
}
