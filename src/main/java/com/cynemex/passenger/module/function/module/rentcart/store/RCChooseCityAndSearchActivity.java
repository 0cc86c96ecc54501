/*
 * Lets the user choose a rental city from a list fetched from the server and enter a search
 * string, then hands both back to the caller. initView takes the RCChooseCityAndSearchIntent
 * passed under INTENT_OBJ and prefills the search box from it. It also installs a tag click
 * handler that keeps a single selected city and copies that city's id, code and name into the
 * object. initData fetches the city list, shows each name as a tag and preselects the tag whose
 * city id equals the one already in the object. Only the search button ends the screen, returning
 * the updated object with RESULT_OK.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.city.GetCityListBean;
import com.cynemex.passenger.module.function.intent.RCChooseCityAndSearchIntent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 类描述：选择城市或搜索
 */

public class RCChooseCityAndSearchActivity extends BaseActivity {


    @BindView(R.id.editText_search)
    EditText editTextSearch;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

    /**
     * Shared by every step: it is read from the launch intent, changed by tag clicks and the
     * search button, and returned as the result; the network callback also reads it, so it must be
     * set before the city list response is handled.
     */
    private RCChooseCityAndSearchIntent rcChooseCityAndSearchIntent = null;
    public static final int RC_REQUEST_CODE_CHOOSE_CITY_SEARCH = 0x8088;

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
        return com.cynemex.passenger.R.layout.activity_rcchoose_city;
    }

    @Override
    public void initView() {
        rcChooseCityAndSearchIntent = (RCChooseCityAndSearchIntent) getIntent().getSerializableExtra(INTENT_OBJ);
        editTextSearch.setText(rcChooseCityAndSearchIntent.getSearchString());
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A fresh one-element set replaces any earlier selection, so at most one tag is
                // highlighted, and the three city fields are overwritten on each tap.
                Set<Integer> selectedList = new HashSet<>();
                selectedList.add(position);
                tagFlowLayout.getAdapter().setSelectedList(selectedList);
                GetCityListBean getCityListBean = (GetCityListBean) tagFlowLayout.getAdapter().getItem(position);
                rcChooseCityAndSearchIntent.setCityId(getCityListBean.getCityId());
                rcChooseCityAndSearchIntent.setCityCode(getCityListBean.getCityCode());
                rcChooseCityAndSearchIntent.setCityName(getCityListBean.getCityName());
                return true;
            }
        });
    }

    @Override
    public void initData() {
        RetrofitClient.getInstance().GetCityList(context, new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, final HttpResult<List<GetCityListBean>> response) {
                List<GetCityListBean>getCityListBeen =response.getData();
                tagFlowLayout.setAdapter(new TagAdapter<GetCityListBean>(getCityListBeen) {
                    @Override
                    public View getView(FlowLayout parent, int position, GetCityListBean o) {
                        View view = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_choosecity, null);
                        TextView textView = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView);
                        textView.setText(o.getCityName());
                        return view;
                    }
                });
                // Preselects the incoming city: with city ids 3, 5, 9 and a cityId of 5, index 1
                // is selected and the loop stops; if no id matches, no tag is selected.
                for (int i = 0; i < tagFlowLayout.getAdapter().getCount(); i++) {
                    GetCityListBean getCityListBean= (GetCityListBean) tagFlowLayout.getAdapter().getItem(i);
                    if (getCityListBean.getCityId() == rcChooseCityAndSearchIntent.getCityId()) {
                        Set<Integer> selectedList = new HashSet<>();
                        selectedList.add(i);
                        tagFlowLayout.getAdapter().setSelectedList(selectedList);
                        break;
                    }
                }
            }

            // When this path runs, no adapter is set, so no tags appear and the object keeps the
            // city it came in with.
            @Override
            public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> response, Throwable t) {

            }
        });

    }

    @OnClick(R.id.button_search)
    public void onViewClicked(View view) {
        if (view.getId() == com.cynemex.passenger.R.id.button_search) {
            // Reads the text at tap time, so an untouched box returns the prefilled string; the
            // city fields hold either the last tapped tag or the values passed in.
            rcChooseCityAndSearchIntent.setSearchString(editTextSearch.getText().toString());
            Intent intent = new Intent();
            intent.putExtra(BaseActivity.INTENT_OBJ, rcChooseCityAndSearchIntent);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
