/*
 * Base for per-subclass singletons that keep a list of listeners: getInstance creates each
 * subclass once through its no-argument constructor and caches it in a static map. Listeners are
 * added without duplicates, compared with equals.
 */
package com.cynemex.base.utils.monitor;

import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件类的基类，用来监听和触发
 */
public abstract class MyBaseUtils<T extends MyBaseListener> {

    private static final Map<Class<? extends MyBaseUtils>, MyBaseUtils> instances = new ConcurrentHashMap<>();
    protected List<T> list = new ArrayList<>();

    protected static MyBaseUtils getInstance(Class<? extends MyBaseUtils> clz) {
        try {
            // Double-checked creation locked on the subclass's Class object; if construction
            // throws, the error is logged and null is returned.
            if (instances.get(clz) == null) {
                synchronized (clz) {
                    if (instances.get(clz) == null) {
                        instances.put(clz, clz.newInstance());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("MyBaseUtils --- 创建实例出现异常！");
        }
        return instances.get(clz);
    }

    public void setListener(T listener) {
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(T listener) {
        if (list.contains(listener)) {
            list.remove(listener);
        }
    }

    public void clear(){
        list.clear();
    }
}
