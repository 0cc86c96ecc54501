/*
 * Hosts the customized-bus home screen as tabs: a RadioGroup in fragment_cb_all_home picks which
 * child fragment is shown inside R.id.content. onCreateView inflates the layout, makes this
 * fragment the group's listener, then checks the home button if nothing is checked, which triggers
 * onCheckedChanged and so builds the first tab. Each child fragment is tagged with the decimal
 * string of its radio button id. It is created on first selection and afterwards only hidden and
 * shown, so each tab keeps its state. onCreate also starts a location request through
 * LocationUtils with a null argument.
 */
package com.cynemex.passenger.module.function;

import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.cynemex.passenger.module.function.module.customizationbus.CBHomeFragment;
import com.cynemex.passenger.module.function.module.customizationbus.CBJourneyFragment;
import com.cynemex.passenger.module.function.module.customizationbus.CBMeFragment;
import com.cynemex.passenger.module.menu.MenuFrg;

import java.util.List;

/**
 * 定制巴士类型的首页，实际是一堆fragment在这里切换显示。
 */

@SuppressWarnings("ALL")
public class CBAllHomeFragment extends BaseFrg implements RadioGroup.OnCheckedChangeListener {

    /**
     * Starts at -1, RadioGroup's id for "nothing checked", so the first real selection always
     * differs from it and builds a tab.
     */
    private int currentCheckedId = -1;
    RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationUtils.getInstance().getMyLocation(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cb_all_home, container, false);
        // initView must run first because initData reads radioGroup, which initView assigns.
        initView(mView);
        initData();
        return mView;
    }

    private void initView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // Home is selected only when no button is checked; check() then calls onCheckedChanged,
        // which adds CBHomeFragment.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            radioGroup.check(R.id.radioButton_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ignores a callback for the tab that is already current, so the same id is not processed
        // twice.
        if (currentCheckedId != checkedId) {
            currentCheckedId = checkedId;
            changeFragment(checkedId);
        }
    }

    /**
     * Builds one transaction: it hides every visible child whose tag differs from the new id, then
     * adds a new fragment for that id or shows the existing one. For example, going from home to
     * me the first time hides the home fragment, adds a CBMeFragment tagged with the me button id,
     * and commits.
     */
    private void changeFragment(int checkedId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //隐藏无用的Fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // MenuFrg children are never hidden here; tags are compared as strings because the
                // add below tags with String.valueOf(checkedId).
                if (!(fragment instanceof MenuFrg) && !fragment.getTag().equals(String.valueOf(checkedId)) && fragment.isVisible()) {
                    transaction.hide(fragment);
                }
            }
        }

        String fgTagString = String.valueOf(checkedId);
        Fragment fragment = fragmentManager.findFragmentByTag(fgTagString);
        // An id that matches none of the three buttons leaves fragment null, so nothing is added
        // and no commit happens.
        if (fragment == null) {
            if (checkedId == R.id.radioButton_home) {
                fragment = new CBHomeFragment();
            } else if (checkedId == R.id.radioButton_journey) {
                fragment = new CBJourneyFragment();
            } else if (checkedId == R.id.radioButton_me) { //我的
                fragment = new CBMeFragment();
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
