/*
 * Reads version information for packages and the OS, fetches the device id from TelephonyManager,
 * and trims a decimal text field as the user types. Each method stands alone and keeps no state.
 */
package com.cynemex.taxicommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.Log;

// 版本控制工具
public class VersionUtils {
    public static final String TAG = "VersionUtils";


    /**
     * edittext输入框最多保留两位小数
     (TextWatcher 文本辅助监听器)
     在输入的过程中进行格式判断，变成需要的正确格式。在函数afterTextChanged(Editable s)中来处理文本内容

     * @param s   文本内容
     * @param num 数字
     * @param ch  false 不验证大小  true 验证大小
     *
     *   Editable pEdtPrice = etPrice.getText();
     onePointDecimals(pEdtPrice, 10.0, true);
     */
    public static void onePointDecimals(Editable s, Double num, boolean ch) {
        // Blank text is left alone. Each check below deletes at most one character, so the method
        // expects to run after every single edit.
        if (!s.toString().trim().isEmpty())
            try {
                // j is the index of the first character with code 46, or -1 if there is none. When
                // it is the first character, that character is replaced by "0.".
                int j = s.toString().indexOf(46);
                if (j == 0) {
                    s.replace(0, 1, "0.");
                }

                int k = s.toString().length() - j;

                // When j is positive and three or more characters follow it, the last character is
                // deleted.
                if ((j > 0) && (k > 3)) {
                    s.delete(s.length() - 1, s.length());
                }
                // If the text starts with the character of code 48, has "." somewhere other than
                // index 1 (or not at all), and has more than one character, the second-to-last
                // character is deleted.
                if ((s.toString().indexOf(48) == 0)
                        && (s.toString().indexOf(".") != 1)
                        && (s.toString().length() > 1)) {
                    s.delete(s.length() - 2, s.length() - 1);
                }
                // Unparseable text throws here and the catch deletes the last character. When ch
                // is true, a value above num also loses its last character.
                Double.valueOf(s.toString());
                if (ch)
                    if (Double.valueOf(s.toString()) > num) { // 判断大小
                        s.delete(s.length() - 1, s.length());
                    }
            } catch (Exception e) {
                e.printStackTrace();
                s.delete(s.length() - 1, s.length());
            }
    }

    // 获取版本号
    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            // Looks up a fixed package name rather than this app's own package, returning -1 when
            // that package is not found.
            verCode = context.getPackageManager().getPackageInfo(
		  "sydj.taxi.passenger",0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return verCode;
    }

    // 获取版本名
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // Does the same lookup for the version name, returning "" when the package is missing.
            verName = context.getPackageManager().getPackageInfo(
		  "sydj.taxi.passenger",0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return verName;
    }
  
    public static int getVersionCode(Context context) {//获取版本号(内部识别号)
        PackageManager pm = context.getPackageManager();
        try {
            // Queries this app's own package; the fallbacks are 1 here and "1.0.0" in
            // getVersionName.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int x = pi.versionCode;
            return x;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static String getVersionName(Context context) {
        //获取版本号
        PackageManager pm = context.getPackageManager();
        String str = "1.0.0";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            str = pi.versionName;
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getSystemVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceToken(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
