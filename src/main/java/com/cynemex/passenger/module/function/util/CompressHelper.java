/*
 * Shrinks an image file before it is used. It first reads only the image's dimensions, then picks
 * a power-of-two sample size that brings the longer side to at most 1280 pixels. It decodes the
 * image at that reduced size and writes it as a JPEG to the app cache directory under a new
 * timestamped name. One shared instance holds the cache directory, taken from the application
 * context so that no activity is kept alive.
 */
package com.cynemex.passenger.module.function.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按比例缩小到不超过 1280px，JPEG 80% 质量，写到缓存目录
 */
public class CompressHelper {
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;
    private static CompressHelper instance;

    private File cacheDir;

    /**
     * Private so that callers go through getDefault.
     */
    private CompressHelper(Context context) {
        cacheDir = context.getApplicationContext().getCacheDir();
    }

    public static CompressHelper getDefault(Context context) {
        if (instance == null) {
            instance = new CompressHelper(context);
        }
        return instance;
    }

    /**
     * 压缩失败时返回原文件
     */
    public File compressToFile(File file) {
        // The first pass decodes bounds only, filling outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 4000x3000 photo: 4000/1 =
        // 4000, 4000/2 = 2000, 4000/4 = 1000, so inSampleSize is 4 and the decoded image is about
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded, so the original file is returned
        // unchanged.
        if (bitmap == null) return file;
        File outFile = new File(cacheDir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return outFile;
        } catch (IOException e) {
            return file;
        } finally {
            // Runs after the return value is chosen, so pixel memory is freed on both the success
            // path and the IOException path.
            bitmap.recycle();
        }
    }
}
