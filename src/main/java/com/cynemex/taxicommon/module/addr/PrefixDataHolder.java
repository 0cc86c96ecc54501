/*
 * Binds one prefix row: it shows the item's text and toggles a location marker beside it.
 */
package com.cynemex.taxicommon.module.addr;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

/**
 * 地址列表查询结果ItemHolder
 */
public class PrefixDataHolder extends MySimpleHolder {

    /**
     * 内容
     */
    private TextView mTvContent;

    /**
     * 所在城市
     */
    private TextView mTvLocation;

    public PrefixDataHolder(View itemView, boolean autoFindId) {
        super(itemView, autoFindId);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_adapter_prefix_data_content);
        mTvLocation = (TextView) itemView.findViewById(R.id.tv_adapter_prefix_data_location);
    }

    /**
     * The marker is shown only in mode 0 with a non-null city and content that starts with that
     * city. For example, city "Lima" with content "Lima Centro" shows it, but mode 1 hides it.
     * INVISIBLE keeps the marker's space in the row.
     */
    public void setContent(IPrefixContent iContent, int dataMode, String curLocationCity) {
        String content = iContent.getContent();
        mTvContent.setText(iContent.getContent());
        // 模式0下，内容与当前定位城市匹配时显示定位标识
        if (dataMode == 0
                && curLocationCity != null
                && (content.equals(curLocationCity) || content.startsWith(curLocationCity))) {
            mTvLocation.setVisibility(View.VISIBLE);
        } else {
            mTvLocation.setVisibility(View.INVISIBLE);
        }
    }
}
