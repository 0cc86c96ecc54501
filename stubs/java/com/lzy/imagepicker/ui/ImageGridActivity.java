// Stand-in for ImagePicker's ImageGridActivity (com.lzy.widget:imagepicker 0.6.x), which no registry serves.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 没有相册：选中系统属性 stub.gallery.dir 目录里的图片（按文件名，单选 1 张，多选至多 selectLimit 张），
 * 以 1004 / "extra_result_items" 返回；没有图片则按取消返回
 */
public class ImageGridActivity extends Activity {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? picker.getSelectLimit() : 1;
        String dir = System.getProperty("stub.gallery.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        ArrayList<ImageItem> items = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (items.size() >= limit) break;
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    ImageItem item = new ImageItem();
                    item.path = f.getAbsolutePath();
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        }
        // The activity finishes in onCreate without showing any screen, whereas the library's grid
        // stays open until the user confirms or backs out.
        finish();
    }
}
