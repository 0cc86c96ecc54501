/*
 * Runs the rental store screen, which holds either a store list or a store map in the content
 * container. The visibility of the map icon and the list label is the only record of which mode is
 * active. initView starts in list mode and shows the city from the static RCAllHomeFragment
 * fields, and initData reads the icon's visibility to choose the child. Tapping the city or search
 * row opens RCChooseCityAndSearchActivity for a result. That result writes the city id and name
 * back into the shared static fields and refreshes the list child if it is the one showing.
 */
package com.cynemex.passenger.module.function.module.rentcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.common.BaseFragment;
import com.cynemex.passenger.module.function.intent.RCChooseCityAndSearchIntent;
import com.cynemex.passenger.module.function.module.rentcart.store.RCChooseCityAndSearchActivity;
import com.cynemex.passenger.module.function.module.rentcart.store.RCStoreListFragment;
import com.cynemex.passenger.module.function.module.rentcart.store.RCStoreMapFragment;

import sydj.taxi.passenger.R;

public class RCStoreFragment extends BaseFragment {
    @BindView(R.id.imageView_map)
    ImageView imageViewMap;
    @BindView(R.id.textView_list)
    TextView textViewList;
    @BindView(R.id.textView_city)
    TextView textViewCity;
    @BindView(R.id.textView_search)
    TextView textViewSearch;

    /**
     * Holds the child most recently placed by initData, so onActivityResult can tell whether the
     * list is showing and call refreshData on it.
     */
    private Fragment fragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        // Layout and content ids come from com.cynemex.passenger.R, while the annotations use the
        // imported sydj.taxi.passenger.R. Both must resolve to the same ids, or the id checks in
        // onViewClicked will not match the clicked views.
        return com.cynemex.passenger.R.layout.fragment_rcstore;
    }

    @Override
    public void initView() {
        setTitle("门店");
        // Starts in list mode: the map icon is visible and the list label is hidden. initData
        // reads this state to pick the child, so it must be set before initData runs.
        imageViewMap.setVisibility(View.VISIBLE);
        textViewList.setVisibility(View.GONE);
        // Reads the city name from the static field shared with other rental screens, not from
        // this fragment's arguments.
        textViewCity.setText(RCAllHomeFragment.CITY_NAME);
    }

    @Override
    public void initData() {
        if (imageViewMap.getVisibility() == View.VISIBLE) {//地图按钮可见时为列表模式
            // Uses replace, so only one child sits in the container at a time. Each call builds a
            // fresh instance and stores it in the field.
            getChildFragmentManager().beginTransaction().replace(com.cynemex.passenger.R.id.content, fragment = new RCStoreListFragment()).commit();
        } else {//否则为地图模式
            getChildFragmentManager().beginTransaction().replace(com.cynemex.passenger.R.id.content, fragment = new RCStoreMapFragment()).commit();
        }
    }

    @OnClick({R.id.linearLayout_city, R.id.linearLayout_search, R.id.imageView_map, R.id.textView_list})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The search and city rows launch the same screen with the same data: the current city id,
        // code and name, plus the text now in the search label.
        if (id == com.cynemex.passenger.R.id.linearLayout_search) {
            RCChooseCityAndSearchIntent intent = new RCChooseCityAndSearchIntent();
            intent.setCityId(RCAllHomeFragment.CITYID);
            intent.setCityCode(RCAllHomeFragment.CITYCODE);
            intent.setCityName(RCAllHomeFragment.CITY_NAME);
            intent.setSearchString(textViewSearch.getText().toString());
            // The request code must equal the one checked in onActivityResult, or the result is
            // ignored.
            goActivityForResult(RCChooseCityAndSearchActivity.class, intent, 32904);
        } else if (id == com.cynemex.passenger.R.id.linearLayout_city) {
            RCChooseCityAndSearchIntent intent = new RCChooseCityAndSearchIntent();
            intent.setCityId(RCAllHomeFragment.CITYID);
            intent.setCityCode(RCAllHomeFragment.CITYCODE);
            intent.setCityName(RCAllHomeFragment.CITY_NAME);
            intent.setSearchString(textViewSearch.getText().toString());
            goActivityForResult(RCChooseCityAndSearchActivity.class, intent, 32904);
        } else if (id == com.cynemex.passenger.R.id.imageView_map) {
            // Switches to map mode by hiding the icon and showing the list label, then initData
            // swaps in a new RCStoreMapFragment.
            imageViewMap.setVisibility(View.GONE);
            textViewList.setVisibility(View.VISIBLE);
            initData();
        } else if (id == com.cynemex.passenger.R.id.textView_list) {
            // Switches back to list mode, and initData replaces the map with a new
            // RCStoreListFragment.
            imageViewMap.setVisibility(View.VISIBLE);
            textViewList.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32904) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen city and search text come back as a serialized
                // RCChooseCityAndSearchIntent under BaseActivity.INTENT_OBJ.
                RCChooseCityAndSearchIntent rcChooseCityAndSearchIntent = (RCChooseCityAndSearchIntent) data.getSerializableExtra(BaseActivity.INTENT_OBJ);
                // Only the id and name are written back to the shared static fields, so CITYCODE
                // keeps its earlier value.
                RCAllHomeFragment.CITYID = rcChooseCityAndSearchIntent.getCityId();
                RCAllHomeFragment.CITY_NAME = rcChooseCityAndSearchIntent.getCityName();

                // The search label is set first because the refresh below reads its text back. In
                // map mode the labels change, but the map child is not told about the new city or
                // search.
                textViewSearch.setText(rcChooseCityAndSearchIntent.getSearchString());
                textViewCity.setText(RCAllHomeFragment.CITY_NAME);
                //刷新门店列表
                if (fragment instanceof RCStoreListFragment) {
                    ((RCStoreListFragment) fragment).refreshData(textViewSearch.getText().toString());
                }
            }
        }
    }
}
