/*
 * A base class for fragments. onCreateView inflates getContentId(), binds views with ButterKnife
 * and calls initView, then loads data either at once or in onResume, depending on isBackRefresh.
 * Subclasses supply only the layout and the two init steps. The base class also forwards
 * permission results to MPermissionUtil and offers helpers to set a title and to start activities
 * with a Serializable extra. The ButterKnife binding lasts from onCreateView until onDestroyView.
 */
package com.cynemex.passenger.module.function.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.util.MPermissionUtil;

import java.io.Serializable;

/**
 * 公共 Fragment 基类（无下拉刷新、加载更多）
 */
abstract public class BaseFragment extends Fragment {

    abstract public int getContentId();

    abstract public void initView();

    abstract public void initData();

    abstract public boolean isBackRefresh();//是否在 onResume 中初始化数据

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context context = null;
    public View fragmentRootView = null;
    /**
     * Makes the first resume load data unconditionally. Later resumes load only while isVisible()
     * is true, so a hidden fragment does not reload.
     */
    private boolean isFirstCreate = true;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentRootView = inflater.inflate(getContentId(), container, false);
        // Binding comes before initView so subclasses can already use the bound views there.
        unbinder = ButterKnife.bind(this, fragmentRootView);
        initView();
        // When isBackRefresh is false, data is loaded once each time the view is created. When it
        // is true, loading is left to onResume.
        if (!isBackRefresh()) initData();
        return fragmentRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackRefresh()) {
            if (isFirstCreate) {
                initData();
                isFirstCreate = false;
            } else if (isVisible()) {
                initData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissionUtil receives the result first, and then the default Fragment handling runs.
        MPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setTitle(String title) {
        // Only valid after onCreateView, since fragmentRootView is null before then. Layouts
        // without textView_title are left unchanged.
        TextView textView_title = (TextView) fragmentRootView.findViewById(R.id.textView_title);
        if (textView_title != null) textView_title.setText(title);
    }

    public void goActivity(Class<?> cls) {
        Intent intent = new Intent();
        // getActivity() must not be null, so the fragment has to be attached.
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    public void goActivity(Class<?> cls, Serializable object) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // The target activity reads the object under the key BaseActivity.INTENT_OBJ.
        intent.putExtra(BaseActivity.INTENT_OBJ, object);
        startActivity(intent);
    }

    public void goActivityForResult(Class<?> cls, Serializable object, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra(BaseActivity.INTENT_OBJ, object);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is destroyed, while the fragment itself
        // may live on.
        unbinder.unbind();
    }
}
