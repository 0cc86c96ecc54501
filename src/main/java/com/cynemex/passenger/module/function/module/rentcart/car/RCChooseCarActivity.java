/*
 * Lists rental car models for a pickup and return request and lets the user filter them or open
 * one. initView takes the intent extra, builds a request from a store if one was passed, shows
 * both time and place lines, and seeds the filter from the request. initData fetches models
 * through RetrofitClient into the adapter. The request bean is shared state: a filter result
 * writes priceId and carTypeId into it before initData runs again, and the same object is handed
 * on to RCCarDetailActivity.
 */
package com.cynemex.passenger.module.function.module.rentcart.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelListBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelListRequestBean;
import com.cynemex.passenger.module.function.intent.RCChooseCarFilterIntent;
import com.cynemex.passenger.module.function.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 选择车型：按取还车条件（GetCarModelListRequestBean，或从门店详情进入时的门店 GetStoreListBean）
 * 列出车型，可按价格、车型筛选；选中车型后进入车型详情
 */
public class RCChooseCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.textView_choose_car_begin)
    TextView textViewBegin;
    @BindView(R.id.textView_choose_car_end)
    TextView textViewEnd;
    @BindView(R.id.textView_choose_car_filter)
    TextView textViewFilter;
    @BindView(R.id.listView_choose_car)
    ListView listView;

    /**
     * The mutable query for the whole screen; every fetch reads its fields again through
     * HttpRequest, so filter changes take effect by setting them here.
     */
    private GetCarModelListRequestBean getCarModelListRequestBean = null;
    /**
     * The current filter selection, replaced as a whole by the one the filter screen returns.
     */
    private RCChooseCarFilterIntent rcChooseCarFilterIntent = null;
    /**
     * Created in initView and used by the fetch callbacks and by onItemClick, so it must exist
     * before either of them runs.
     */
    private MyAdapter adapter = null;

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
        return com.cynemex.passenger.R.layout.activity_rc_choose_car;
    }

    @Override
    public void initView() {
        setTitle("选择车型");
        setRightText("筛选");
        // Two kinds of extra are handled: a store bean builds a fresh request, and anything else
        // is cast to an already built request.
        Serializable obj = getIntent().getSerializableExtra(INTENT_OBJ);
        if (obj instanceof GetStoreListBean) {
            getCarModelListRequestBean = fromStore((GetStoreListBean) obj);
        } else {
            getCarModelListRequestBean = (GetCarModelListRequestBean) obj;
        }
        textViewBegin.setText(place(getCarModelListRequestBean.getCalendar_begin(), getCarModelListRequestBean.getBeginType(),
                getCarModelListRequestBean.getBeginStoreName(), getCarModelListRequestBean.getBeginAddress()));
        textViewEnd.setText(place(getCarModelListRequestBean.getCalendar_end(), getCarModelListRequestBean.getEndType(),
                getCarModelListRequestBean.getEndStoreName(), getCarModelListRequestBean.getEndAddress()));
        rcChooseCarFilterIntent = new RCChooseCarFilterIntent();
        // Only the ids are copied, so the filter screen starts on the request's current selection
        // but without names.
        rcChooseCarFilterIntent.setPriceId(getCarModelListRequestBean.getPriceId());
        rcChooseCarFilterIntent.setCarTypeId(getCarModelListRequestBean.getCarTypeId());
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // The empty view shows whenever the count is 0, which covers a null list, an empty list
        // and a failed fetch.
        listView.setEmptyView(findViewById(com.cynemex.passenger.R.id.textView_choose_car_empty));
        listView.setOnItemClickListener(this);
    }

    /**
     * 时间 + 到店的门店名或上门的地址
     */
    private String place(Calendar calendar, int type, String storeName, String address) {
        // For a store pickup this gives the two formatted time parts on one line with the store
        // name below; any other type shows the address instead.
        return TimeUtils.getTime2(calendar) + " " + TimeUtils.getTime3(calendar) + "\n"
                + (type == GetCarModelListRequestBean.TYPE_DAODIAN ? storeName : address);
    }

    /**
     * 门店详情“在此租车”：到店取还，明天起租一天（同 RCReserveCarActivity 的默认时间）
     */
    private GetCarModelListRequestBean fromStore(GetStoreListBean store) {
        GetCarModelListRequestBean bean = new GetCarModelListRequestBean();
        // The city is RCAllHomeFragment.CITYID as read at this moment.
        bean.setCityId(RCAllHomeFragment.CITYID);
        bean.setBeginType(GetCarModelListRequestBean.TYPE_DAODIAN);
        // Pickup and return are the same store, so its address, coordinates, id and name are
        // copied twice.
        bean.setBeginAddress(store.getAddress());
        bean.setBeginLat(store.getLat());
        bean.setBeginLng(store.getLng());
        bean.setBeginStoreId(store.getStoreId());
        bean.setBeginStoreName(store.getStoreName());
        bean.setEndType(GetCarModelListRequestBean.TYPE_DAODIAN);
        bean.setEndAddress(store.getAddress());
        bean.setEndLat(store.getLat());
        bean.setEndLng(store.getLng());
        bean.setEndStoreId(store.getStoreId());
        bean.setEndStoreName(store.getStoreName());
        Calendar calendar_begin = Calendar.getInstance();
        // Example: at 14:37 on the last day of a month, begin becomes 14:00 on the 1st of the next
        // month, because add rolls the month over; seconds and milliseconds keep their current
        // values.
        calendar_begin.add(Calendar.DAY_OF_MONTH, 1);
        calendar_begin.set(Calendar.MINUTE, 0);
        bean.setBeginTime(TimeUtils.getTime(calendar_begin));
        // place() reads the Calendar while beginTime holds the string form, so change both
        // together when changing the time.
        bean.setCalendar_begin(calendar_begin);
        // This is a separate Calendar instance, so the end time does not move with the begin time;
        // end is two days ahead, which makes a one-day rental.
        Calendar calendar_end = Calendar.getInstance();
        calendar_end.add(Calendar.DAY_OF_MONTH, 2);
        calendar_end.set(Calendar.MINUTE, 0);
        bean.setEndTime(TimeUtils.getTime(calendar_end));
        bean.setCalendar_end(calendar_end);
        return bean;
    }

    @Override
    public void initData() {
        // The request is wrapped again on each call, so HttpRequest reads the current priceId and
        // carTypeId every time.
        RetrofitClient.getInstance().GetCarModelList(context, new HttpRequest<>(getCarModelListRequestBean), new OnHttpResultListener<HttpResult<List<GetCarModelListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCarModelListBean>>> call, HttpResult<List<GetCarModelListBean>> response) {
                // getData may be null, which the adapter treats as an empty list.
                adapter.setGetCarModelListBeen(response.getData());
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetCarModelListBean>>> call, HttpResult<List<GetCarModelListBean>> response, Throwable t) {
                // Clearing the list on failure stops the results of an earlier filter from staying
                // on screen under a new filter label.
                adapter.setGetCarModelListBeen(null);
            }
        });
    }

    /**
     * 导航栏右侧“筛选”
     */
    @Override
    public void submit(View view) {
        // Passes the current filter so the filter screen opens on it; the result comes back in
        // onActivityResult.
        goActivityForResult(RCChooseCarFilterActivity.class, RCChooseCarFilterActivity.REQUEST_CODE_CAR_FILTER, rcChooseCarFilterIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or any other request code, leaves the previous filter and list untouched.
        if (requestCode == RCChooseCarFilterActivity.REQUEST_CODE_CAR_FILTER && resultCode == RESULT_OK) {
            rcChooseCarFilterIntent = (RCChooseCarFilterIntent) data.getSerializableExtra(INTENT_OBJ);
            getCarModelListRequestBean.setPriceId(rcChooseCarFilterIntent.getPriceId());
            getCarModelListRequestBean.setCarTypeId(rcChooseCarFilterIntent.getCarTypeId());
            // Example: priceName "A" with a null carTypeName gives "A ", which trim turns into
            // "A"; with both names null the label is empty and is hidden.
            String filter = (rcChooseCarFilterIntent.getPriceName() != null ? rcChooseCarFilterIntent.getPriceName() + " " : "")
                    + (rcChooseCarFilterIntent.getCarTypeName() != null ? rcChooseCarFilterIntent.getCarTypeName() : "");
            textViewFilter.setText(filter.trim());
            textViewFilter.setVisibility(filter.trim().isEmpty() ? View.GONE : View.VISIBLE);
            // Fetches again with the updated ids; the old list stays until the callback replaces
            // it.
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the shared request, filter ids included, and the tapped model to the detail
        // screen.
        goActivity(RCCarDetailActivity.class, getCarModelListRequestBean, adapter.getItem(position));
    }

    public class MyAdapter extends BaseAdapter {
        /**
         * Null until the first response arrives; getCount turns null into 0, so ListView asks for
         * no rows while it is null.
         */
        private List<GetCarModelListBean> getCarModelListBeen = null;

        public void setGetCarModelListBeen(List<GetCarModelListBean> getCarModelListBeen) {
            this.getCarModelListBeen = getCarModelListBeen;
            // Redraws the list, which also updates whether the empty view shows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return getCarModelListBeen == null ? 0 : getCarModelListBeen.size();
        }

        @Override
        public GetCarModelListBean getItem(int position) {
            return getCarModelListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and bound once, and recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_choose_car, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(getItem(position));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.imageView_choose_car)
            ImageView imageView;
            @BindView(R.id.textView_choose_car_name)
            TextView textViewName;
            @BindView(R.id.textView_choose_car_desc)
            TextView textViewDesc;
            @BindView(R.id.textView_choose_car_price)
            TextView textViewPrice;
            @BindView(R.id.textView_choose_car_driver_price)
            TextView textViewDriverPrice;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            void setData(GetCarModelListBean getCarModelListBean) {
                // On a failed load the image shows white rather than a picture.
                Picasso.with(context).load(getCarModelListBean.getCarImageUrl()).error(com.cynemex.passenger.R.color.white).into(imageView);
                textViewName.setText(getCarModelListBean.getCarModelName());
                textViewDesc.setText(getCarModelListBean.getCarModelDesc());
                textViewPrice.setText(getCarModelListBean.getModelPrice());
                textViewDriverPrice.setText(getCarModelListBean.getDriverDayPrice());
            }
        }
    }
}
