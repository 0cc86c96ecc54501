/*
 * Gets the path of one image in two ways. The picker route configures the ImagePicker singleton,
 * attaches a headless PickFragment to the host activity, and launches ImageGridActivity from that
 * fragment so that the result returns to the fragment. The fragment then removes itself, resets
 * crop and calls the listener once, with the first path or with an error. The system route sends a
 * file to the platform crop intent, which reports to the activity under 5003, while getPath and
 * getAbsoluteImagePath turn gallery URIs into file paths through a MediaStore DATA query.
 */
package com.cynemex.base.utils.selectimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片。selectedImageByGalleryFinal通过ImagePicker选图，结果回调给SelectImageListener；
 * 其余方法供CommonAty的系统相册、裁剪流程使用（裁剪结果requestCode为5003）。
 */
public class SelectImageUtils {

    /**
     * The caller's onActivityResult must match this code to know that the crop output file has
     * been written.
     */
    private static final int REQUEST_CROP = 5003;
    /**
     * Both image.jpg and crop.jpg live in this one fixed folder, so each new capture or crop
     * replaces the previous file.
     */
    private static final String DIR = Environment.getExternalStorageDirectory() + "/cynemex/";

    /**
     * 拍照/缩放后的图片路径
     */
    public static String getImageName() {
        return DIR + "image.jpg";
    }

    /**
     * 裁剪输出的图片路径
     */
    public static String getCropImagePathName() {
        return DIR + "crop.jpg";
    }

    /**
     * 从相册选一张图片，isCrop为是否裁剪
     *
     * @param context FragmentActivity
     */
    public static void selectedImageByGalleryFinal(Context context, boolean isCrop, SelectImageListener listener) {
        // The picker is a process-wide singleton, so these settings stay in force for any later
        // picker use until PickFragment resets crop.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(false);
        picker.setCrop(isCrop);
        // The cast needs a FragmentActivity context. The fragment is added with commitNow so that
        // it is already attached when startActivityForResult is called on it two lines below.
        PickFragment fragment = new PickFragment();
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, PickFragment.TAG).commitNow();
        // Because the activity is started from the fragment, the result is delivered to
        // PickFragment.onActivityResult and not to the host activity.
        fragment.startActivityForResult(new Intent(context, ImageGridActivity.class), PickFragment.REQUEST_PICK);
    }

    /**
     * 裁剪拍照得到的图片
     */
    public static void cropImage(Activity activity) {
        doCropPhoto(activity, new File(getImageName()));
    }

    /**
     * 调用系统裁剪，输出到getCropImagePathName()
     */
    public static void doCropPhoto(Activity activity, File file) {
        File out = new File(getCropImagePathName());
        // Creates the cynemex folder if it is missing, so the crop output file has a directory to
        // be written into.
        out.getParentFile().mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 600x600 output gives a square crop. Setting return-data to false keeps
        // the bitmap out of the result intent, and the image is read from the EXTRA_OUTPUT file
        // instead.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 相册返回的content uri转为文件路径
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        // Returns null when the resolver gives no cursor or the cursor has no row.
        return queryData(activity, uri, null, null);
    }

    /**
     * 兼容4.4以后DocumentsProvider返回的uri
     */
    public static String getPath(Activity activity, Uri uri) {
        // Document URIs on API 19 and later are resolved by provider authority, while other URIs
        // are resolved by scheme.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = id.split(":");
                // Expects an id of the form volume:path. The part after the first colon is
                // appended to primary external storage, so "primary:Pictures/a.jpg" becomes
                // "<external>/Pictures/a.jpg".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:42". The number after the colon is matched
                // against _ID in the external images table, and that row's DATA column is
                // returned.
                return queryData(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id.split(":")[1]});
            }
            // Document URIs from any other provider are not resolved and give null.
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content URIs, such as those from the gallery, are queried directly for their
            // DATA column.
            return queryData(activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first matching row, or returns null when there is no cursor or
     * no row. The finally block closes the cursor even if getColumnIndexOrThrow throws.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 接收ImageGridActivity结果的无界面Fragment，收到结果后移除自身
     */
    public static class PickFragment extends Fragment {

        static final String TAG = "SelectImageUtils";
        static final int REQUEST_PICK = 1;
        /**
         * The result code that ImageGridActivity must return for items to be read. Any other code,
         * including a cancel, ends without calling the listener.
         */
        private static final int RESULT_CODE_ITEMS = 1004;

        /**
         * Set directly before the fragment is added and never saved, so a recreated fragment has
         * it null and drops the result.
         */
        SelectImageListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // 恢复应用默认的不裁剪
            ImagePicker.getInstance().setCrop(false);
            // The fragment removes itself before looking at the result, so it is gone whether or
            // not the result is used. commitAllowingStateLoss allows this to run after the
            // activity's state has been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != RESULT_CODE_ITEMS || listener == null) return;
            // The unchecked cast assumes the extra holds an ArrayList of ImageItem.
            ArrayList<ImageItem> items = data == null ? null
                    : (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (items == null || items.isEmpty()) {
                listener.error("获取图片失败");
            } else {
                // In single mode only the first item is taken.
                listener.success(items.get(0).path);
            }
        }
    }

    /**
     * For each picker result that passes the code checks, exactly one of success or error is
     * called.
     */
    public interface SelectImageListener {
        void success(String imagePath);

        void error(String msg);
    }
}
