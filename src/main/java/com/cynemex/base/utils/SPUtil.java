/*
 * Key-value storage in the private SharedPreferences file "base_sp". initContext must run before
 * the first getInstance, because the constructor opens the file through the stored context; the
 * instance is then made lazily and reused. Setters write with apply, which returns before the disk
 * write ends while reads on this instance already see the new value. getBean turns stored json
 * back into a RequestBean subclass.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.request.RequestBean;

/**
 * SharedPreferences存取：登录token、手机号、用户id、引导页标记、任意字符串和接口返回的json
 */
public class SPUtil {

    private static final String SP_NAME = "base_sp";
    private static final String K_TOKEN = "token";
    private static final String K_LOGIN_PHONE = "loginPhone";
    private static final String K_USER_ID = "userId";
    private static final String K_FIRST_OPEN_PINCHE = "firstOpenPinche";
    private static final String K_FIRST_OPEN_YOUHUIQUAN = "firstOpenYouhuiquan";
    private static final String K_FIRST_OPEN_GERENZHONGXIN = "firstOpenGerenzhongxin";

    private static Context mContext;
    private static SPUtil instance;

    private SharedPreferences sp;

    private SPUtil() {
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 在Application中调用
     */
    public static void initContext(Context context) {
        mContext = context;
        // Dropping the instance makes the next getInstance open the file with the new context.
        instance = null;
    }

    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    public String getToken() {
        // A missing token reads as "", which RequestUtil and HttpRequester take as no token
        // header.
        return sp.getString(K_TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(K_TOKEN, token).apply();
    }

    public void clearToken() {
        sp.edit().remove(K_TOKEN).apply();
    }

    public String getLoginPhone() {
        return sp.getString(K_LOGIN_PHONE, "");
    }

    public void setLoginPhone(String phone) {
        sp.edit().putString(K_LOGIN_PHONE, phone).apply();
    }

    public void setUserId(String userId) {
        sp.edit().putString(K_USER_ID, userId).apply();
    }

    public void setFirstOpenPinche(boolean first) {
        sp.edit().putBoolean(K_FIRST_OPEN_PINCHE, first).apply();
    }

    public void setFirstOpenYouhuiquan(boolean first) {
        sp.edit().putBoolean(K_FIRST_OPEN_YOUHUIQUAN, first).apply();
    }

    public void setFirstOpenGerenzhongxin(boolean first) {
        sp.edit().putBoolean(K_FIRST_OPEN_GERENZHONGXIN, first).apply();
    }

    /**
     * 没有保存过时返回""
     */
    public String getData(String key) {
        return sp.getString(key, "");
    }

    public void setData(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 保存接口返回的json，null为删除
     */
    public void setBean(String key, String json) {
        sp.edit().putString(key, json).apply();
    }

    /**
     * 没有保存过时返回null
     */
    public RequestBean getBean(String key, Class<? extends RequestBean> clazz) {
        String json = sp.getString(key, null);
        // A missing key and an empty string both return null without parsing.
        if (TextUtils.isEmpty(json)) return null;
        RequestBean bean = JSON.parseObject(json, clazz);
        // Restores beanJson as RequestUtil does for a live reply; requestTag stays unset.
        if (bean != null) bean.beanJson = json;
        return bean;
    }
}
