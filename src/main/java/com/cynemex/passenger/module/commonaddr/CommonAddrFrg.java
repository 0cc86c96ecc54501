/*
 * Shows the user's saved home and workplace addresses and lets them edit either one. onCreateView
 * inflates the layout, wires both rows and the header, then fills the rows from AddrUtils. Tapping
 * a row opens AddressAty for that address type. selectAddr receives a chosen address, stores it in
 * the matching field and redraws only that row.
 */
package com.cynemex.passenger.module.commonaddr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.passenger.R;
import com.cynemex.passenger.utils.MyTextUtils;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.module.addr.AddressAty;
import com.cynemex.taxicommon.module.addr.ISelectAddrCallback;
import com.cynemex.taxicommon.utils.AddrUtils;
import com.cynemex.taxicommon.view.HeaderView;

public class CommonAddrFrg extends BaseFrg implements ISelectAddrCallback {

    TextView tvHome;
    TextView tvCompany;
    HeaderView mHeaderView;

    AddressInfo homeAddr;
    AddressInfo companyAddr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_common_addr, container, false);
        // initUI must run before setData, because setHome and setCompany write into the TextViews
        // it looks up.
        initUI();
        setData();
        return mView;
    }

    private void initUI() {

        // Both rows share one item layout, so the same child ids (imgType, tvTagName, tvAddr) are
        // looked up inside each row rather than in mView.
        View layHome = mView.findViewById(R.id.layHome);
        ((ImageView) layHome.findViewById(R.id.imgType)).setImageResource(R.drawable.search_address_icon_home);
        ((TextView) layHome.findViewById(R.id.tvTagName)).setText(R.string.str_common_addr_home);
        tvHome = (TextView) layHome.findViewById(R.id.tvAddr);
        // The fragment is the click listener for both rows; onClick tells them apart by the row
        // container's id.
        layHome.setOnClickListener(this);

        View layCompany = mView.findViewById(R.id.layCompany);
        ((ImageView) layCompany.findViewById(R.id.imgType)).setImageResource(R.drawable.search_address_icon_working);
        ((TextView) layCompany.findViewById(R.id.tvTagName)).setText(R.string.str_common_addr_company);
        tvCompany = (TextView) layCompany.findViewById(R.id.tvAddr);
        layCompany.setOnClickListener(this);

        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mHeaderView.setTitle(R.string.str_common_addr_title);
        mHeaderView.initHeadView(this);
    }

    private void setData() {

        // Either address may be null when none is saved; setHome and setCompany then show the
        // empty state.
        homeAddr = AddrUtils.getHomeAddr();
        companyAddr = AddrUtils.getCompanyAddr();

        setHome();
        setCompany();
    }

    private void setHome() {
        // A null address shows the empty placeholder in place of the address and detail text.
        if (homeAddr == null) {
            MyTextUtils.setCommonAddrEmpty(tvHome);
        } else {
            MyTextUtils.setCommonAddr(tvHome, homeAddr.getAddress(), homeAddr.getDetail());
        }
    }

    private void setCompany() {
        if (companyAddr == null) {
            MyTextUtils.setCommonAddrEmpty(tvCompany);
        } else {
            MyTextUtils.setCommonAddr(tvCompany, companyAddr.getAddress(), companyAddr.getDetail());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layHome) {
            // Home and Workplace here are the same two types that selectAddr handles.
            AddressAty.actionStart(mContext, AddressType.Home);
        } else if (id == R.id.layCompany) {
            AddressAty.actionStart(mContext, AddressType.Workplace);
        }
    }

    @Override
    public void selectAddr(AddressType type, AddressInfo addr) {
        // Any other AddressType is ignored, and a null addr switches the matching row back to the
        // empty state.
        if (type == AddressType.Home) {
            homeAddr = addr;
            setHome();
        } else if (type == AddressType.Workplace) {
            companyAddr = addr;
            setCompany();
        }
    }
}
