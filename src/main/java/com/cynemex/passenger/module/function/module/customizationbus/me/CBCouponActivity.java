/*
 * Shows coupons in two tabs, "all" and "mine". Tapping a tab recolours both tab labels and their
 * underlines, then swaps the fragment shown in R.id.content. Each tab's fragment is tagged with
 * the tab view's id converted to a string. changeFragment hides every other visible fragment, adds
 * the tab's fragment on first use and shows it again later, so a tab's fragment is created only
 * once.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.passenger.module.function.common.BaseActivity;

import java.util.List;

import sydj.taxi.passenger.R;

public class CBCouponActivity extends BaseActivity {

    @BindView(R.id.textView_all)
    TextView textViewAll;
    @BindView(R.id.textView_me)
    TextView textViewMe;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.view_me)
    View viewMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_cb_coupon;
    }

    @Override
    public void initView() {
        setTitle("优惠券");
    }

    @Override
    public void initData() {
        // The screen opens on the "all" tab, but only the fragment is switched here. The tab
        // colours are changed only by the click handler.
        changeFragment(R.id.textView_all);
    }

    @OnClick({R.id.textView_all, R.id.textView_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_all:
                // The selected tab gets #cc0100 for its text and underline. The other tab is reset
                // to the deep black text colour and a white underline.
                textViewAll.setTextColor(Color.parseColor("#cc0100"));
                textViewMe.setTextColor(getResources().getColor(R.color.rc_text_black_deep));
                viewAll.setBackgroundColor(Color.parseColor("#cc0100"));
                viewMe.setBackgroundColor(getResources().getColor(R.color.white));

                changeFragment(R.id.textView_all);
                break;
            case R.id.textView_me:
                textViewAll.setTextColor(getResources().getColor(R.color.rc_text_black_deep));
                textViewMe.setTextColor(Color.parseColor("#cc0100"));
                viewAll.setBackgroundColor(getResources().getColor(R.color.white));
                viewMe.setBackgroundColor(Color.parseColor("#cc0100"));

                changeFragment(R.id.textView_me);
                break;
        }
    }

    /**
     * checkedId is a tab view id. Its decimal string is the fragment tag, which gives a one-to-one
     * link between tabs and fragments.
     */
    private void changeFragment(@IdRes int checkedId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Every fragment held by this manager must carry a tag, because getTag() is
                // compared directly against the target tag.
                if (!fragment.getTag().equals(String.valueOf(checkedId))) {
                    if (fragment.isVisible()) {
                        transaction.hide(fragment);
                    }
                }
            }
        }

        String fgTagString = String.valueOf(checkedId);

        Fragment fragment = fragmentManager.findFragmentByTag(fgTagString);
        // A fragment is created only when its tag is not yet registered. After that, switching
        // tabs reuses the same instance, so its state is kept.
        if (fragment == null) {
            if (checkedId == R.id.textView_all) {
                fragment = new CBCouponAllFragment();
            } else if (checkedId == R.id.textView_me) {
                fragment = new CBCouponMeFragment();
            }

            if (fragment != null && !fragment.isAdded()) {
                // The hides staged above go into the same commit as this add, so hiding the old
                // tab and showing the new one happen in one transaction.
                transaction.add(R.id.content, fragment, fgTagString);
                transaction.commit();
            }
        } else {
            // If the target fragment is already visible, nothing is committed, so tapping the
            // current tab again leaves the content unchanged.
            if (!fragment.isVisible()) {
                transaction.show(fragment);
                transaction.commit();
            }
        }
    }
}
