/*
 * View holder base that can fill its own view fields by reflection and keeps an ordered list of
 * views that should take clicks. autoFindView puts the item root first in that list. It then sets
 * each field marked MyInject with a positive id to the matching child view and appends fields also
 * marked MyClick. MySimpleAdapter later attaches its click listener to every view in the list.
 */
package com.cynemex.base.widget.Recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyInject;
import com.cynemex.base.R;
import com.cynemex.base.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** @Description:
 * 1、一定要重写父类的构造方法，并且传autoFindId=true ，这样就是注入findViewById方式自动
 * 初始化对象
 *
 **/
public abstract class MySimpleHolder extends RecyclerView.ViewHolder {
    private List<View> viewList = new ArrayList<>();
    public View layItem;
    protected Context mContext;
    /**
     * When true, autoFindView skips the reflective field scan and registers only the root view.
     */
    private boolean isLibrary;

    public MySimpleHolder(View itemView,boolean autoFindId) {
        super(itemView);
        // This runs during the super constructor call, before the subclass's field initializers; a
        // subclass field with an initializer, even null, would overwrite the injected view.
        if (autoFindId){
            autoFindView(itemView);
        }
    }

    public MySimpleHolder(View itemView,boolean autoFindId,boolean isLibrary) {
        super(itemView);
        this.isLibrary = isLibrary;
        if (autoFindId){
            autoFindView(itemView);
        }
    }

    public void setDisplay(int position,Object bean,int limitCount){

    }

    public void setContext(Context context){
        this.mContext = context;
    }

    public List<View> getClickViewList() {
        return viewList;
    }
    /**
     * 添加需要点击事件的view  一个参数也没传 代表只对布局的点击事件进行处理
     * @param view
     */
    public void addClickView(View... view){
        if (view != null){
            for (int i = 0; i < view.length; i++) {
                // Null views and repeats are ignored, so each view holds one slot in the list.
                if (view[i] != null && !viewList.contains(view[i])) {
                    viewList.add(view[i]);
                }
            }
        }
    }

    /**
     * 为所添加的view设置点击事件
     * @param listener
     * @param notIncludeLayItem 是否不包含布局的点击事件
     */
    public void setClick(View.OnClickListener listener, boolean notIncludeLayItem){
        if (listener != null){
            // After autoFindView, index 0 is layItem, so starting at 1 leaves the root view
            // without this listener.
            for (int i = notIncludeLayItem ? 1 : 0; i < viewList.size(); i++) {
                viewList.get(i).setOnClickListener(listener);
            }
        }
    }
    /**
     * 注入自动FIND_ID
     * @param view
     */
    public void autoFindView(View view){
        // Clearing first lets this run again without duplicating entries.
        viewList.clear();
        layItem = view;
        // Every item root built here gets the same fixed id, R.id.layItem.
        layItem.setId(R.id.layItem);
        viewList.add(layItem);
        if (!isLibrary) {
            Field currentField = null;
            try {
                Class<?> clazz = getClass();
                // Only fields declared on the runtime class itself are scanned; fields inherited
                // from an intermediate holder class are not.
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    currentField = field;
                    if (field.isAnnotationPresent(MyInject.class)) {
                        MyInject ioc = field.getAnnotation(MyInject.class);
                        int id = ioc.value();
                        if (id > 0) {
                            field.setAccessible(true);
                            View item = view.findViewById(id);
                            // A field whose type cannot hold the found view is logged and skipped,
                            // and the scan continues with the next field.
                            try {
                                field.set(this, item);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e("MySimpleHolder ----- " + field.getName() + "参数类型异常！");
                                e.printStackTrace();
                                continue;
                            }
                            if (field.isAnnotationPresent(MyClick.class)
                                    && item != null) {
                                viewList.add(item);
                            }
                        }
                    }

                }

            } catch (IllegalAccessException e) {
                // An access failure ends the whole scan, so fields after currentField are left
                // unset.
                if (currentField != null) {
                    LogUtil.e("MySimpleHolder ----- " + currentField.getName() + "安全权限异常！");
                } else {
                    LogUtil.e("MySimpleHolder ----- 安全权限异常！");
                }
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                if (currentField != null) {
                    LogUtil.e("MySimpleHolder ----- " + currentField.getName() + "参数类型异常！");
                } else {
                    LogUtil.e("MySimpleHolder ----- 参数类型异常！");

                }
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置显示
     *
     * @param views 可以是1个或多个
     */
    protected void visible(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置不显示
     *
     * @param views 可以是1个或多个
     */
    protected void gone(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    /**
     * 设置不显示可见
     *
     * @param views 可以是1个或多个
     */
    protected void invisible(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.INVISIBLE);
        }
    }
}
