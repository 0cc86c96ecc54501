/*
 * Fragment counterpart of the activity base class: it inflates getContentId in onCreateView, binds
 * views with ButterKnife, keeps the Unbinder and releases it in onDestroyView. Loading follows the
 * same split as in the activity. Without back refresh, refreshData runs when the view is created.
 * With back refresh, it runs on the first resume and then on later resumes only while the fragment
 * is visible. The launch helpers build intents from the host activity but start them from the
 * fragment.
 */
package com.cynemex.passenger.module.function.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynemex.passenger.AndroidApplication;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.util.MPermissionUtil;
import com.cynemex.passenger.module.function.view.ListViewWithLoadMore;

import java.io.Serializable;

//下拉刷新实现 + 上拉加载更多实现
abstract public class BaseRefreshFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ListViewWithLoadMore.OnListViewMoreListener {
    abstract public int getContentId();

    abstract public void initView();

    abstract public void initData(boolean showProgress);

    abstract public void refreshData();

    abstract public void refreshMore();

    //以下是待重构代码内容
    abstract public boolean isBackRefresh();//是否实现 back 后的行为(onResume 中调用)
    /**
     * Same key values as the activity base class, so screens built on either base can read each
     * other's extras.
     */
    public static final String INTENT_OBJ = "obj";
    public static String INTENT_OBJ_OTHER = "obj_other";
    public static String INTENT_INDEX = "index";
    public Context context = null;
    /**
     * Null until onCreateView; setTitle dereferences it, so it must not be called earlier.
     */
    public View fragmentRootView = null;
    public AndroidApplication androidApplication = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The framework passes the host activity here, so context is set before onCreate.
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onAttach has already run.
        androidApplication = (AndroidApplication) getActivity().getApplication();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        fragmentRootView = inflater.inflate(getContentId(), container, false);
        unbinder = ButterKnife.bind(this, fragmentRootView);
        initView();
        // onCreateView runs again when the fragment comes back from the back stack, so without
        // back refresh each view recreation reloads data.
        if (!isBackRefresh()) refreshData();
        return fragmentRootView;
    }

    public void onResume() {
        super.onResume();
        // The first resume always reloads. Later resumes reload only when isVisible is true, so a
        // hidden or detached fragment skips the refresh.
        if (isBackRefresh()) {
            if (isFirstCreate()) {
                refreshData();
                setIsFirst(false);
            } else if (isVisible()) {
                refreshData();
            }
        }
    }

    /**
     * Kept on the fragment instance, so it survives view recreation but resets when the fragment
     * itself is recreated.
     */
    private boolean isFirstCreate = true;

    public boolean isFirstCreate() {
        return isFirstCreate;
    }

    public void setIsFirst(boolean isFirst) {
        isFirstCreate = isFirst;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setTitle(String title) {
        // Looks only inside this fragment's root view, not the activity's layout.
        TextView textView_title = (TextView) fragmentRootView.findViewById(R.id.textView_title);
        if (textView_title != null) textView_title.setText(title);
    }

    public void goActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        this.startActivity(intent);
    }

    public void goActivity(Class<?> cls, int index) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra(INTENT_INDEX, index);
        this.startActivity(intent);
    }

    public void goActivity(Class<?> cls, Serializable object) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra(INTENT_OBJ, object);
        this.startActivity(intent);
    }

    public void goActivity(Class<?> cls, Serializable object, Serializable object_other) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra(INTENT_OBJ, object);
        intent.putExtra(INTENT_OBJ_OTHER, object_other);
        this.startActivity(intent);
    }

    public void goActivityForResult(Class<?> cls, Serializable object, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra(INTENT_OBJ, object);
        // Started from the fragment, so the result reaches this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void goActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts from the given fragment, so the result goes to that fragment instead of this one.
     */
    public void goActivityForResult(Fragment fragment, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Assigned in onCreateView and used in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they must not be used after this point.
        unbinder.unbind();
    }
}
