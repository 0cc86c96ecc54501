/*
 * Hosts the car-rental screen as four tabs (home, store, order, me) switched by a RadioGroup in
 * fragment_rc_all_home, with the chosen child fragment placed in R.id.content. onCreateView
 * inflates the layout, registers this fragment as the listener, and checks home when nothing is
 * checked, which fires onCheckedChanged and builds the first tab. Children are tagged with the
 * string form of their button id, created on first selection and later only hidden or shown. The
 * class also carries static city id, code and name values, and onCreate starts a location request
 * through LocationUtils.
 */
package com.cynemex.passenger.module.function;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.module.rentcart.RCHomeFragment;
import com.cynemex.passenger.module.function.module.rentcart.RCMeFragment;
import com.cynemex.passenger.module.function.module.rentcart.RCOrderFragment;
import com.cynemex.passenger.module.function.module.rentcart.RCStoreFragment;
import com.cynemex.passenger.module.menu.MenuFrg;

import java.util.List;

/**
 * 租车类型tab页
 */

public class RCAllHomeFragment extends BaseFrg implements RadioGroup.OnCheckedChangeListener{
    /**
     * -1 equals RadioGroup's "no selection" id, so the first checked button always passes the
     * comparison in onCheckedChanged.
     */
    private int currentCheckedId = -1;

    RadioGroup radioGroup;

    /**
     * These city values are public static and not final, so any code may overwrite them, and every
     * reader in the process sees the latest assignment.
     */
    public static int CITYID = 1;
    public static String CITYCODE = "58";
    public static String CITY_NAME = "沈阳市";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationUtils.getInstance().getMyLocation(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rc_all_home, container, false);

        // initView has to come first since initData uses the radioGroup it assigns.
        initView(mView);
        initData();
        return mView;
    }

    private void initView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // Home is forced only when nothing is checked; check() fires onCheckedChanged, which adds
        // RCHomeFragment.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            radioGroup.check(R.id.radioButton_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Repeated callbacks for the current id are skipped, so a tab is not re-added or re-shown
        // needlessly.
        if (currentCheckedId != checkedId) {
            currentCheckedId = checkedId;
            changeFragment(checkedId);
        }
    }

    /**
     * One transaction hides each visible child tagged differently from the new id, then adds the
     * new tab's fragment or shows the stored one. For example, picking order for the first time
     * hides the visible home fragment, adds RCOrderFragment under the order button's id string,
     * and commits.
     */
    private void changeFragment(int checkedId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //隐藏无用的Fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // MenuFrg children stay as they are; the tag is compared as a string because
                // fragments are added with String.valueOf(checkedId) as the tag.
                if (!(fragment instanceof MenuFrg) && !fragment.getTag().equals(String.valueOf(checkedId)) && fragment.isVisible()) {
                    transaction.hide(fragment);
                }
            }
        }

        String fgTagString = String.valueOf(checkedId);
        Fragment fragment = fragmentManager.findFragmentByTag(fgTagString);
        // For an id outside the four buttons, fragment stays null, so nothing is added or
        // committed.
        if (fragment == null) {
            if (checkedId == R.id.radioButton_home) {           // 首页
                fragment = new RCHomeFragment();
            } else if (checkedId == R.id.radioButton_store) {   // 门店
                fragment = new RCStoreFragment();
            } else if (checkedId == R.id.radioButton_order) {   // 订单
                fragment = new RCOrderFragment();
            } else if (checkedId == R.id.radioButton_me) {      // 我的
                fragment = new RCMeFragment();
            }
            if (fragment != null && !fragment.isAdded()) {
                transaction.add(R.id.content, fragment, fgTagString);
                transaction.commit();
            }
        } else if (!fragment.isVisible()) {
            transaction.show(fragment);
            transaction.commit();
        }
    }
}
