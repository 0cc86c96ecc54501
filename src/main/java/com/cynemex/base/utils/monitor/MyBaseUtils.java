package com.cynemex.base.utils.monitor;

import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件类的基类，用来监听和触发
 */
public abstract class MyBaseUtils<T extends MyBaseListener> {

    private static MyBaseUtils instance;
    protected List<T> list = new ArrayList<>();

    protected static MyBaseUtils getInstance(Class<? extends MyBaseUtils> clz) {
        try {
            if (instance == null) {
                synchronized (clz) {
                    if (instance == null) {
                        instance = clz.newInstance();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("MyBaseUtils --- 创建实例出现异常！");
        }
        return instance;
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
