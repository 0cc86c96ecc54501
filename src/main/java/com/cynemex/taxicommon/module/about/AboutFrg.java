/*
 * Builds the About screen: a header titled 关于, the app's version name, a customer-service row and
 * a WeChat row. Tapping the service row dials TaxiConfig's customer-service number through
 * PhoneUtils. Tapping the WeChat row copies a fixed WeChat ID to the clipboard and shows a toast.
 * The WeChat row and its bottom line are hidden unless MyConfig.isHuLian() is true.
 */
package com.cynemex.taxicommon.module.about;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.MyConfig;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.VersionUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.view.HeaderView;

public class AboutFrg extends BaseFrg {

    private HeaderView          mHeaderView;
    private TextView            mVersion;
    private TextView            mCallUs;
    private TextView            mWechat;
    private View                mWechatBottomLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container attaches the view itself.
        mView = inflater.inflate(R.layout.frg_about,container,false);

        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mVersion = (TextView) mView.findViewById(R.id.about_version);
        mCallUs = (TextView) mView.findViewById(R.id.about_call_us);
        mWechat = (TextView) mView.findViewById(R.id.about_wechat);
        mWechatBottomLine=mView.findViewById(R.id.about_wechat_bottom_line);
        // Must run after all findViewById lookups, because initView uses every one of these
        // fields.
        initView();
        return mView;
    }

    private void initView() {
        mHeaderView.setTitle("关于");
        mHeaderView.initHeadView(this);

        mVersion.setText(VersionUtil.getVersionName(getContext()));
        mCallUs.setOnClickListener(this);
        mWechat.setOnClickListener(this);

        if (!MyConfig.isHuLian()) {
            mWechat.setVisibility(View.GONE);
            mWechatBottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the ids below are checked afterwards.
        super.onClick(v);
        if (v.getId() == R.id.about_call_us) {
            PhoneUtils.skip(getContext(), TaxiConfig.getCustomerServicePhone());
        } else if (v.getId() == R.id.about_wechat) {
            // The clipboard is fetched from the context's system services.
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("demo_wechat_account");
            ToastUtil.getInstance().toast("微信ID已经复制到剪贴板");
        }
    }
}
