/*
 * Lists rental stores of the current city, grouped by district. refreshData loads the districts
 * and rebuilds the radio group with one button per district, each tagged with its bean, then
 * checks the first button. Checking a new button fires onCheckedChanged, which calls
 * initData(true). That call requests the stores of the checked district, using the user's location
 * and the optional name filter, and hands the result to the adapter. currentCheckedId,
 * currentStoreName and the reused request bean are the state shared between these steps. Tapping a
 * row opens the detail screen with that row's store.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreDistrictListBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreDistrictListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreListRequestBean;
import com.cynemex.passenger.module.function.util.DensityUtils;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 描述：租车网点-列表模式
 */
public class RCStoreListFragment extends BaseRefreshFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Holds one radio button per district and is rebuilt on every district load.
     */
    @BindView(R.id.radioGroup_area)
    RadioGroup radioGroupArea;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Created on the first store response and attached to the list; later responses only swap its
     * data.
     */
    private MyAdapter adapter = null;
    /**
     * Id of the checked district button, or -1 while none has been checked. initData(true) uses it
     * to find the button's tag, and onRefresh uses it to choose what to reload.
     */
    private int currentCheckedId = -1;
    /**
     * Store-name filter copied into every store request. It stays null until refreshData(String)
     * sets it, and it is kept for later loads.
     */
    private String currentStoreName = null;
    /**
     * Created lazily on the first store load and reused; every field it sends is set again before
     * each request.
     */
    private GetStoreListRequestBean getStoreListRequestBean = null;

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
        return com.cynemex.passenger.R.layout.fragment_rcstore_list;
    }

    @Override
    public void initView() {
        // The fragment itself serves as the checked-change, refresh and item-click listener.
        radioGroupArea.setOnCheckedChangeListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // The empty view shows while no adapter is set or the adapter's list is empty.
        listView.setEmptyView(emptyView);

        //listview滚动冲突处理
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only move events are inspected; returning false leaves every event to the list's
                // own scrolling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        Log.d("Measure", "listview.getListPaddingTop():" + listView.getListPaddingTop() + " listview.getTop():" + listView.getTop() + "listview.getChildAt(0).getTop():" + listView.getChildAt(0).getTop());
                        // Swipe refresh is enabled only when the first row is visible and its top
                        // sits at or below the list's top padding, which means the list is
                        // scrolled fully up. For example, with padding 0 and a first-row top of
                        // -30, the list is scrolled down by 30 px, so refresh is disabled and the
                        // drag scrolls the list.
                        if (listView.getFirstVisiblePosition() == 0 && (listView.getChildAt(0).getTop() >= listView.getListPaddingTop())) {
                            swipeRefreshLayout.setEnabled(true);
                            Log.d("TAG", "reach top!!!");
                        } else
                            swipeRefreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Re-checking the same button makes no request; a different id is stored and its stores
        // are loaded.
        if (currentCheckedId != checkedId) {
            currentCheckedId = checkedId;
            initData(true);
        }
    }

    /**
     * Stores the name filter, then reloads the districts. Stores are requested through
     * onCheckedChanged, and only if the first button's id differs from currentCheckedId.
     */
    public void refreshData(String currentStoreName) {
        this.currentStoreName = currentStoreName;
        refreshData();
    }

    @Override
    public void refreshData() {
        // A plain refresh means reloading the district list.
        initData(false);
    }

    @Override
    public void refreshMore() {
        // Loads the stores of the checked district.
        initData(true);
    }

    @Override
    public void initData(boolean isMore) {
        // The flag picks one of two requests: false loads the districts, true loads the stores of
        // the checked district.
        if (!isMore) {  //获取所有商圈 并显示
            GetStoreDistrictListRequestBean getStoreDistrictListRequestBean = new GetStoreDistrictListRequestBean();
            getStoreDistrictListRequestBean.setCityId(RCAllHomeFragment.CITYID);
            RetrofitClient.getInstance().GetStoreDistrictList(context, new HttpRequest<>(getStoreDistrictListRequestBean), new OnHttpResultListener<HttpResult<List<GetStoreDistrictListBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetStoreDistrictListBean>>> call, HttpResult<List<GetStoreDistrictListBean>> response) {
                    List<GetStoreDistrictListBean> getStoreDistrictListBeen = response.getData();
                    // Each button is full width and 50 dp tall, converted to pixels for this
                    // context.
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50));
                    // Old buttons are removed first so a reload does not append duplicates.
                    radioGroupArea.removeAllViews();
                    for (GetStoreDistrictListBean getStoreDistrictListBean : getStoreDistrictListBeen) {
                        RadioButton radioButton = (RadioButton) View.inflate(context, com.cynemex.passenger.R.layout.rc_item_storelist_area, null);
                        radioButton.setText(getStoreDistrictListBean.getDistrict());
                        // The tag carries the district bean; initData(true) reads it back to get
                        // storeDistrictId.
                        radioButton.setTag(getStoreDistrictListBean);
                        radioGroupArea.addView(radioButton, layoutParams);
                    }
                    // Checking the first button fires onCheckedChanged. With an empty district
                    // list nothing is checked and no store request follows.
                    if (radioGroupArea.getChildCount() != 0) {
                        radioGroupArea.check(radioGroupArea.getChildAt(0).getId());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetStoreDistrictListBean>>> call, HttpResult<List<GetStoreDistrictListBean>> response, Throwable t) {
                    // On failure only the spinner stops; any buttons from an earlier load stay.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else { //根据选择的商圈 获取网点列表
            // Without a checked district no store request is made.
            if (currentCheckedId != -1) {
                swipeRefreshLayout.setRefreshing(true);
                RadioButton radioButton = (RadioButton) radioGroupArea.findViewById(currentCheckedId);
                GetStoreDistrictListBean getStoreDistrictListBean = (GetStoreDistrictListBean) radioButton.getTag();
                if (getStoreListRequestBean == null) {
                    getStoreListRequestBean = new GetStoreListRequestBean();
                }
                // When no location is known, 0 is sent for both latitude and longitude.
                LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
                getStoreListRequestBean.setCityId(RCAllHomeFragment.CITYID);
                getStoreListRequestBean.setLng(latLng != null ? latLng.longitude : 0);
                getStoreListRequestBean.setLat(latLng != null ? latLng.latitude : 0);
                // Null here if no name filter has been set.
                getStoreListRequestBean.setStoreName(currentStoreName);
                getStoreListRequestBean.setStoreDistrictId(getStoreDistrictListBean.getStoreDistrictId());
                RetrofitClient.getInstance().GetStoreList(context, new HttpRequest<>(getStoreListRequestBean), new OnHttpResultListener<HttpResult<List<GetStoreListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response) {
                        // The spinner is stopped on both success and failure.
                        swipeRefreshLayout.setRefreshing(false);

                        List<GetStoreListBean> getStoreListBeen = response.getData();
                        // The first response creates and attaches the adapter; later ones replace
                        // its list and notify the view.
                        if (adapter == null) {
                            adapter = new MyAdapter(getStoreListBeen);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setGetStoreListBeen(getStoreListBeen);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the stores, or the districts while none is checked yet.
        if (currentCheckedId == -1) {
            refreshData();
        } else {
            refreshMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes straight into the adapter's list, and that store is passed
        // to the detail activity.
        goActivity(RCStoreDetailActivity.class, adapter.getItem(position));
    }

    @Override
    public void onMore() {

    }

    /**
     * Adapter over the list reference it is given; the list is stored as is.
     */
    public class MyAdapter extends BaseAdapter {
        private List<GetStoreListBean> getStoreListBeen = null;

        public MyAdapter(List<GetStoreListBean> getStoreListBeen) {
            this.getStoreListBeen = getStoreListBeen;
        }

        public List<GetStoreListBean> getGetStoreListBeen() {
            return getStoreListBeen;
        }

        public void setGetStoreListBeen(List<GetStoreListBean> getStoreListBeen) {
            // The list is replaced whole, then notifyDataSetChanged redraws the rows.
            this.getStoreListBeen = getStoreListBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the empty view shows.
            return getStoreListBeen == null ? 0 : getStoreListBeen.size();
        }

        @Override
        public GetStoreListBean getItem(int position) {
            return getStoreListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated and given a holder stored in their tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_storelist_name, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(getItem(position));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.textView_name)
            TextView textViewName;
            @BindView(R.id.textView_address)
            TextView textViewAddress;

            ViewHolder(View view) {
                // Fills textViewName and textViewAddress from the row view through ButterKnife.
                ButterKnife.bind(this, view);
            }

            void setData(GetStoreListBean getStoreListBean) {
                // Shows the store's name and address in the row.
                textViewName.setText(getStoreListBean.getStoreName());
                textViewAddress.setText(getStoreListBean.getAddress());
            }
        }
    }

}
