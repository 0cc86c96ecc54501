/*
 * Collects the pickup and return details of a car rental and passes them to RCChooseCarActivity as
 * a GetCarModelListRequestBean. The details are the city, a door address or a store, and the start
 * and end time. initData reads the mode from the launch intent, fills in default values and starts
 * two nearest-store lookups; onViewClicked then drives the pickers, the server lookups and the
 * address chooser, whose answers return through onActivityResult. Most of the state lives in view
 * tags: a city id on each city label, a store id on each store label, a mode of 0 or 1 on each
 * type icon, an address result on each address label and a mutable Calendar on each time row. The
 * final button reads these tags back, so any code that changes a label must also keep its tag in
 * step.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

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
import com.cynemex.passenger.module.function.module.rentcart.car.RCChooseCarActivity;
import com.cynemex.passenger.module.function.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/*
* 上门取送 到店取公共页面
* */
public class RCComeOrGetActivity extends BaseActivity {
    /**
     * Values of the INTENT_INDEX extra in the launch intent. initData uses them to pick the title,
     * which reminder line is shown and the starting mode of both type icons.
     */
    public static final int INDEX_COME = 0;//上门取送
    public static final int INDEX_GET = 1;//到店取还
    @BindView(R.id.imageView_type_return)
    ImageView imageViewTypeReturn;
    @BindView(R.id.imageView_type_take)
    ImageView imageViewTypeTake;
    @BindView(R.id.linearLayout_begin_time)
    LinearLayout linearLayoutBeginTime;//开始时间
    @BindView(R.id.linearLayout_end_time)
    LinearLayout linearLayoutEndTime;//结束时间
    @BindView(R.id.textView_address_return)
    TextView textViewAddressReturn;
    @BindView(R.id.textView_address_take)
    TextView textViewAddressTake;
    @BindView(R.id.textView_begin_date)
    TextView textViewBeginDate;
    @BindView(R.id.textView_begin_time)
    TextView textViewBeginTime;
    @BindView(R.id.textView_city_return)
    TextView textViewCityReturn;
    @BindView(R.id.textView_city_take)
    TextView textViewCityTake;
    @BindView(R.id.textView_days)
    TextView textViewDays;
    @BindView(R.id.textView_end_date)
    TextView textViewEndDate;
    @BindView(R.id.textView_end_time)
    TextView textViewEndTime;
    @BindView(R.id.textView_remind_come)
    TextView textViewRemindCome;
    @BindView(R.id.textView_remind_get)
    TextView textViewRemindGet;
    @BindView(R.id.textView_storename_return)
    TextView textViewStorenameReturn;
    @BindView(R.id.textView_storename_take)
    TextView textViewStorenameTake;
    /**
     * Set from the launch intent and read only in initData. After that, the live mode is held by
     * the tags on the type icons, not by this field.
     */
    private int currentIndex = INDEX_COME;
    /**
     * City list cached after the first successful GetCityList response and shared by both city
     * pickers, so later taps open a picker without a new request. It stays null until a response
     * arrives, so a failed request makes the next tap ask again.
     */
    private List<GetCityListBean> getCityListBeen = null;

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
        return com.cynemex.passenger.R.layout.activity_rccome_or_get;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // INDEX_COME is used when the extra is absent. The value chooses the title and reminder
        // line here, and the starting mode of both icons in the second switch below.
        currentIndex = getIntent().getIntExtra(INTENT_INDEX, INDEX_COME);
        switch (currentIndex) {
            case INDEX_COME:
                setTitle("上门送取");
                textViewRemindCome.setVisibility(View.VISIBLE);
                textViewRemindGet.setVisibility(View.GONE);
                break;
            case INDEX_GET:
                setTitle("到店取还");
                textViewRemindCome.setVisibility(View.GONE);
                textViewRemindGet.setVisibility(View.VISIBLE);
                break;
        }
        //城市：
        textViewCityTake.setText(RCAllHomeFragment.CITY_NAME);
        // Both sides start on the city held in the static fields of RCAllHomeFragment. The id goes
        // into each label's tag because every later request and the address chooser read the city
        // id back from these tags with Integer.parseInt.
        textViewCityTake.setTag(RCAllHomeFragment.CITYID);
        textViewCityReturn.setText(RCAllHomeFragment.CITY_NAME);
        textViewCityReturn.setTag(RCAllHomeFragment.CITYID);
        // Two separate asynchronous nearest-store requests fill the take and return store labels.
        // Until their responses arrive, the store labels and their tags keep whatever they held
        // before.
        getNearStoreTake(RCAllHomeFragment.CITYID);
        getNearStoreReturn(RCAllHomeFragment.CITYID);
        //地址：
        switch (currentIndex) {
            // Tag 0 on a type icon means door mode: the address label is shown and the store label
            // is hidden. Tag 1 means store mode, with the reverse visibility. Both icons always
            // get the same value here, and every later branch on the mode reads these tags back.
            case INDEX_COME:
                imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                imageViewTypeTake.setTag(0);
                textViewStorenameTake.setVisibility(View.GONE);
                textViewAddressTake.setVisibility(View.VISIBLE);
                imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                imageViewTypeReturn.setTag(0);
                textViewStorenameReturn.setVisibility(View.GONE);
                textViewAddressReturn.setVisibility(View.VISIBLE);
                break;
            case INDEX_GET:
                imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                imageViewTypeTake.setTag(1);
                textViewStorenameTake.setVisibility(View.VISIBLE);
                textViewAddressTake.setVisibility(View.GONE);
                imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                imageViewTypeReturn.setTag(1);
                textViewStorenameReturn.setVisibility(View.VISIBLE);
                textViewAddressReturn.setVisibility(View.GONE);
                break;
        }
        //时间：
        //开始时间：
        Calendar calendar_begin = Calendar.getInstance();
        // The default start is tomorrow at the current hour, with minutes set to zero. For
        // example, at 14:37 on the 10th it becomes the 11th at 14:00. Seconds and milliseconds are
        // not reset.
        calendar_begin.add(Calendar.DAY_OF_MONTH, 1);
        calendar_begin.set(Calendar.MINUTE, 0);
        textViewBeginDate.setText(TimeUtils.getTime2(calendar_begin));
        textViewBeginTime.setText(TimeUtils.getTime3(calendar_begin));
        // The Calendar object itself is stored as the row's tag. The date and time pickers change
        // this same object in place, so the tag never needs to be set again, and countDays and the
        // final button always see the latest value.
        linearLayoutBeginTime.setTag(calendar_begin);
        //结束时间：
        Calendar calendar_end = Calendar.getInstance();
        // The default end is one day after the default start at the same hour; in the example
        // above, the 12th at 14:00.
        calendar_end.add(Calendar.DAY_OF_MONTH, 2);
        calendar_end.set(Calendar.MINUTE, 0);
        textViewEndDate.setText(TimeUtils.getTime2(calendar_end));
        textViewEndTime.setText(TimeUtils.getTime3(calendar_end));
        linearLayoutEndTime.setTag(calendar_end);

