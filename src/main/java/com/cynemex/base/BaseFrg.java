/*
 * Base fragment that borrows its host BaseAty for most work: the loading overlay, the shared
 * Volley queue, token handling, debounce, empty text and request cancellation. Requests are sent
 * with the fragment as RequestCallback, and each callback is forwarded to the activity, which
 * hides loading and shows failure toasts. The host must be a BaseAty, because onAttach casts the
 * context. Subclasses set mView themselves, because the base onCreateView returns that field
 * unchanged. findEmpty and getEmpty search only inside mView, while setEmptyText acts on the
 * activity's view.
 */
package com.cynemex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.volley.toolbox.Volley;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseFrg extends Fragment implements RequestCallback, OnClickListener {


    /**
     * initRecyclerView and findEmpty search inside this view, so it must be set before they run.
     */
    protected View mView;
    /**
     * Set in onAttach; a host that is not a BaseAty makes the cast throw ClassCastException.
     */
    protected BaseAty mContext;
    protected View layEmpty;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseAty) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null mView leaves the fragment without a view.
        return mView;
    }

    /**
     * If the host is missing, only an error is logged. Otherwise it shows the host's default
     * loading, creates the host's queue if absent and sends with this fragment as the callback.
     */
    public void requestData(String requestTag,
                            String url, RM method, Class<? extends RequestBean> bean,
                            HashMap<String, String> params) {
        if (mContext == null) {
            LogUtil.e("BaseFrg --- mContext为空！");
        } else {
            mContext.showLoading();

            if (mContext.mRequest == null) {
                mContext.mRequest = Volley.newRequestQueue(mContext);
            }

            RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this);
        }
    }

    public void requestData(String requestTag,
                            String url, RM method, Class<? extends RequestBean> bean,
                            HashMap<String, String> params, boolean isFullScreen) {
        // Must run while attached, since mContext is used here without a null check.
        mContext.showLoading(isFullScreen);

        if (mContext.mRequest == null) {
            mContext.mRequest = Volley.newRequestQueue(mContext);
        }

        RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this);
    }


    public void requestDataWithoutLoading(String requestTag,
                                          String url, RM method, Class<? extends RequestBean> bean,
                                          HashMap<String, String> params) {
        if (mContext == null) {
            LogUtil.e("BaseFrg --- mContext为空！");
        } else {
            if (mContext.mRequest == null) {
                mContext.mRequest = Volley.newRequestQueue(mContext);
            }

            // Show-loading off also stops the host from hiding an overlay when the reply arrives.
            RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this,
                    new Config().setShowLoading(false));
        }
    }


    public void requestData(String requestTag,
                            String url, RM method, Class<? extends RequestBean> bean,
                            HashMap<String, String> params, Config config) {
        if (mContext == null) {
            LogUtil.e("BaseFrg --- mContext为空！");
        } else {
            if (mContext.mRequest == null) {
                mContext.mRequest = Volley.newRequestQueue(mContext);
            }

            // config must be non-null; its flags drive both the showing here and the hiding in the
            // host's callbacks.
            if (config.isShowLoading()) {
                mContext.showLoading(config.isFullScreen());
            }

            RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this, config);
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // Subclasses overriding the callbacks should call super to keep the host's loading and
        // toast handling.
        mContext.requestSuccess(baseBean, config);
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        mContext.requestFail(baseBean, config);
    }

    @Override
    public void requestTokenInvalid(String requestTag, Config config) {
        mContext.requestTokenInvalid(requestTag, config);
    }

    protected boolean ifPressed() {
        // Uses the host's flag, so the 400 ms window is shared with the activity and its other
        // fragments.
        return mContext.ifPressed();
    }


    protected void toast(int strId) {
        toast(getString(strId));
    }


    protected void toast(final String str) {
        ToastUtil.getInstance().toast(str);
    }


    protected void setEmptyText(int strId) {
        // Changes the activity's empty view, not one inside mView.
        mContext.setEmptyText(strId);
    }

    protected void setEmptyText(String emptyText) {
        mContext.setEmptyText(emptyText);
    }

    protected void hideLoading() {
        mContext.hideLoading();
    }

    @Override
    public void onClick(View v) {
    }


    public void closeAty() {
        try {
            if (mContext != null)
                mContext.finish();
        } catch (Exception e) {
            LogUtil.e("BaseFrg --- closeAty出现异常！");
        }
    }

    public void closeAtyWithoutAnim() {
        closeAty();
        // Runs right after finish so the host closes without a transition animation; getActivity()
        // must still be non-null here.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Needs R.id.recyclerView inside mView. It sets a vertical, non-reversed LinearLayoutManager,
     * the default animator and the adapter, and returns the list.
     */
    public RecyclerView initRecyclerView(RecyclerView.Adapter adapter) {
        // 为RecyclerView指定一个LayoutManager：LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        // 设置layoutManager
        recyclerView.setLayoutManager(layoutManager);
        // 设置ItemAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 为mRecyclerView设置适配器
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    /**
     * 上传文件
     *
     * @param uploadURL
     * @param params
     * @param files
     * @param listener
     */
    public void uploadFiles(String uploadURL, Map<String, String> params,
                            FormFile[] files, HttpRequester.OnRequestListener listener) {
        // getContext() is null once the fragment is detached.
        HttpRequester instanse = HttpRequester.getInstanse(getContext());
        instanse.startUpload(uploadURL, params, files, listener);
    }


    /**
     * The view found is cached, so later calls skip the lookup. It returns false with a warning
     * when mView is unset or holds no R.id.layEmpty.
     */
    protected boolean findEmpty() {
        if (layEmpty == null) {
            if (mView != null) {
                layEmpty = mView.findViewById(R.id.layEmpty);
            } else {
                LogUtil.w("BaseFrg --- mView为空！");
                return false;
            }
        }
        if (layEmpty != null) {
            return true;
        } else {
            LogUtil.w("BaseFrg --- 没有找到layEmpty！");
        }
        return false;
    }

    protected View getEmpty() {

        // The boolean is ignored; layEmpty stays null when nothing was found.
        findEmpty();

        return layEmpty;
    }


    protected void cancelRequest(String tag) {
        // Runs on the activity's shared queue, so the tag also cancels matching requests started
        // by the activity or other fragments.
        mContext.cancelRequest(tag);
    }

    public void cancelRequestByUrl(String url) {
        mContext.cancelRequestByUrl(url);
    }

    public void goActivity(Class<?> cls) {
        Intent intent = new Intent();
        // Fragment.startActivity needs the fragment to be attached. The INTENT_OBJ extra key below
        // matches BaseAty.goActivity.
        intent.setClass(mContext, cls);
        startActivity(intent);
    }


    public void goActivity(Class<?> cls, Serializable serializable) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtra("INTENT_OBJ", serializable);
        startActivity(intent);
    }

}
