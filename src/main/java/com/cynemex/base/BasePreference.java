/*
 * Singleton that reads and writes the user's points, nick name and picture as strings in the
 * private SharedPreferences file "user". Each getInstance call stores the given context in a
 * static field that every accessor uses, so getInstance must be called with a context before any
 * getter or setter.
 */
package com.cynemex.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreference {

    private static Context mContext;
    private static BasePreference instance;
    private boolean isRegister = false;
    private String token;

    private BasePreference() {
    }


    public static BasePreference getInstance(Context context) {
        // Replaced on every call, even after the instance exists, so accessors always use the
        // latest caller's context.
        mContext = context;
        // Double-checked creation under the class lock yields a single instance.
        if (instance == null) {
            synchronized (BasePreference.class) {
                if (instance == null) {
                    instance = new BasePreference();
                }
            }
        }
        return instance;
    }

    public String getUserPoints() {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Defaults to the string "0" when nothing is stored; nick name and picture default to
        // empty.
        String userPhone = preferences.getString("userPoints", "0");
        return userPhone;
    }

    public void setUserPoints(String userPhone) {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userPoints", userPhone);
        // commit writes to disk on the calling thread, and its success result is discarded.
        editor.commit();
    }

    public String getNickName() {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userPhone = preferences.getString("nickName", "");
        return userPhone;
    }

    public void setNickName(String nickName) {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nickName", nickName);
        editor.commit();
    }


    public String getUserPic() {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userPhone = preferences.getString("userPic", "");
        return userPhone;
    }

    public void setUserPic(String userPic) {
        SharedPreferences preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userPic", userPic);
        editor.commit();
    }


}