        //计算天数
        countDays();
    }

    /**
     * 计算天数
     */
    private void countDays() {
        // Both calendars are read from the time-row tags, so initData must have stored them before
        // the first call. The label shows whatever TimeUtils.daysBetween returns for the two
        // instants, and nothing here puts the dates in order first.
        Calendar calendar_begin = (Calendar) (linearLayoutBeginTime.getTag());
        Calendar calendar_end = (Calendar) (linearLayoutEndTime.getTag());
        long days = TimeUtils.daysBetween(calendar_begin.getTime(), calendar_end.getTime());
        textViewDays.setText(String.valueOf(days));
    }

    /**
     * 请求附近门店
     *
     * @param cityId
     */
    private void getNearStoreTake(int cityId) {
        // Current position from LocationUtils. When it returns null, 0 is sent for both latitude
        // and longitude.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        GetNearStoreRequestBean getNearStoreRequestBean = new GetNearStoreRequestBean();
        getNearStoreRequestBean.setCityId(cityId);
        getNearStoreRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getNearStoreRequestBean.setLng(latLng != null ? latLng.longitude : 0);
        // The take lookup and the return lookup both send type 1 with the same city and location.
        getNearStoreRequestBean.setType(1);
        RetrofitClient.getInstance().GetNearStore(context, new HttpRequest<>(getNearStoreRequestBean),
                new OnHttpResultListener<HttpResult<GetNearStoreBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> httpResult) {
                        // On success the store name becomes the label text and the store id
                        // becomes its tag. The business-time request, the store-mode check and the
                        // request built by the final button all read them back.
                        GetNearStoreBean getNearStoreBean = httpResult.getData();
                        textViewStorenameTake.setText(getNearStoreBean.getStoreName());
                        textViewStorenameTake.setTag(getNearStoreBean.getStoreId());
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> httpResult, Throwable t) {
                        // Clearing the tag as well as the text means that, until a store is
                        // picked, the store-mode check of the final button fails and the
                        // business-time request sends store id 0.
                        textViewStorenameTake.setText(null);
                        textViewStorenameTake.setTag(null);
                    }
                });
    }

    /**
     * 请求附近门店
     *
     * @param cityId
     */
    private void getNearStoreReturn(int cityId) {
        // Same request and parameters as getNearStoreTake. The only difference is that this one
        // writes to the return store label and its tag.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        GetNearStoreRequestBean getNearStoreRequestBean = new GetNearStoreRequestBean();
        getNearStoreRequestBean.setCityId(cityId);
        getNearStoreRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getNearStoreRequestBean.setLng(latLng != null ? latLng.longitude : 0);
        getNearStoreRequestBean.setType(1);
        RetrofitClient.getInstance().GetNearStore(context, new HttpRequest<>(getNearStoreRequestBean),
                new OnHttpResultListener<HttpResult<GetNearStoreBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> httpResult) {
                        GetNearStoreBean getNearStoreBean = httpResult.getData();
                        textViewStorenameReturn.setText(getNearStoreBean.getStoreName());
                        textViewStorenameReturn.setTag(getNearStoreBean.getStoreId());
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetNearStoreBean>> call, HttpResult<GetNearStoreBean> httpResult, Throwable t) {
                        textViewStorenameReturn.setText(null);
                        textViewStorenameReturn.setTag(null);
                    }
                });
    }

    @OnClick({R.id.textView_city_take, R.id.textView_storename_take, R.id.textView_address_take,
            R.id.imageView_type_take, R.id.textView_city_return, R.id.textView_storename_return,
            R.id.textView_address_return, R.id.imageView_type_return, R.id.textView_begin_date,
            R.id.textView_begin_time, R.id.textView_end_date, R.id.textView_end_time, R.id.button_choose})
    public void onViewClicked(View view) {
        // One handler for all bound views, chosen by view id. Several branches start network calls
        // whose callbacks update labels later, so the order of taps and responses decides what the
        // final button reads.
        int viewId = view.getId();
        if (viewId == com.cynemex.passenger.R.id.textView_city_take) {
            // The first tap fetches the cities and opens the picker from the response callback.
            // Later taps use the cached list directly.
            if (getCityListBeen == null) {
                RetrofitClient.getInstance().GetCityList(context, new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> httpResult) {
                        getCityListBeen = httpResult.getData();
                        showChooseCityTakePicker();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> httpResult, Throwable t) {

                    }
                });
            } else {
                showChooseCityTakePicker();
            }


        } else if (viewId == com.cynemex.passenger.R.id.textView_storename_take) {
            // Store list for the take side. The city id is parsed back from the take city tag, the
            // current location (or 0,0) is sent, and the district and name filters are left null.
            LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
            GetStoreListRequestBean getStoreListRequestBean = new GetStoreListRequestBean();
            getStoreListRequestBean.setCityId(Integer.parseInt(textViewCityTake.getTag().toString()));
            getStoreListRequestBean.setLng(latLng != null ? latLng.longitude : 0);
            getStoreListRequestBean.setLat(latLng != null ? latLng.latitude : 0);
            getStoreListRequestBean.setStoreDistrictId(null);
            getStoreListRequestBean.setStoreName(null);
            RetrofitClient.getInstance().GetStoreList(context,
                    new HttpRequest<>(getStoreListRequestBean),
                    new OnHttpResultListener<HttpResult<List<GetStoreListBean>>>() {
                        @Override
                        public void onResponse(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> httpResult) {
                            final List<GetStoreListBean> getStoreListBeen = httpResult.getData();
                            // An empty list opens no picker, so the current store stays as it is.
                            if (!getStoreListBeen.isEmpty()) {
                                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        // options1 indexes the list the picker was given. A choice
                                        // sets the store label and tag of both the take and the
                                        // return side to the same store.
                                        textViewStorenameTake.setText(getStoreListBeen.get(options1).getStoreName());
                                        textViewStorenameTake.setTag(getStoreListBeen.get(options1).getStoreId());
                                        textViewStorenameReturn.setText(getStoreListBeen.get(options1).getStoreName());
                                        textViewStorenameReturn.setTag(getStoreListBeen.get(options1).getStoreId());
                                    }
                                });
                                OptionsPickerView<GetStoreListBean> optionsPickerView = builder.build();
                                // The beans are passed to the picker as they are, so picker row n
                                // matches list entry n in the callback.
                                optionsPickerView.setPicker(getStoreListBeen);
                                optionsPickerView.show(textViewStorenameTake);
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> httpResult, Throwable t) {

                        }
                    });
        } else if (viewId == com.cynemex.passenger.R.id.textView_address_take) {
            RCChooseAddressIntent rcChooseAddressIntent = new RCChooseAddressIntent();
            // Opens the address chooser for the take side, limited to the take city. The result
            // returns to onActivityResult under REQUEST_CODE_TAKE.
            rcChooseAddressIntent.setCityId(Integer.parseInt(textViewCityTake.getTag().toString()));
            rcChooseAddressIntent.setType(30083);
            goActivityForResult(RCComeOrGetAddressChooseActivity.class, REQUEST_CODE_TAKE, rcChooseAddressIntent);
        } else if (viewId == com.cynemex.passenger.R.id.imageView_type_take) {
            // Flips the mode of both sides at once. From 0, both icons go to 1 and each side shows
            // its store label. From 1, both go to 0 and each side shows its address label. The tag
            // holds an Integer, read back through toString and parseInt.
            switch (Integer.parseInt(imageViewTypeTake.getTag().toString())) {
                case 0:
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeTake.setTag(1);
                    textViewStorenameTake.setVisibility(View.VISIBLE);
                    textViewAddressTake.setVisibility(View.GONE);
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeReturn.setTag(1);
                    textViewStorenameReturn.setVisibility(View.VISIBLE);
                    textViewAddressReturn.setVisibility(View.GONE);
                    break;
                case 1:
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeTake.setTag(0);
                    textViewStorenameTake.setVisibility(View.GONE);
                    textViewAddressTake.setVisibility(View.VISIBLE);
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeReturn.setTag(0);
                    textViewStorenameReturn.setVisibility(View.GONE);
                    textViewAddressReturn.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (viewId == com.cynemex.passenger.R.id.textView_city_return) {
            // Same lazy city load as the take branch; only the picker's anchor view differs.
            if (getCityListBeen == null) {
                RetrofitClient.getInstance().GetCityList(context, new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> httpResult) {
                        getCityListBeen = httpResult.getData();
                        showChooseCityReturnPicker();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> httpResult, Throwable t) {

                    }
                });
            } else {
                showChooseCityReturnPicker();
            }
        } else if (viewId == com.cynemex.passenger.R.id.textView_storename_return) {
            // Same store-list request as the take branch, except that the city id comes from the
            // return city tag. Both city pickers always set both tags together, so the two ids
            // normally match.
            LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
            GetStoreListRequestBean getStoreListRequestBean = new GetStoreListRequestBean();
            getStoreListRequestBean.setCityId(Integer.parseInt(textViewCityReturn.getTag().toString()));
            getStoreListRequestBean.setLng(latLng == null ? 0 : latLng.longitude);
            getStoreListRequestBean.setLat(latLng == null ? 0 : latLng.latitude);
            getStoreListRequestBean.setStoreDistrictId(null);
            getStoreListRequestBean.setStoreName(null);
            RetrofitClient.getInstance().GetStoreList(context,
                    new HttpRequest<>(getStoreListRequestBean),
                    new OnHttpResultListener<HttpResult<List<GetStoreListBean>>>() {
                        @Override
                        public void onResponse(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> httpResult) {
                            final List<GetStoreListBean> getStoreListBeen = httpResult.getData();
                            if (!getStoreListBeen.isEmpty()) {
                                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        // As in the take picker, a choice sets both sides' store
                                        // labels and tags, so the two sides stay on the same
                                        // store.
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
                        public void onFailure(Call<HttpResult<List<GetStoreListBean>>> call, HttpResult<List<GetStoreListBean>> httpResult, Throwable t) {

                        }
                    });
        } else if (viewId == com.cynemex.passenger.R.id.textView_address_return) {
            //先获得送车地址：
            RCChooseAddressResult rcChooseAddressResultTake = (RCChooseAddressResult) textViewAddressTake.getTag();
            // The return address can only be chosen after the take address. The take label's tag,
            // set in onActivityResult, supplies the store id passed to the chooser. Without it, a
            // toast asks for the delivery address and the chooser does not open.
            if (rcChooseAddressResultTake != null) {
                RCChooseAddressIntent rcChooseAddressIntent = new RCChooseAddressIntent();
                // The return city id and the take result's store id go into the chooser intent.
                // Its answer returns under REQUEST_CODE_RETURN.
                rcChooseAddressIntent.setCityId(Integer.parseInt(textViewCityReturn.getTag().toString()));
                rcChooseAddressIntent.setType(30084);
                rcChooseAddressIntent.setStoreId(rcChooseAddressResultTake.getStoreId());
                goActivityForResult(RCComeOrGetAddressChooseActivity.class, REQUEST_CODE_RETURN, rcChooseAddressIntent);
            } else {
                Toast.makeText(context, "请选择送车地址", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == com.cynemex.passenger.R.id.imageView_type_return) {
            // Same as the toggle on the take icon: only the tapped icon's tag is read, and both
            // icons flip together.
            switch (Integer.parseInt(imageViewTypeReturn.getTag().toString())) {
                case 0:
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeTake.setTag(1);
                    textViewStorenameTake.setVisibility(View.VISIBLE);
                    textViewAddressTake.setVisibility(View.GONE);
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_get);
                    imageViewTypeReturn.setTag(1);
                    textViewStorenameReturn.setVisibility(View.VISIBLE);
                    textViewAddressReturn.setVisibility(View.GONE);
                    break;
                case 1:
                    imageViewTypeTake.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeTake.setTag(0);
                    textViewStorenameTake.setVisibility(View.GONE);
                    textViewAddressTake.setVisibility(View.VISIBLE);
                    imageViewTypeReturn.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_come);
                    imageViewTypeReturn.setTag(0);
                    textViewStorenameReturn.setVisibility(View.GONE);
                    textViewAddressReturn.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (viewId == com.cynemex.passenger.R.id.textView_begin_date) {
            // Picker that edits only the start date. Year, month and day are copied into the
            // stored begin Calendar while its hour and minute are kept, then both labels and the
            // day count are refreshed. For example, begin 11th 14:00 and picked 15th gives 15th
            // 14:00.
            TimePickerView timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = (Calendar) linearLayoutBeginTime.getTag();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    //年月日：
                    calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                    textViewBeginDate.setText(TimeUtils.getTime2(calendar));
                    textViewBeginTime.setText(TimeUtils.getTime3(calendar));
                    //计算天数
                    countDays();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
            // The picker opens on the stored start date.
            timePickerView.setDate((Calendar) linearLayoutBeginTime.getTag());
            timePickerView.show(textViewBeginDate);
        } else if (viewId == com.cynemex.passenger.R.id.textView_begin_time) {
            GetBusinessTimeListRequestBean getBusinessTimeListRequestBean = new GetBusinessTimeListRequestBean();
            // The store id comes from the take store tag, which is filled by the nearest store
            // lookup or the store picker. A failed lookup leaves no tag, and 0 is sent.
            getBusinessTimeListRequestBean.setStoreId(textViewStorenameTake.getTag() != null ? Integer.parseInt(textViewStorenameTake.getTag().toString()) : 0);
            // The begin type sent is 2 when the take icon tag is 0 and 1 when it is 1. The button
            // request later uses the same mapping.
            getBusinessTimeListRequestBean.setBeginType(
                    Integer.parseInt(imageViewTypeTake.getTag().toString()) == 0 ? 2 : 1
            );
            // The picker opens only after the time list arrives, so the times offered depend on
            // the store id and type sent in this request.
            RetrofitClient.getInstance().GetBusinessTimeList(context,
                    new HttpRequest<>(getBusinessTimeListRequestBean),
                    new OnHttpResultListener<HttpResult<GetBusinessTimeListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult) {
                            // The returned time list feeds the picker directly, and options1 in
                            // the callback indexes that same list.
                            final GetBusinessTimeListBean getBusinessTimeListBean = httpResult.getData();
                            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Only the hour and minute come from the chosen entry,
                                    // converted by TimeUtils.getDate; the stored date stays. For
                                    // example, stored 11th 14:00 and an entry at 09:30 give 11th
                                    // 09:30.
                                    Calendar calendar = (Calendar) linearLayoutBeginTime.getTag();

                                    Calendar c = Calendar.getInstance();
                                    c.setTime(TimeUtils.getDate(getBusinessTimeListBean.getTimeListResultList().get(options1).getTime()));
                                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                                    textViewBeginDate.setText(TimeUtils.getTime2(calendar));
                                    textViewBeginTime.setText(TimeUtils.getTime3(calendar));
                                    //计算天数
                                    countDays();
                                }
                            });
                            OptionsPickerView<GetBusinessTimeListBean.TimeListResultListBean> optionsPickerView = builder.build();
                            optionsPickerView.setPicker(getBusinessTimeListBean.getTimeListResultList());
                            optionsPickerView.show(textViewBeginTime);
                        }

                        @Override
                        public void onFailure(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult, Throwable t) {

                        }
                    });
        } else if (viewId == com.cynemex.passenger.R.id.textView_end_date) {
            // Same date-only picker as the start date, but it writes into the end Calendar and
            // then recounts the days.
            TimePickerView timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = (Calendar) linearLayoutEndTime.getTag();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    //年月日：
                    calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                    textViewEndDate.setText(TimeUtils.getTime2(calendar));
                    textViewEndTime.setText(TimeUtils.getTime3(calendar));
                    //计算天数
                    countDays();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
            // The picker opens on the stored end date.
            timePickerView.setDate((Calendar) linearLayoutEndTime.getTag());
            timePickerView.show(textViewEndTime);
        } else if (viewId == com.cynemex.passenger.R.id.textView_end_time) {
            GetBusinessTimeListRequestBean getBusinessTimeListRequestBean = new GetBusinessTimeListRequestBean();
            // The store id comes from the return store tag, which is filled by the nearest store
            // lookup or the store picker. A failed lookup leaves no tag, and 0 is sent.
            getBusinessTimeListRequestBean.setStoreId(textViewStorenameReturn.getTag() != null ? Integer.parseInt(textViewStorenameReturn.getTag().toString()) : 0);
            // The end type sent maps the return icon tag 0 to 2 and tag 1 to 1.
            getBusinessTimeListRequestBean.setBeginType(
                    Integer.parseInt(imageViewTypeReturn.getTag().toString()) == 0 ? 2 : 1
            );
            RetrofitClient.getInstance().GetBusinessTimeList(context,
                    new HttpRequest<>(getBusinessTimeListRequestBean),
                    new OnHttpResultListener<HttpResult<GetBusinessTimeListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult) {
                            final GetBusinessTimeListBean getBusinessTimeListBean = httpResult.getData();
                            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Sets the hour and minute of the end Calendar from the chosen
                                    // entry and keeps its date, then refreshes the labels and the
                                    // day count.
                                    Calendar calendar = (Calendar) linearLayoutEndTime.getTag();
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(TimeUtils.getDate(getBusinessTimeListBean.getTimeListResultList().get(options1).getTime()));
                                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                                    textViewEndDate.setText(TimeUtils.getTime2(calendar));
                                    textViewEndTime.setText(TimeUtils.getTime3(calendar));
                                    //计算天数
                                    countDays();
                                }
                            });
                            OptionsPickerView<GetBusinessTimeListBean.TimeListResultListBean> optionsPickerView = builder.build();
                            optionsPickerView.setPicker(getBusinessTimeListBean.getTimeListResultList());
                            optionsPickerView.show(textViewEndTime);
                        }

                        @Override
                        public void onFailure(Call<HttpResult<GetBusinessTimeListBean>> call, HttpResult<GetBusinessTimeListBean> httpResult, Throwable t) {

                        }
                    });

        } else if (viewId == com.cynemex.passenger.R.id.button_choose) {
            // Final step. It checks the take side and then the return side, stops at the first gap
            // with a toast, and only then builds the request for RCChooseCarActivity.
            GetCarModelListRequestBean getCarModelListRequestBean = new GetCarModelListRequestBean();
            // The city id always comes from the take city tag; the return city tag is not sent.
            getCarModelListRequestBean.setCityId(Integer.parseInt(textViewCityTake.getTag().toString()));

            //送车：
            if (Integer.parseInt(imageViewTypeTake.getTag().toString()) == 0) {
                // Door mode needs non-empty address text. Store mode needs both store name text
                // and a store id tag, and a failed nearest-store lookup leaves both empty.
                if (TextUtils.isEmpty(textViewAddressTake.getText().toString())) {
                    Toast.makeText(context, "请输入送车地址", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (TextUtils.isEmpty(textViewStorenameTake.getText().toString()) || textViewStorenameTake.getTag() == null) {
                    Toast.makeText(context, "请选择取车门店", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //取车：
            if (Integer.parseInt(imageViewTypeReturn.getTag().toString()) == 0) {
                // The return side is checked the same way, using the return icon's tag and its own
                // address or store label.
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

            // Tag 0 is sent as type 2 and tag 1 as type 1, for both begin and end.
            getCarModelListRequestBean.setBeginType(
                    Integer.parseInt(imageViewTypeTake.getTag().toString()) == 0 ? 2 : 1
            );
            // The address text is sent in both modes. In store mode it is whatever the hidden
            // address label last held, which may be empty.
            getCarModelListRequestBean.setBeginAddress(textViewAddressTake.getText().toString());
            RCChooseAddressResult rcChooseAddressResultTake = (RCChooseAddressResult) textViewAddressTake.getTag();
            // Coordinates are set only when an address was chosen. The tag holds the
            // RCChooseAddressResult stored by onActivityResult, and a null LatLng inside it is
            // sent as 0.
            if (rcChooseAddressResultTake != null) {
                LatLng latLngTake = rcChooseAddressResultTake.getLatLng();
                getCarModelListRequestBean.setBeginLng(latLngTake != null ? latLngTake.longitude : 0);
                getCarModelListRequestBean.setBeginLat(latLngTake != null ? latLngTake.latitude : 0);
            }
            // The store id and name are added only in store mode (tag 1). In door mode this code
            // does not set them.
            switch (Integer.parseInt(imageViewTypeTake.getTag().toString())) {
                case 1:
                    getCarModelListRequestBean.setBeginStoreId(textViewStorenameTake.getTag() != null ? Integer.parseInt(textViewStorenameTake.getTag().toString()) : 0);
                    getCarModelListRequestBean.setBeginStoreName(textViewStorenameTake.getText().toString());
                    break;
            }

            // The end side is built in the same order as the begin side: type, address text,
            // coordinates when a result exists, then the store only in store mode.
            getCarModelListRequestBean.setEndType(
                    Integer.parseInt(imageViewTypeReturn.getTag().toString()) == 0 ? 2 : 1);

            getCarModelListRequestBean.setEndAddress(textViewAddressReturn.getText().toString());
            RCChooseAddressResult rcChooseAddressResultReturn = (RCChooseAddressResult) textViewAddressReturn.getTag();
            if (rcChooseAddressResultReturn != null) {
                LatLng latLngReturn = rcChooseAddressResultReturn.getLatLng();
                getCarModelListRequestBean.setEndLng(latLngReturn != null ? latLngReturn.longitude : 0);
                getCarModelListRequestBean.setEndLat(latLngReturn != null ? latLngReturn.latitude : 0);
            }
            switch (Integer.parseInt(imageViewTypeReturn.getTag().toString())) {
                case 1:
                    getCarModelListRequestBean.setEndStoreId(textViewStorenameReturn.getTag() != null ? Integer.parseInt(textViewStorenameReturn.getTag().toString()) : 0);
                    getCarModelListRequestBean.setEndStoreName(textViewStorenameReturn.getText().toString());
                    break;
            }

            // Price and car type are both sent as 0 from this screen.
            getCarModelListRequestBean.setPriceId(0);
            getCarModelListRequestBean.setCarTypeId(0);

            // Each side gets both the formatted time string from TimeUtils.getTime and the
            // Calendar object from the row tag. The whole bean is then passed to
            // RCChooseCarActivity through goActivity.
            Calendar calendar_begin = (Calendar) (linearLayoutBeginTime.getTag());
            getCarModelListRequestBean.setBeginTime(TimeUtils.getTime(calendar_begin));
            getCarModelListRequestBean.setCalendar_begin(calendar_begin);
            Calendar calendar_end = (Calendar) (linearLayoutEndTime.getTag());
            getCarModelListRequestBean.setEndTime(TimeUtils.getTime(calendar_end));
            getCarModelListRequestBean.setCalendar_end(calendar_end);
            goActivity(RCChooseCarActivity.class, getCarModelListRequestBean);
        }
    }

    /**
     * Opens the city picker anchored on the take city label, and shows nothing for an empty list.
     * Both callers set getCityListBeen before calling it.
     */
    private void showChooseCityTakePicker() {
        if (!getCityListBeen.isEmpty()) {
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // A choice sets both cities to the same city and runs both nearest-store
                    // lookups again, so the store labels follow the new city. The address labels
                    // and their tags keep their old values.
                    textViewCityTake.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityTake.setTag(getCityListBeen.get(options1).getCityId());
                    getNearStoreTake(getCityListBeen.get(options1).getCityId());
                    //所有的城市都一样
                    textViewCityReturn.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityReturn.setTag(getCityListBeen.get(options1).getCityId());
                    getNearStoreReturn(getCityListBeen.get(options1).getCityId());
                }
            });
            OptionsPickerView<GetCityListBean> optionsPickerView = builder.build();
            // The picker is given the cached city beans, so options1 in the callback indexes
            // getCityListBeen.
            optionsPickerView.setPicker(getCityListBeen);
            optionsPickerView.show(textViewCityTake);
        }
    }

    /**
     * Same as showChooseCityTakePicker except for the anchor view; a choice still updates both
     * sides and both store lookups.
     */
    private void showChooseCityReturnPicker() {
        if (!getCityListBeen.isEmpty()) {
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    textViewCityTake.setText(getCityListBeen.get(options1).getCityName());
                    textViewCityTake.setTag(getCityListBeen.get(options1).getCityId());
                    getNearStoreTake(getCityListBeen.get(options1).getCityId());
                    //所有的城市都一样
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
     * Request codes for the address chooser. onActivityResult tells take and return results apart
     * by these.
     */
    final static int REQUEST_CODE_TAKE = 17784;
    final static int REQUEST_CODE_RETURN = 17785;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A take result with RESULT_OK rebuilds an RCChooseAddressResult from the extras, using 0
        // for any missing coordinate or store id.
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK) {
            String address = data.getStringExtra("key_address_choose_add");
            LatLng latLng = new LatLng(data.getDoubleExtra("key_address_choose_lat", 0),
                    data.getDoubleExtra("key_address_choose_lng", 0));
            int storeId = data.getIntExtra("key_address_choose_storeid", 0);
            String storeName = data.getStringExtra("key_address_choose_storename");
            RCChooseAddressResult rcChooseAddressResult = new RCChooseAddressResult();
            rcChooseAddressResult.setLatLng(latLng);
            rcChooseAddressResult.setStoreId(storeId);
            rcChooseAddressResult.setStoreName(storeName);

            // The result becomes the tag of the take address label, which the return address
            // branch and the final button read. The return address and its tag are then cleared,
            // so a new return address has to be chosen against this result's store id.
            textViewAddressTake.setText(address);
            textViewAddressTake.setTag(rcChooseAddressResult);
            textViewAddressReturn.setText(null);
            textViewAddressReturn.setTag(null);
        }
        // A return result keeps only the address text and the coordinates. The store id and name
        // of the result are never set here.
        if (requestCode == REQUEST_CODE_RETURN && resultCode == RESULT_OK) {
            String address = data.getStringExtra("key_address_choose_add");
            LatLng latLng = new LatLng(data.getDoubleExtra("key_address_choose_lat", 0),
                    data.getDoubleExtra("key_address_choose_lng", 0));

            RCChooseAddressResult rcChooseAddressResult = new RCChooseAddressResult();
            rcChooseAddressResult.setLatLng(latLng);


            textViewAddressReturn.setText(address);
            textViewAddressReturn.setTag(rcChooseAddressResult);
        }
    }
}
