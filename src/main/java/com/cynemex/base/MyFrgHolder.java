/*
 * Base view holder that fills its View fields by reflection: each field marked MyInject with a
 * positive id gets the matching view from the item layout, and fields also marked MyClick go into
 * a click list. setClick attaches one listener to every view in that list, and addClickableView
 * can replace the list. ifPressed gives a 400 ms guard against repeated taps, and the visibility
 * helpers act on several views at once.
 */
package com.cynemex.base;

import android.os.Handler;
import android.view.View;

import com.cynemex.base.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class MyFrgHolder {
    private boolean ifPressed;
    /**
     * The views setClick targets; autoFindView and addClickableView each clear it before filling
     * it.
     */
    private List<View> viewList;
    private boolean isLibrary;//是否是库项目
    public View layItem;

    /**
     * layItem may be null, in which case the fields stay unset until autoFindView is called later.
     */
    public MyFrgHolder(View layItem) {
        viewList = new ArrayList<>();
        if (layItem != null) {
            autoFindView(layItem);
        }
    }

    public MyFrgHolder(View layItem, boolean isLibrary) {
        viewList = new ArrayList<>();
        this.isLibrary = isLibrary;
        if (layItem != null) {
            autoFindView(layItem);
        }
    }



    /**
     * 返回所有点击控件集合
     */
    public List<View> getClickViewList() {
        return viewList;
    }

    /**
     * 批量添加控件点击事件
     */
    public void setClick(View.OnClickListener l) {
        if (l != null) {
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setOnClickListener(l);
            }
        }
    }

    /**
     * 用传入的控件替换点击控件集合
     */
    public void addClickableView(View... views) {
        viewList.clear();
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view != null) {
                viewList.add(view);
            }
        }
    }

    /**
     * 通过注解自动设定View
     */
    public void autoFindView(View layItem) {
        viewList.clear();
        this.layItem = layItem;
        Field currentField = null;
        try {
            Class<?> clazz = this.getClass();
            // getDeclaredFields covers only the concrete subclass, so annotated fields declared in
            // an intermediate superclass are not injected.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                currentField = field;
                if (field.isAnnotationPresent(MyInject.class)) {
                    MyInject ivb = field.getAnnotation(MyInject.class);
                    int viewId = ivb.value();
                    // Ids of 0 or below are skipped, and the field keeps its current value.
                    if (viewId > 0) {
                        field.setAccessible(true);
                        View it = layItem.findViewById(viewId);
                        // An id missing from the layout still assigns null to the field. A field
                        // whose type does not fit the found view throws IllegalArgumentException,
                        // which ends the loop and leaves later fields unset.
                        field.set(this, it);
                        if (field.isAnnotationPresent(MyClick.class)) {
                            if (it != null) {
                                viewList.add(it);
                            }
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            if (currentField != null) {
                LogUtil.e("MyHolder ----- " + currentField.getName() + "安全权限异常！");
            } else {
                LogUtil.e("MyHolder ----- 安全权限异常！");
            }
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            if (currentField != null) {
                LogUtil.e("MyHolder ----- " + currentField.getName() + "参数类型异常！");
            } else {
                LogUtil.e("MyHolder ----- 参数类型异常！");
            }
            e.printStackTrace();
        }
    }

    /**
     * 过滤重复点击事件
     */
    protected boolean ifPressed() {
        // The first call in a 400 ms window returns false and sets the flag; later calls return
        // true until the posted runnable clears it. For example, taps at 0 ms and 200 ms give
        // false and then true, and a tap at 450 ms gives false again.
        if (ifPressed) {
            return true;
        }
        ifPressed = true;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ifPressed = false;
            }
        }, 400);
        return false;
    }
    /** -----------------------------------------------------------------
     * 常用功能
     * -----------------------------------------------------------------
     */

    protected void visible(View... views) {
        // Every entry must be non-null.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.VISIBLE);
        }
    }

    protected void gone(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    protected void invisible(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.INVISIBLE);
        }
    }
}
