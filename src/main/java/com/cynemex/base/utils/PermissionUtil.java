/*
 * Runtime permission checks through one PermissionTool per listener. checkAndRequestPermission
 * stores the permissions and either reports allGranted at once or asks the system for the denied
 * ones; when the activity forwards the result, notifyResult checks every stored permission again,
 * not only those just asked, and reports allGranted or the ones still denied.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Activity需把onRequestPermissionsResult和onActivityResult转给PermissionTool。
 */
public class PermissionUtil {

    public static PermissionTool getPermissionTool(PermissionListener listener) {
        return new PermissionTool(listener);
    }

    public interface PermissionListener {
        void allGranted();

        void partiallyGranted(String... notGrantedPermissions);
    }

    public static class PermissionTool {

        /**
         * Results carrying any other request code are ignored, so the activity may forward all of
         * its results here.
         */
        private static final int REQUEST_CODE = 0x1234;

        private PermissionListener mListener;
        private String[] mPermissions;

        PermissionTool(PermissionListener listener) {
            mListener = listener;
        }

        public void checkAndRequestPermission(Activity activity, String... permissions) {
            // Stored for the later checks; onActivityResult does nothing until this has been set.
            mPermissions = permissions;
            List<String> denied = getDenied(activity);
            if (denied.isEmpty()) {
                mListener.allGranted();
            } else {
                // Only the denied permissions are asked for; the answer comes back through
                // onRequestPermissionResult.
                ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
            }
        }

        public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // The outcome comes from a fresh check of the stored permissions rather than from
            // grantResults, so permissions granted earlier count too.
            if (requestCode == REQUEST_CODE) notifyResult(activity);
        }

        /**
         * 从设置页等返回时重新检查
         */
        public void onActivityResult(Activity activity, int requestCode, int resultCode) {
            if (requestCode == REQUEST_CODE && mPermissions != null) notifyResult(activity);
        }

        private void notifyResult(Activity activity) {
            List<String> denied = getDenied(activity);
            if (denied.isEmpty()) {
                mListener.allGranted();
            } else {
                mListener.partiallyGranted(denied.toArray(new String[0]));
            }
        }

        /**
         * Example: stored CAMERA and RECORD_AUDIO with only CAMERA granted gives a list holding
         * RECORD_AUDIO.
         */
        private List<String> getDenied(Activity activity) {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            return denied;
        }
    }
}
