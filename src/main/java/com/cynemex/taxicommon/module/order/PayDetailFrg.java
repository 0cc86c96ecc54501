/*
 * Hosts the payment detail page. It takes the OrderInfo stored under the "PARAMS" argument key and
 * hands it to a PayDetailHolder, together with the current role from TaxiConfig. The arguments
 * must hold a serializable OrderInfo under that key before the view is created. The header's left
 * button finishes the host activity, and its right button does nothing.
 */
package com.cynemex.taxicommon.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseFrg;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.view.HeaderView;

public class PayDetailFrg extends BaseFrg implements HeaderView.HeaderViewListener {
    PayDetailHolder mHolder;
    HeaderView mHeaderView;

    OrderInfo info;

    public PayDetailFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_paydetail, null);
        // The arguments are read while the view is being created, so they must already be set when
        // the fragment is added.
        info = (OrderInfo) getArguments().getSerializable("PARAMS");
        initUI();
        return mView;
    }

    private void initUI() {
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setTitle(R.string.str_paydetail_title);
        mHeaderView.setListener(this);

        mHolder = new PayDetailHolder(mView);
        mHolder.setDisplay(info, TaxiConfig.isDriver());
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
    }
}
