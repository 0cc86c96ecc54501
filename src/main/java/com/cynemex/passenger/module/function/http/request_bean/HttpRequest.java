/*
 * Wraps one request bean and turns it, by reflection, into a header token and a flat map of string
 * parameters. getToken reads the bean's token field and falls back to the token SPUtil returns.
 * getRequestParameters walks the bean's class chain, skips token, and flattens annotated nested
 * beans into the same map. The bean is only read, never written, so a caller can change it and
 * wrap it again for the next call.
 */
package com.cynemex.passenger.module.function.http.request_bean;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.annotation.RequestParametersBody;
import com.cynemex.passenger.module.function.annotation.RequestParametersIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 将请求bean的字段转为请求参数；token 字段走请求头，不放入参数
 */
public class HttpRequest<T> {
    /**
     * The name of the field that is read for the header and skipped in the parameters, nested
     * beans included.
     */
    private static final String TOKEN = "token";

    private T requestBean;

    public HttpRequest(T requestBean) {
        this.requestBean = requestBean;
    }

    /**
     * 请求头 token：请求bean设置的 token，没有则取登录保存的 token
     */
    public String getToken() {
        try {
            // getDeclaredField searches only the bean's own class, so a token declared in a
            // superclass is not found here.
            Field field = requestBean.getClass().getDeclaredField(TOKEN);
            field.setAccessible(true);
            Object token = field.get(requestBean);
            // A token field that exists but is null also falls through to the stored token.
            if (token != null) return token.toString();
        } catch (Exception e) {
            // 请求bean没有 token 字段
        }
        return SPUtil.getInstance().getToken();
    }

    /**
     * 字段名 -> 字段值；跳过 static、null 值、token 及 @RequestParametersIgnore 字段，
     * @RequestParametersBody 字段的对象展开为其字段
     */
    public Map<String, String> getRequestParameters() {
        Map<String, String> parameters = new HashMap<>();
        putFields(requestBean, parameters);
        return parameters;
    }

    private static void putFields(Object bean, Map<String, String> parameters) {
        if (bean == null) return;
        // Subclass fields come first, so a superclass field with the same name later overwrites
        // that key in the map; the fields of Object are never visited.
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || TOKEN.equals(field.getName()))
                    continue;
                RequestParametersIgnore ignore = field.getAnnotation(RequestParametersIgnore.class);
                if (ignore != null && ignore.value()) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(bean);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Primitive fields are boxed and so never null, which means they are always sent,
                // an unset int as "0"; only reference fields can be left out.
                if (value == null) continue;
                RequestParametersBody body = field.getAnnotation(RequestParametersBody.class);
                if (body != null && body.value()) {
                    // Nested fields go into the same map under their own names, again without
                    // token or null values.
                    putFields(value, parameters);
                } else {
                    // String.valueOf gives, for example, "true" for a boolean or "39.9" for a
                    // double.
                    parameters.put(field.getName(), String.valueOf(value));
                }
            }
        }
    }
}
