/*
 * Settings screen: onCreateView binds the views, routes the three entry rows to this fragment's
 * onClick and restores the notice switch from NoticeUtils. Each switch change is saved back
 * through NoticeUtils and mirrored in the yes/no labels, with one label visible at a time. The
 * update row runs a manual version check against Urls.version_upgrade().
 */
package com.cynemex.passenger.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.upgrade.UpgradeManager;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.commonaddr.CommonAddrFrg;
import com.cynemex.passenger.utils.NoticeUtils;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.module.about.AboutFrg;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.utils.VersionUtils;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings screen with a notice switch, a common-address entry, the update check and an about entry.
 */
public class SettingFrg extends BaseFrg implements CompoundButton.OnCheckedChangeListener {

    HeaderView mHeaderView;
    Switch mSwItem;
    /**
     * These two labels show the switch state; setCheckDisplay keeps exactly one of them visible.
     */
    TextView mTvYes, mTvNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_setting, container, false);
        //bind <--
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mSwItem = (Switch) mView.findViewById(R.id.swItem);
        mTvYes = (TextView) mView.findViewById(R.id.tvYes);
        mTvNo = (TextView) mView.findViewById(R.id.tvNo);

        //bind -->
        //onClick <--
        mView.findViewById(R.id.setting_common_address).setOnClickListener(this);
        mView.findViewById(R.id.setting_version_update).setOnClickListener(this);
        mView.findViewById(R.id.setting_about_us).setOnClickListener(this);
        //onClick -->
        mHeaderView.setTitle(R.string.str_setting);
        mHeaderView.initHeadView(this);
        //初始化开关
        boolean isNotice = NoticeUtils.getInstance().getIfNotice();
        setCheckDisplay(isNotice);
        mSwItem.setChecked(isNotice);
        mSwItem.setOnCheckedChangeListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_common_address) {
            // The common-address screen opens only when LoginUtil reports a login.
            if (LoginUtil.isLoginWithJump(getActivity())) {
                CommonAty.callIntent(getContext(), CommonAddrFrg.class);
            }
        } else if (id == R.id.setting_about_us) {
            CommonAty.callIntent(getContext(), AboutFrg.class);
        } else if (id == R.id.setting_version_update) {
            // 用户检查更新：已是最新版本时也提示，非强制版本也弹出一次
            UpgradeManager.getInstance().setShowNoUpdate(true);
            UpgradeManager.getInstance().setIsFirst(true);
            Map<String, String> params = new HashMap<>();
            // The installed version code from VersionUtils is sent as a request parameter, along
            // with terminal fixed at "1".
            params.put("versionCode", String.valueOf(VersionUtils.getVerCode(getActivity())));
            params.put("terminal", "1");
            UpgradeManager.getInstance().checkUpgrade(getActivity(), Urls.version_upgrade(), params);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //保存
        NoticeUtils.getInstance().saveIfNotice(isChecked);
        setCheckDisplay(isChecked);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden label keeps its space and the layout does not
     * shift when the switch flips.
     */
    private void setCheckDisplay(boolean isChecked) {
        if (isChecked) {
            mTvYes.setVisibility(View.VISIBLE);
            mTvNo.setVisibility(View.INVISIBLE);
        } else {
            mTvYes.setVisibility(View.INVISIBLE);
            mTvNo.setVisibility(View.VISIBLE);
        }
    }
}
