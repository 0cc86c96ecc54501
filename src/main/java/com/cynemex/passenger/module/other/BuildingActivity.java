/*
 * Shows a screen whose header carries the app name and a back image; tapping the left side
 * finishes the activity and the right side does nothing. The two actionStart overloads open it
 * from an Activity context or from a Fragment.
 */
package com.cynemex.passenger.module.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynemex.base.BaseAty;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.view.HeaderView;

public class BuildingActivity extends BaseAty implements HeaderView.HeaderViewListener {

    HeaderView headerView;

    /**
     * The context is cast to Activity, so passing any other kind of Context fails here.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BuildingActivity.class);
        ((Activity) context).startActivity(intent);
    }

    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), BuildingActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building);
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(R.string.app_name);
        headerView.setLeftImage(R.drawable.sel_nav_back);
        headerView.setListener(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
