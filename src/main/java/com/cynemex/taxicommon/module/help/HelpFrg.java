/*
 * Shows the help topic list, first from a JSON copy kept in SPUtil under the key TAG, then from
 * the server. initData fills the adapter from the cache if it parses, or shows the refresh spinner
 * if it doesn't, and always calls reqHelp. A successful reply replaces the list and writes it back
 * to the cache, so the next visit opens with it. A failure only stops the spinner, which leaves
 * any cached rows on screen.
 */
package com.cynemex.taxicommon.module.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.HelpListBean;
import com.cynemex.taxicommon.data.entity.HelpInfo;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpFrg extends BaseRefreshFrg {

    /**
     * Used both as the request tag and as the SPUtil key for the cached list.
     */
    public static final String TAG = "helps";

    HelpAdapter mAdapter;
    List<HelpInfo> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_help, null);
        HeaderView header = (HeaderView) mView.findViewById(R.id.header);
        header.initHeadView(this);
        header.setTitle("帮助中心");

        initRefreshLayout();
        // Pull-to-refresh is turned off, so the only refresh is the one that reqHelp starts.
        mRefreshLayout.setEnabled(false);

        mAdapter = new HelpAdapter(mContext);
        mRefreshLayout.setAdapter(mAdapter);

        initData();

        return mView;
    }

    private void initData() {
        // A cached list that parses is shown at once, and the network request still follows to
        // update it.
        if (getLocalHelp()) {
            mAdapter.setData(data);
        } else {
            mRefreshLayout.setRefreshing(true);
        }
        reqHelp();
    }

    private boolean getLocalHelp() {
        boolean ret = false;
        // An empty or missing value skips parsing and leaves ret false.
        String helpJson = SPUtil.getInstance().getData(TAG);
        if (!TextUtils.isEmpty(helpJson)) {
            try {
                data = JSON.parseArray(helpJson, HelpInfo.class);
                ret = true;
            } catch (Exception e) {
                // A stored value that is not valid JSON is treated as no cache, and data keeps its
                // old value.
                e.printStackTrace();
            }
        }
        return ret;
    }

    //    调试数据
    private void initDebugData() {
        data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            HelpInfo info = new HelpInfo();
            info.setTitle("帮助 － " + i);
            info.setUrl("https://www.baidu.com");
            data.add(info);
        }

        mAdapter.setData(data);
    }

    private void reqHelp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("isDriver", TaxiConfig.getIsDriver());
        mRefreshLayout.setRefreshing(true);
        requestDataWithoutLoading(TAG, Urls.getHelp(), RM.GET, HelpListBean.class, params);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // The tag check ignores replies to any other request that the base fragment might pass in.
        if (TAG.equals(baseBean.getRequestTag())) {
            mRefreshLayout.setRefreshing(false);
            data = ((HelpListBean) baseBean).getData();
            mAdapter.setData(data);

            // Saving the list after showing it keeps the cache in step with what is on screen.
            setLocalHelp(data);
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        mRefreshLayout.setRefreshing(false);
    }

    private void setLocalHelp(List<HelpInfo> list) {
        // A null list is not written, so a reply with no data keeps the last good cache.
        if (list != null) {
            SPUtil.getInstance().setData(TAG, JSON.toJSONString(list));
        }
    }
}
