/*
 * Collects a car-rental booking for one car model passed in through the intent: pickup and return
 * city, store or delivery address, and start and end date-time. When the user presses the choose
 * button, it passes the assembled request to RCOrderConfirmActivity. All working state sits in
 * view tags: city ids, store ids, the 0/1 pickup-mode flags, the two Calendar objects and the
 * chosen addresses. onViewClicked reads those tags, issues Retrofit requests and fills pickers
 * from the responses; picker callbacks write the tags back and call countDays. initData seeds
 * every tag that the click handlers parse, so those handlers depend on it having run first.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetBusinessTimeListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarModelListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCashModelListBean;
import com.cynemex.passenger.module.function.http.bean.city.GetCityListBean;
import com.cynemex.passenger.module.function.http.bean.store.GetNearStoreBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetBusinessTimeListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelListRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetNearStoreRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreListRequestBean;
import com.cynemex.passenger.module.function.intent.RCChooseAddressIntent;
import com.cynemex.passenger.module.function.intent.RCChooseAddressResult;
import com.cynemex.passenger.module.function.module.rentcart.order.RCOrderConfirmActivity;
import com.cynemex.passenger.module.function.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCReserveCarActivity extends BaseActivity {
    /**
     * Tag holds the pickup city id. The store-list, address-chooser and car-request code read it
     * back with Integer.parseInt(getTag().toString()).
     */
    @BindView(R.id.textView_city_take)
    TextView textViewCityTake;
    /**
     * Tag holds the pickup store id. It becomes null when the nearest-store lookup fails, and the
     * choose button then rejects store mode until a store is picked.
     */
    @BindView(R.id.textView_storename_take)
    TextView textViewStorenameTake;
    /**
     * Tag holds an RCChooseAddressResult set only in onActivityResult. It stays null until an
     * address comes back from the chooser.
     */
    @BindView(R.id.textView_address_take)
    TextView textViewAddressTake;
    /**
     * Tag is 1 for store pickup and 0 for door delivery, as the inline comments state. It decides
     * which of the store name or address views is visible, and it maps to request type 1 or 2.
     */
    @BindView(R.id.imageView_type_take)
    ImageView imageViewTypeTake;
    /**
     * Tag holds the pickup Calendar. Date and time pickers mutate this same object in place, and
     * countDays and the order request read it.
     */
    @BindView(R.id.linearLayout_begin_time)
    LinearLayout linearLayoutBeginTime;
    /**
     * Tag holds the return Calendar, handled the same way as the pickup one.
     */
    @BindView(R.id.linearLayout_end_time)
    LinearLayout linearLayoutEndTime;
    @BindView(R.id.textView_city_return)
    TextView textViewCityReturn;
    @BindView(R.id.textView_storename_return)
    TextView textViewStorenameReturn;
    /**
     * Same 0/1 rule as the pickup flag. Every toggle sets both flags together, so the two sides
     * always end up in the same mode.
     */
    @BindView(R.id.imageView_type_return)
    ImageView imageViewTypeReturn;
    @BindView(R.id.textView_address_return)
    TextView textViewAddressReturn;
    /**
     * Both remind views are set to GONE in initData, and nothing in this class makes them visible
     * again.
     */
    @BindView(R.id.textView_remind_get)
    TextView textViewRemindGet;
    @BindView(com.cynemex.passenger.R.id.textView_desc)
    TextView textViewDesc;
    /**
     * Only countDays writes this text, so it reflects whatever the two Calendar tags hold at the
     * last date or time change.
     */
    @BindView(R.id.textView_days)
    TextView textViewDays;
    @BindView(R.id.textView_begin_date)
    TextView textViewBeginDate;
    @BindView(R.id.textView_begin_time)
    TextView textViewBeginTime;
    @BindView(R.id.textView_end_date)
    TextView textViewEndDate;
    @BindView(R.id.textView_end_time)
    TextView textViewEndTime;
    @BindView(R.id.textView_remind_come)
    TextView textViewRemindCome;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_price)
    TextView textViewPrice;


    /**
     * Car model received through INTENT_OBJ. It supplies the default store, the image, the name,
     * the price, the description and the car fields copied into the order. Its store id is also
     * what both address-chooser launches send.
     */
    private GetCashModelListBean getCashModelListBean = null;
    /**
     * City list shared by both city pickers. It stays null until the first successful GetCityList
     * response, so a failed fetch leaves it null and the next city click retries the request.
     */
    private List<GetCityListBean> getCityListBeen = null;

    /**
     * Adds nothing to the base onCreate; this class does its setup in the initView and initData
     * overrides.
     */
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
        return com.cynemex.passenger.R.layout.activity_rcreserve_car;
    }

    @Override
    public void initView() {
        setTitle("预定车辆");
    }

    @Override
    public void initData() {
        // Precondition: the caller must put a GetCashModelListBean under INTENT_OBJ. This method
        // and the click handlers dereference the field without a null check.
        getCashModelListBean = ((GetCashModelListBean) (getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ)));
        setTitle("预定车辆");
        //提醒
        textViewRemindCome.setVisibility(View.GONE);
        textViewRemindGet.setVisibility(View.GONE);
        //取车城市businessCityId
        textViewCityTake.setText(RCAllHomeFragment.CITY_NAME);
        // Both sides start in the city held in RCAllHomeFragment's static fields; the tag carries
        // the id used in later requests.
        textViewCityTake.setTag(RCAllHomeFragment.CITYID);
        //还车城市businessCityId
        textViewCityReturn.setText(RCAllHomeFragment.CITY_NAME);
        textViewCityReturn.setTag(RCAllHomeFragment.CITYID);
        //取车、还车城市不可用
        textViewCityTake.setClickable(false);
        textViewCityReturn.setClickable(false);
        //取车门店
        textViewStorenameTake.setText(getCashModelListBean.getStoreName());
        // Pickup and return both start at the model's own store, with its id in the tag.
        textViewStorenameTake.setTag(getCashModelListBean.getStoreId());
        //还车门店
        textViewStorenameReturn.setText(getCashModelListBean.getStoreName());
        textViewStorenameReturn.setTag(getCashModelListBean.getStoreId());
        //取车、还车门店不可用
        textViewStorenameTake.setClickable(false);
        textViewStorenameReturn.setClickable(false);
        //取车类型
        imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
        // Tag 1 puts the pickup side in store mode, so the store name is shown and the address
        // view is hidden below.
        imageViewTypeTake.setTag(1);
        //取车门店显示
        textViewStorenameTake.setVisibility(View.VISIBLE);
        textViewAddressTake.setVisibility(View.GONE);
        //还车类型
        imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
        // The return side starts in store mode as well, keeping both flags equal as the toggle
        // handlers expect.
        imageViewTypeReturn.setTag(1);
        //还车门店显示
        textViewStorenameReturn.setVisibility(View.VISIBLE);
        textViewAddressReturn.setVisibility(View.GONE);
        //取车时间
        Calendar calendar_begin = Calendar.getInstance();
        calendar_begin.add(Calendar.DAY_OF_MONTH, 1);
        // Setting MINUTE to 0 rounds down to the hour but leaves seconds and milliseconds as they
        // were. Example: opened at 14:37 on the 10th, pickup becomes the 11th at 14:00.
        calendar_begin.set(Calendar.MINUTE, 0);
        textViewBeginDate.setText(TimeUtils.getTime2(calendar_begin));
        textViewBeginTime.setText(TimeUtils.getTime3(calendar_begin));
        // This Calendar in the tag is the only copy of the pickup time. Later pickers change its
        // fields in place, so the tag never needs to be reset.
        linearLayoutBeginTime.setTag(calendar_begin);
        //还车时间
        Calendar calendar_end = Calendar.getInstance();
        calendar_end.add(Calendar.DAY_OF_MONTH, 2);
        // With the two-day offset and the same minute rounding, the 14:37-on-the-10th example
        // gives a return time of the 12th at 14:00, exactly one day after pickup.
        calendar_end.set(Calendar.MINUTE, 0);
        textViewEndDate.setText(TimeUtils.getTime2(calendar_end));
        textViewEndTime.setText(TimeUtils.getTime3(calendar_end));
        linearLayoutEndTime.setTag(calendar_end);
        //租赁天数和价格
        countDays();
        // Picasso loads the model image asynchronously into the bound ImageView.
        Picasso.with(context).load(getCashModelListBean.getCarImageUrl()).into(imageView);
        textViewName.setText(getCashModelListBean.getCarModelName());
        textViewPrice.setText(getCashModelListBean.getModelPrice());
        textViewDesc.setText(getCashModelListBean.getCarModelDesc());
    }

    /**
     * 计算租赁天数
     */
    private void countDays() {
        // Reads both Calendars from the layout tags and shows the result of TimeUtils.daysBetween
        // on their dates. Each date or time picker calls this after changing a tag, so the days
        // text tracks the current selection.
        Calendar calendar_begin = (Calendar) linearLayoutBeginTime.getTag();
        Calendar calendar_end = (Calendar) linearLayoutEndTime.getTag();
        long days = TimeUtils.daysBetween(calendar_begin.getTime(), calendar_end.getTime());
        textViewDays.setText(String.valueOf(days));
    }


    /**
     * Asks the server for the nearest store in cityId from the current location, with type 1, and
     * writes the result to the pickup store only. A success replaces the store name and id tag; a
     * failure clears both, which the choose button then reports as no store selected.
     */
    private void getNearStoreTake(int cityId) {
        // When no location comes back, 0 is sent for both latitude and longitude.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        GetNearStoreRequestBean getNearStoreRequestBean = new GetNearStoreRequestBean();
        getNearStoreRequestBean.setCityId(cityId);
        getNearStoreRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getNearStoreRequestBean.setLng(latLng != null ? latLng.longitude : 0);
        getNearStoreRequestBean.setType(1);
        RetrofitClient.getInstance().GetNearStore(context, new HttpRequest<>(getNearStoreRequestBean), new OnHttpResultListener<HttpResult<GetNearStoreBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> response) {
                // Dereferences response.getData() directly, so it relies on the success path
                // always carrying data.
                GetNearStoreBean getNearStoreBean = response.getData();
                textViewStorenameTake.setText(getNearStoreBean.getStoreName());
                textViewStorenameTake.setTag(getNearStoreBean.getStoreId());
            }

            @Override
            public void onFailure(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> response, Throwable t) {
                textViewStorenameTake.setText(null);
                textViewStorenameTake.setTag(null);
            }
        });
    }

    /**
     * Same request as getNearStoreTake, but the response updates only the return store name and
     * tag.
     */
    private void getNearStoreReturn(int cityId) {
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        GetNearStoreRequestBean getNearStoreRequestBean = new GetNearStoreRequestBean();
        getNearStoreRequestBean.setCityId(cityId);
        getNearStoreRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getNearStoreRequestBean.setLng(latLng != null ? latLng.longitude : 0);
        getNearStoreRequestBean.setType(1);
        RetrofitClient.getInstance().GetNearStore(context, new HttpRequest<>(getNearStoreRequestBean), new OnHttpResultListener<HttpResult<GetNearStoreBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> response) {
                GetNearStoreBean getNearStoreBean = response.getData();
                textViewStorenameReturn.setText(getNearStoreBean.getStoreName());
                textViewStorenameReturn.setTag(getNearStoreBean.getStoreId());
            }

            @Override
            public void onFailure(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> response, Throwable t) {
                textViewStorenameReturn.setText(null);
                textViewStorenameReturn.setTag(null);
            }
        });
    }

    @OnClick({R.id.textView_city_take, R.id.textView_storename_take, R.id.textView_address_take, R.id.imageView_type_take,
            R.id.textView_city_return, R.id.textView_storename_return, R.id.textView_address_return, R.id.imageView_type_return,
            R.id.textView_begin_date, R.id.textView_begin_time, R.id.textView_end_date, R.id.textView_end_time, R.id.button_choose})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The city list is fetched at most once per successful response and then reused. The
        // picker opens only after data arrives, so it is never built from a null list.
        if (id == com.cynemex.passenger.R.id.textView_city_take) {//取车城市
            if (getCityListBeen == null) {
                RetrofitClient.getInstance().GetCityList(context, new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> response) {
                        getCityListBeen = response.getData();
                        showChooseCityTakePicker();
                    }

                    // A failure shows nothing and keeps getCityListBeen null, so the next click
                    // fetches again.
                    @Override
                    public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> response, Throwable t) {
                    }
                });
            } else {
                showChooseCityTakePicker();
            }
        } else if (id == com.cynemex.passenger.R.id.textView_storename_take) {//取车门店

            // Requests all stores in the current pickup city near the user's location. District
            // and name filters are null, and a missing location is sent as 0, 0.
            LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
            GetStoreListRequestBean getStoreListRequestBean = new GetStoreListRequestBean();
            // The tag may hold an Integer or a String; toString then parseInt accepts either.
            getStoreListRequestBean.setCityId(Integer.parseInt(textViewCityTake.getTag().toString()));
            getStoreListRequestBean.setLng(latLng != null ? latLng.longitude : 0);
            getStoreListRequestBean.setLat(latLng != null ? latLng.latitude : 0);
            getStoreListRequestBean.setStoreDistrictId(null);
            getStoreListRequestBean.setStoreName(null);
            RetrofitClient.getInstance().GetStoreList(context, new HttpRequest<>(getStoreListRequestBean), new OnHttpResultListener<HttpResult<List<GetStoreListBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response) {
                    final List<GetStoreListBean> getStoreListBeen = response.getData();
                    // An empty list opens no picker and leaves the store unchanged.
                    if (!getStoreListBeen.isEmpty()) {
                        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // options1 is the index of the chosen row in getStoreListBeen. The
                                // selection writes the same store to both pickup and return, so
                                // the two sides stay on one store.
                                textViewStorenameTake.setText(getStoreListBeen.get(options1).getStoreName());
                                textViewStorenameTake.setTag(getStoreListBeen.get(options1).getStoreId());
                                textViewStorenameReturn.setText(getStoreListBeen.get(options1).getStoreName());
                                textViewStorenameReturn.setTag(getStoreListBeen.get(options1).getStoreId());
                            }
                        });
                        OptionsPickerView<GetStoreListBean> optionsPickerView = builder.build();
                        optionsPickerView.setPicker(getStoreListBeen);
                        optionsPickerView.show(textViewStorenameTake);
                    }
                }

                // A failed store request shows nothing and leaves the current store untouched.
                @Override
                public void onFailure(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response, Throwable t) {
                }
            });
        } else if (id == com.cynemex.passenger.R.id.textView_address_take) {//取车地址
            // Opens the address chooser for the pickup city. Request code 17784 is matched in
            // onActivityResult, which then fills the pickup address view and its tag.
            RCChooseAddressIntent rcChooseAddressIntent = new RCChooseAddressIntent();
            rcChooseAddressIntent.setCityId(Integer.parseInt(textViewCityTake.getTag().toString()));
            rcChooseAddressIntent.setType(30083);
            rcChooseAddressIntent.setStoreId(getCashModelListBean.getStoreId());
            goActivityForResult(RCReserveCarAddressChooseActivity.class, 17784, rcChooseAddressIntent);
        } else if (id == com.cynemex.passenger.R.id.imageView_type_take) {//取车类型
            // Flips the pickup mode and forces the return side to the same value. Example: tag 1
            // (store) becomes 0, the icons change to rc_ic_come and both address views appear. Any
            // tag other than 0 or 1 matches no case and changes nothing.
            switch (Integer.parseInt(imageViewTypeTake.getTag().toString())) {
                case 0: //0上门取车,1网点取车
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeTake.setTag(1);
                    //取车门店显示
                    textViewStorenameTake.setVisibility(View.VISIBLE);
                    textViewAddressTake.setVisibility(View.GONE);
                    //还车类型
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeReturn.setTag(1);
                    //还车门店显示
                    textViewStorenameReturn.setVisibility(View.VISIBLE);
                    textViewAddressReturn.setVisibility(View.GONE);
                    break;
                case 1:
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeTake.setTag(0);
                    //取车地址显示
                    textViewStorenameTake.setVisibility(View.GONE);
                    textViewAddressTake.setVisibility(View.VISIBLE);
                    //还车类型
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeReturn.setTag(0);
                    //还车地址显示
                    textViewStorenameReturn.setVisibility(View.GONE);
                    textViewAddressReturn.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (id == com.cynemex.passenger.R.id.textView_city_return) { //还车城市
            // Same fetch-once logic as the pickup city. Both city pickers write both cities, so
            // the choice of view only affects where the picker is shown.
            if (getCityListBeen == null) {
                RetrofitClient.getInstance().GetCityList(context, new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> response) {
                        getCityListBeen = response.getData();
                        showChooseCityReturnPicker();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> response, Throwable t) {
                    }
                });
            } else {
                showChooseCityReturnPicker();
            }
        } else if (id == com.cynemex.passenger.R.id.textView_storename_return) {//还车门店
            // Requests stores in the return city. As on the pickup side, the chosen store is
            // written to both the pickup and the return views.
            LatLng latLng1 = LocationUtils.getInstance().getMyLocation(null);
            GetStoreListRequestBean getStoreListRequestBean1 = new GetStoreListRequestBean();
            getStoreListRequestBean1.setCityId(Integer.parseInt(textViewCityReturn.getTag().toString()));
            getStoreListRequestBean1.setLng(latLng1 != null ? latLng1.longitude : 0);
            getStoreListRequestBean1.setLat(latLng1 != null ? latLng1.latitude : 0);
            getStoreListRequestBean1.setStoreDistrictId(null);
            getStoreListRequestBean1.setStoreName(null);
            RetrofitClient.getInstance().GetStoreList(context, new HttpRequest<>(getStoreListRequestBean1), new OnHttpResultListener<HttpResult<List<GetStoreListBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response) {
                    final List<GetStoreListBean> getStoreListBeen = response.getData();
                    // An empty list again opens no picker.
                    if (!getStoreListBeen.isEmpty()) {
                        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                textViewStorenameTake.setText(getStoreListBeen.get(options1).getStoreName());
                                textViewStorenameTake.setTag(getStoreListBeen.get(options1).getStoreId());
                                textViewStorenameReturn.setText(getStoreListBeen.get(options1).getStoreName());
                                textViewStorenameReturn.setTag(getStoreListBeen.get(options1).getStoreId());
                            }
                        });
                        OptionsPickerView<GetStoreListBean> optionsPickerView = builder.build();
                        optionsPickerView.setPicker(getStoreListBeen);
                        optionsPickerView.show(textViewStorenameReturn);
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> response, Throwable t) {
                }
            });
        } else if (id == com.cynemex.passenger.R.id.textView_address_return) {//还车地址
            RCChooseAddressIntent rcChooseAddressIntent1 = new RCChooseAddressIntent();
            // Request code 17785 routes the chosen address to the return views in
            // onActivityResult.
            rcChooseAddressIntent1.setCityId(Integer.parseInt(textViewCityReturn.getTag().toString()));
            rcChooseAddressIntent1.setType(30084);
            rcChooseAddressIntent1.setStoreId(getCashModelListBean.getStoreId());
            goActivityForResult(RCReserveCarAddressChooseActivity.class, 17785, rcChooseAddressIntent1);
        } else if (id == com.cynemex.passenger.R.id.imageView_type_return) {//还车类型
            // Mirrors the pickup toggle but reads the return flag. Both icons and both sets of
            // views switch together, so the two flags stay equal.
            switch (Integer.parseInt(imageViewTypeReturn.getTag().toString())) {
                case 0://0上门取车,1网点取车
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeTake.setTag(1);
                    //取车门店显示
                    textViewStorenameTake.setVisibility(View.VISIBLE);
                    textViewAddressTake.setVisibility(View.GONE);
                    //还车类型
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeReturn.setTag(1);
                    //还车门店显示
                    textViewStorenameReturn.setVisibility(View.VISIBLE);
                    textViewAddressReturn.setVisibility(View.GONE);
                    break;
                case 1:
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeTake.setTag(0);
                    //取车地址显示
                    textViewStorenameTake.setVisibility(View.GONE);
                    textViewAddressTake.setVisibility(View.VISIBLE);
                    //还车类型
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeReturn.setTag(0);
                    //还车地址显示
                    textViewStorenameReturn.setVisibility(View.GONE);
                    textViewAddressReturn.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (id == com.cynemex.passenger.R.id.textView_begin_date) {//开始日期
            // Date-only picker; the callback copies just the year, month and day into the existing
            // pickup Calendar, so the chosen hour and minute survive. Example: pickup at 14:00 on
            // the 11th, picking the 15th gives 14:00 on the 15th.
            TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = (Calendar) linearLayoutBeginTime.getTag();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                    // Calendar.set defers recomputation until the next read. If the old day is the
                    // 31st and the new month has 30 days, the new DATE is therefore applied before
                    // any rollover.
                    calendar.set(Calendar.DATE, c.get(Calendar.DATE));
                    textViewBeginDate.setText(TimeUtils.getTime2(calendar));
                    textViewBeginTime.setText(TimeUtils.getTime3(calendar));
                    countDays();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
            // Opens the picker at the current pickup value instead of today.
            pvTime.setDate((Calendar) linearLayoutBeginTime.getTag());
            pvTime.show(textViewBeginDate);
        } else if (id == com.cynemex.passenger.R.id.textView_begin_time) {//开始时间
            // Fetches the business hours of the current pickup store. The pickup flag maps to the
            // request type as 0 to 2 and 1 to 1.
            GetBusinessTimeListRequestBean getBusinessTimeListRequestBean = new GetBusinessTimeListRequestBean();
            getBusinessTimeListRequestBean.setStoreId(Integer.parseInt(textViewStorenameTake.getTag().toString()));
            getBusinessTimeListRequestBean.setBeginType((Integer.parseInt(imageViewTypeTake.getTag().toString()) == 0) ? 2 : 1);
            RetrofitClient.getInstance().GetBusinessTimeList(context, new HttpRequest<>(getBusinessTimeListRequestBean),
                    new OnHttpResultListener<HttpResult<GetBusinessTimeListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> response) {
                            final GetBusinessTimeListBean getBusinessTimeListBean = response.getData();
                            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Only the hour and minute of the chosen entry, parsed by
                                    // TimeUtils.getDate, are copied, so the pickup date is kept.
                                    // Example: the 15th at 14:00 plus a chosen 09:30 gives the
                                    // 15th at 09:30.
                                    Calendar calendar = (Calendar) linearLayoutBeginTime.getTag();
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(TimeUtils.getDate(getBusinessTimeListBean.getTimeListResultList().
                                            get(options1).getTime()));
                                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                                    textViewBeginDate.setText(TimeUtils.getTime2(calendar));
                                    textViewBeginTime.setText(TimeUtils.getTime3(calendar));
                                    countDays();
                                }
                            });
                            OptionsPickerView<GetBusinessTimeListBean.TimeListResultListBean> optionsPickerView = builder.build();
                            // Rows come from getTimeListResultList, and options1 in the callback
                            // indexes this same list.
                            optionsPickerView.setPicker(getBusinessTimeListBean.getTimeListResultList());
                            optionsPickerView.show(textViewBeginTime);
                        }

                        // A failure opens no picker and leaves the time unchanged.
                        @Override
                        public void onFailure(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> response, Throwable t) {
                        }
                    });
        } else if (id == com.cynemex.passenger.R.id.textView_end_date) {//结束日期
            // Same date-only update as the start date, applied to the return Calendar; countDays
            // then refreshes the days text.
            TimePickerView pvTime1 = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = (Calendar) linearLayoutEndTime.getTag();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                    calendar.set(Calendar.DATE, c.get(Calendar.DATE));
                    textViewEndDate.setText(TimeUtils.getTime2(calendar));
                    textViewEndTime.setText(TimeUtils.getTime3(calendar));
                    countDays();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
            // Starts the picker at the current return date.
            pvTime1.setDate((Calendar) linearLayoutEndTime.getTag());
            pvTime1.show(textViewEndTime);
        } else if (id == com.cynemex.passenger.R.id.textView_end_time) {//结束时间

            GetBusinessTimeListRequestBean getBusinessTimeListRequestBean1 = new GetBusinessTimeListRequestBean();
            // Uses the return store id and the return-side flag, mapped the same way as for pickup
            // (0 to 2, 1 to 1).
            getBusinessTimeListRequestBean1.setStoreId(Integer.parseInt(textViewStorenameReturn.getTag().toString()));
            getBusinessTimeListRequestBean1.setBeginType((Integer.parseInt(imageViewTypeReturn.getTag().toString()) == 0) ? 2 : 1);

            RetrofitClient.getInstance().GetBusinessTimeList(context, new HttpRequest<>(getBusinessTimeListRequestBean1),
                    new OnHttpResultListener<HttpResult<GetBusinessTimeListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> response) {
                            final GetBusinessTimeListBean getBusinessTimeListBean = response.getData();
                            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Copies only the hour and minute of the chosen business time
                                    // into the return Calendar, keeping its date.
                                    Calendar calendar = (Calendar) linearLayoutEndTime.getTag();
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(TimeUtils.getDate(getBusinessTimeListBean.getTimeListResultList().
                                            get(options1).getTime()));
                                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                                    textViewEndDate.setText(TimeUtils.getTime2(calendar));
                                    textViewEndTime.setText(TimeUtils.getTime3(calendar));
                                    countDays();
                                }
                            });
                            OptionsPickerView<GetBusinessTimeListBean.TimeListResultListBean> optionsPickerView = builder.build();
                            optionsPickerView.setPicker(getBusinessTimeListBean.getTimeListResultList());
                            optionsPickerView.show(textViewEndTime);

                        }

                        @Override
                        public void onFailure(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> response, Throwable t) {
                        }
                    });
        } else if (id == com.cynemex.passenger.R.id.button_choose) {//选择车辆
            // Checks each side before building anything, and returns on the first failure with a
            // toast.
            GetCarModelListRequestBean getCarModelListRequestBean = new GetCarModelListRequestBean();
            getCarModelListRequestBean.setCityId(Integer.parseInt(textViewCityTake.getTag().toString()));
            //判断地址
            if (Integer.parseInt(imageViewTypeTake.getTag().toString()) == 0) {//0上门取车,1网点取车,
                if (TextUtils.isEmpty(textViewAddressTake.getText().toString())) {
                    Toast.makeText(context, "请输入送车地址", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // The tag check catches the state left by a failed nearest-store lookup, where
                // both name and tag were cleared.
                if (TextUtils.isEmpty(textViewStorenameTake.getText().toString()) || textViewStorenameTake.getTag() == null) {
                    Toast.makeText(context, "请选择取车门店", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (Integer.parseInt(imageViewTypeReturn.getTag().toString()) == 0) { //0上门取车,1网点取车
                if (TextUtils.isEmpty(textViewAddressReturn.getText().toString())) {
                    Toast.makeText(context, "请输入取车地址", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (TextUtils.isEmpty(textViewStorenameReturn.getText().toString()) || textViewStorenameReturn.getTag() == null) {
                    Toast.makeText(context, "请选择还车门店", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //取车类型
            getCarModelListRequestBean.setBeginType((Integer.parseInt(imageViewTypeTake.getTag().toString()) == 0) ? 2 : 1);
            //取车地址
            getCarModelListRequestBean.setBeginAddress(textViewAddressTake.getText().toString());
            //取车经纬度
            RCChooseAddressResult rcChooseAddressResultTake = (RCChooseAddressResult) textViewAddressTake.getTag();
            // Coordinates are set only when an address came back from the chooser. A null LatLng
            // inside it sends 0 for both.
            if (rcChooseAddressResultTake != null) {
                LatLng latLngTake = rcChooseAddressResultTake.getLatLng();
                getCarModelListRequestBean.setBeginLng(latLngTake != null ? latLngTake.longitude : 0);
                getCarModelListRequestBean.setBeginLat(latLngTake != null ? latLngTake.latitude : 0);
            }
            //取车门店id
            getCarModelListRequestBean.setBeginStoreId(textViewStorenameTake.getTag() != null ?
                    Integer.parseInt(textViewStorenameTake.getTag().toString()) : 0);
            //取车门店名称
            getCarModelListRequestBean.setBeginStoreName(textViewStorenameTake.getText().toString());

            //还车类型
            getCarModelListRequestBean.setEndType((Integer.parseInt(imageViewTypeReturn.getTag().toString()) == 0) ? 2 : 1);
            //还车地址
            getCarModelListRequestBean.setEndAddress(textViewAddressReturn.getText().toString());
            //还车经纬度
            RCChooseAddressResult rcChooseAddressResultReturn = (RCChooseAddressResult) textViewAddressReturn.getTag();
            // Same rule as the pickup side: the return coordinates stay unset until an address is
            // chosen.
            if (rcChooseAddressResultReturn != null) {
                LatLng latLngReturn = rcChooseAddressResultReturn.getLatLng();
                getCarModelListRequestBean.setEndLng(latLngReturn != null ? latLngReturn.longitude : 0);
                getCarModelListRequestBean.setEndLat(latLngReturn != null ? latLngReturn.latitude : 0);
            }
            //还车门店id
            getCarModelListRequestBean.setEndStoreId(textViewStorenameReturn.getTag() != null ?
                    Integer.parseInt(textViewStorenameReturn.getTag().toString()) : 0);
            //还车门店名称
            getCarModelListRequestBean.setEndStoreName(textViewStorenameReturn.getText().toString());
            // Price id and car type id are always sent as 0 from this screen.
            getCarModelListRequestBean.setPriceId(0);
            getCarModelListRequestBean.setCarTypeId(0);
            //开始时间
            Calendar calendar_begin = (Calendar) linearLayoutBeginTime.getTag();
            // Both the formatted TimeUtils.getTime string and the Calendar object itself go into
            // the request.
            getCarModelListRequestBean.setBeginTime(TimeUtils.getTime(calendar_begin));
            getCarModelListRequestBean.setCalendar_begin(calendar_begin);
            //结束时间
            Calendar calendar_end = (Calendar) linearLayoutEndTime.getTag();
            getCarModelListRequestBean.setEndTime(TimeUtils.getTime(calendar_end));
            getCarModelListRequestBean.setCalendar_end(calendar_end);
            // The car bean copies only the store-model id, image, name and description from the
            // incoming model.
            GetCarModelListBean getCarModelListBean = new GetCarModelListBean();
            getCarModelListBean.setCarModelStoreId(getCashModelListBean.getCarModelStoreId());
            getCarModelListBean.setCarImageUrl(getCashModelListBean.getCarImageUrl());
            getCarModelListBean.setCarModelName(getCashModelListBean.getCarModelName());
            getCarModelListBean.setCarModelDesc(getCashModelListBean.getCarModelDesc());
            // Hands the request and the car bean to RCOrderConfirmActivity through
            // BaseActivity.goActivity.
            goActivity(RCOrderConfirmActivity.class, getCarModelListRequestBean, getCarModelListBean);
        }
    }

    /**
     * Precondition: getCityListBeen is non-null, because both callers reach this only after it is
     * set. An empty list opens nothing. A selection sets both cities and starts one nearest-store
     * request per side, and those requests overwrite the store names when they return.
     */
    private void showChooseCityTakePicker() {
        if (!getCityListBeen.isEmpty()) {
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    //取车城市businessCityId
                    textViewCityTake.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityTake.setTag(getCityListBeen.get(options1).getCityId());
                    // Each side gets its own nearest-store request, and a failure clears only that
                    // side's store.
                    getNearStoreTake(getCityListBeen.get(options1).getCityId());
                    //还车城市businessCityId
                    textViewCityReturn.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityReturn.setTag(getCityListBeen.get(options1).getCityId());
                    getNearStoreReturn(getCityListBeen.get(options1).getCityId());
                }
            });
            OptionsPickerView<GetCityListBean> optionsPickerView = builder.build();
            optionsPickerView.setPicker(getCityListBeen);
            optionsPickerView.show(textViewCityTake);
        }
    }

    /**
     * Same selection logic as the pickup city picker, anchored at the return city view. Choosing a
     * city again resets both cities and both stores.
     */
    private void showChooseCityReturnPicker() {
        if (!getCityListBeen.isEmpty()) {
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    //取车城市businessCityId
                    textViewCityTake.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityTake.setTag(getCityListBeen.get(options1).getCityId());
                    getNearStoreTake(getCityListBeen.get(options1).getCityId());
                    //还车城市businessCityId
                    textViewCityReturn.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityReturn.setTag(getCityListBeen.get(options1).getCityId());
                    getNearStoreReturn(getCityListBeen.get(options1).getCityId());

                }
            });
            OptionsPickerView<GetCityListBean> optionsPickerView = builder.build();
            optionsPickerView.setPicker(getCityListBeen);
            optionsPickerView.show(textViewCityReturn);
        }
    }

    /**
     * Request code 17784 fills the pickup address and 17785 the return address, and only when the
     * result is RESULT_OK. Missing coordinate extras default to 0, giving LatLng(0, 0). The
     * address text goes to the view, and an RCChooseAddressResult holding the coordinates goes to
     * its tag, where the choose button reads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (17784 == requestCode && Activity.RESULT_OK == resultCode) {
            String address = data.getStringExtra("key_address_choose_add");
            double lat = data.getDoubleExtra("key_address_choose_lat", 0);
            double lng = data.getDoubleExtra("key_address_choose_lng", 0);
            LatLng latLng = new LatLng(lat, lng);
            RCChooseAddressResult rcChooseAddressResult = new RCChooseAddressResult();
            rcChooseAddressResult.setLatLng(latLng);
            //取车地址
            textViewAddressTake.setText(address);
            textViewAddressTake.setTag(rcChooseAddressResult);
        }
        // A separate if rather than else-if, but the two request codes differ, so at most one
        // branch runs per result.
        if (17785 == requestCode && Activity.RESULT_OK == resultCode) {
            String address = data.getStringExtra("key_address_choose_add");
            double lat = data.getDoubleExtra("key_address_choose_lat", 0);
            double lng = data.getDoubleExtra("key_address_choose_lng", 0);
            LatLng latLng = new LatLng(lat, lng);
            RCChooseAddressResult rcChooseAddressResult = new RCChooseAddressResult();
            rcChooseAddressResult.setLatLng(latLng);
            //还车地址
            textViewAddressReturn.setText(address);
            textViewAddressReturn.setTag(rcChooseAddressResult);
        }
    }
}
