/*
 * Hosts the login fragment in a shared container and clears any saved home and company addresses
 * each time it is created. On recreation, onAttachFragment picks up the restored LoginFrg during
 * super.onCreate, so the null check skips adding a second copy.
 */
package com.cynemex.passenger.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynemex.base.BaseAty;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.utils.AddrUtils;

public class LoginAty extends BaseAty {
    private LoginFrg mLoginFrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_common);

        if (mLoginFrg == null) {
            mLoginFrg = new LoginFrg();
            addFragment(R.id.frg_container, mLoginFrg, "loginFrg");
        }
        AddrUtils.clearHomeAndCompany();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (mLoginFrg == null && (fragment instanceof LoginFrg)) {
            mLoginFrg = (LoginFrg) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
