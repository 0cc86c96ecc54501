/*
 * Binds a view tree to fields of the concrete subclass by reflection and gathers the views that
 * share one click listener. Each constructor runs autoFindView, which empties the click list,
 * stores the root in layItem and fills annotated fields, and setClick then attaches a listener to
 * every gathered view.
 */
package com.cynemex.base;

import android.os.Handler;
import android.view.View;

import com.cynemex.base.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class MyHolder {

	public View layItem;

	private boolean ifPressed;

	private List<View> viewList = new ArrayList<View>();

	public List<View> getClickViewList() {
		return viewList;
	}

	public void setClick(View.OnClickListener listener) {
		if (listener != null) {
			for (int i = 0; i < viewList.size(); i++) {
				viewList.get(i).setOnClickListener(listener);
			}
		}
	}

	public MyHolder(BaseAty aty) {
		View view = aty.getRootView();
		autoFindView(view, false);
		setClick(aty);
	}

	public MyHolder(View view, boolean isAdapter) {
		if (view != null) {
			autoFindView(view, isAdapter);
		}
	}

	public MyHolder(View view) {
		if (view != null) {
			autoFindView(view, true);
		}
	}

	public void autoFindView(View view, boolean isAdapter) {
		viewList.clear();
		layItem = view;
		// In adapter mode the root gets the fixed id layItem and is the first entry in the click
		// list, so a listener can tell row taps apart by id.
		if (isAdapter) {
			layItem.setId(R.id.layItem);
			viewList.add(layItem);
		}

		Field currentField = null;
		try {
			Class<?> clazz = this.getClass();
			// getDeclaredFields returns only fields declared in the concrete subclass, not
			// inherited ones.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				currentField = field;
				if (field.isAnnotationPresent(MyInject.class)) {
					MyInject inject = field.getAnnotation(MyInject.class);
					int id = inject.value();
					// An id of zero or less skips the field; a view that is not found still sets
					// the field to null but stays out of the click list.
					if (id > 0) {
						field.setAccessible(true);
						View item = view.findViewById(id);
						field.set(this, item);
						if (field.isAnnotationPresent(MyClick.class)) {
							if (item != null) {
								viewList.add(item);
							}
						}
					}
				}
			}

		} catch (IllegalAccessException e) {
			// An exception ends the scan, so fields after the failing one stay unset.
			if (currentField != null) {
				LogUtil.e("MyHolder ----- " + currentField.getName() + "安全权限异常！");
			} else {
				LogUtil.e("MyHolder ----- " + "安全权限异常！");
			}
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			if (currentField != null) {
				LogUtil.e("MyHolder ----- " + currentField.getName() + "参数类型异常！");
			} else {
				LogUtil.e("MyHolder ----- " + "参数类型异常！");
			}
			e.printStackTrace();
		}
	}

	/**
	 * <h3>描述</h3>防止重复点击
	 */
	protected boolean ifPressed() {
		boolean feedBack = true;
		// The first call returns false, then calls return true until the reset posted 400 ms later
		// clears the flag.
		if (!ifPressed) {
			ifPressed = true;

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ifPressed = false;
				}
			}, 400);

			feedBack = false;
		}
		return feedBack;
	}
}
