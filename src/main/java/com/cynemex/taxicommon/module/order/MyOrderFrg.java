/*
 * Base for order fragments that reach their host through IOrderDetail; both refreshDisplay
 * overloads are empty here, so subclasses override them.
 */
package com.cynemex.taxicommon.module.order;

import android.content.Context;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.data.entity.OrderInfo;

public class MyOrderFrg extends BaseFrg {
    protected IOrderDetail mControl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This tests mContext rather than the context parameter. When the host is not an
        // IOrderDetail, mControl stays null and only an error is logged.
        if (mContext instanceof IOrderDetail) {
            mControl = (IOrderDetail) mContext;
        } else {
            LogUtil.e("MyOrderFrg --- 所在Activity需要实现IOrderDetail");
        }
    }

    public void refreshDisplay(OrderInfo orderInfo) {

    }


    public void refreshDisplay(String type, Object params) {


    }


}
