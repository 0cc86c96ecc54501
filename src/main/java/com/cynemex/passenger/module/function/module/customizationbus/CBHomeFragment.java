/*
 * Shows the bus lines of a chosen city in a pull-to-refresh list, filtered by a radio group into
 * line type 1 or type 2. Loading runs in two steps: if no city is set, the supported-city list is
 * fetched and its first city chosen; then the lines for that city and the search text are
 * requested and handed to the inner adapter. The adapter keeps the full result and a filtered
 * copy, so switching radio buttons refilters locally without a new request. Tapping a row or a
 * row's buy button opens a detail screen chosen by line type. Tapping the city name opens a picker
 * that changes the city and reloads.
 */
package com.cynemex.passenger.module.function.module.customizationbus;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLinesBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetSupportCityBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetLinesRequestBean;
import com.cynemex.passenger.module.function.module.customizationbus.home.CBLineDetailBCActivity;
import com.cynemex.passenger.module.function.module.customizationbus.home.CBLineDetailGJActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBHomeFragment extends BaseRefreshFragment implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.textView_city)
    TextView textViewCity;
    @BindView(R.id.editText_search)
    EditText editTextSearch;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Created on the first successful line response and reused after that; until then it is null,
     * which is why the radio listener checks it.
     */
    private MyAdapter adapter = null;
    /**
     * Cached supported-city list, shared by the first data load and the city picker, so whichever
     * runs first fetches it and the other reuses it.
     */
    private List<GetSupportCityBean> getSupportCityBeen = null;
    /**
     * City whose code goes into every line request; while it is null, initData fetches or picks a
     * city first.
     */
    private GetSupportCityBean currentSupportCityBean = null;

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
        return com.cynemex.passenger.R.layout.fragment_cbhome;
    }

    @Override
    public void initView() {
        // The fragment itself handles both pull-to-refresh and row clicks, through onRefresh and
        // onItemClick.
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshData();
                    return true;
                }
                return false;
            }
        });

        // The default button is checked before the listener is registered, so this does not
        // trigger onCheckedChanged; the adapter later reads this checked id when it first filters.
        radioGroup.check(com.cynemex.passenger.R.id.radioButton_gj);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void refreshData() {
        // Shows the spinner for the reload; both callbacks of the line request turn it off again.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore() {
        // Load-more hides the spinner and reloads, but initData does not read its flag, so the
        // same full list for the current city and search text is requested again.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(boolean isMore) {
        // Three cases: with no city and no cached list, cities are fetched before lines load; with
        // no city but a cached list, the first city is picked at once; with a chosen city, the
        // line request goes out directly.
        if (currentSupportCityBean == null) {
            if (getSupportCityBeen == null || getSupportCityBeen.isEmpty()) {
                RetrofitClient.getInstance().GetSupportCity(context, new OnHttpResultListener<HttpResult<List<GetSupportCityBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetSupportCityBean>>> call, HttpResult<List<GetSupportCityBean>> httpResult) {
                        getSupportCityBeen = httpResult.getData();
                        // A null or empty city list stops here, so no line request is sent.
                        if (getSupportCityBeen != null && !getSupportCityBeen.isEmpty()) {
                            // The first returned city becomes the default: with three cities,
                            // index 0 is selected and its name shown.
                            currentSupportCityBean = getSupportCityBeen.get(0);
                            textViewCity.setText(currentSupportCityBean.getCityName());
                            initData();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetSupportCityBean>>> call, HttpResult<List<GetSupportCityBean>> httpResult, Throwable t) {
                        // A failed city request ends the refresh without loading any lines.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } else {
                currentSupportCityBean = getSupportCityBeen.get(0);
                textViewCity.setText(currentSupportCityBean.getCityName());
                initData();
            }
        } else {
            initData();
        }

    }

    /**
     * Builds the line query from the current search text and the chosen city's code. Callers must
     * have set currentSupportCityBean first, because its code is read without a null check.
     */
    private void initData() {
        GetLinesRequestBean getLinesRequestBean = new GetLinesRequestBean();
        getLinesRequestBean.setQuery(editTextSearch.getText().toString());
        getLinesRequestBean.setCityCode(currentSupportCityBean.getCityCode());
        RetrofitClient.getInstance().GetLines(context, new HttpRequest<>(getLinesRequestBean), new OnHttpResultListener<HttpResult<List<GetLinesBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetLinesBean>>> call, HttpResult<List<GetLinesBean>> httpResult) {
                swipeRefreshLayout.setRefreshing(false);
                // The adapter's filter loops over this list, so it is expected to be non-null.
                List<GetLinesBean> getLinesBeen = httpResult.getData();
                // The adapter is made once and attached to the list. Later responses replace its
                // full list and refilter it by the checked button, so the ListView keeps the same
                // adapter.
                if (adapter == null) {
                    adapter = new MyAdapter(getLinesBeen);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setGetLinesBeen(getLinesBeen);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetLinesBean>>> call, HttpResult<List<GetLinesBean>> httpResult, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the spinner shown.
        refreshData();
    }

    @Override
    public void onMore() {
        // A load-more request goes through refreshMore, which reloads the whole list.
        refreshMore();
    }

    /**
     * Type 2 opens CBLineDetailBCActivity and any other type, not only type 1, opens
     * CBLineDetailGJActivity. The position indexes the filtered list, so it matches the row that
     * was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Like the buy button, a row opens the detail screen of its line type.
        goActivity(adapter.getItem(position).getLineType() == 2 ? CBLineDetailBCActivity.class : CBLineDetailGJActivity.class, adapter.getItem(position));
    }

    @OnClick(R.id.textView_city)
    public void onViewClicked(View view) {
        // Only the city text view is bound to this handler, and the id check limits it to that
        // view.
        if (view.getId() == com.cynemex.passenger.R.id.textView_city) {
            // If no cities are cached yet, they are fetched first and the picker opens only when a
            // non-empty list arrives; a failed fetch shows nothing.
            if (getSupportCityBeen == null || getSupportCityBeen.isEmpty()) {
                RetrofitClient.getInstance().GetSupportCity(context, new OnHttpResultListener<HttpResult<List<GetSupportCityBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetSupportCityBean>>> call, HttpResult<List<GetSupportCityBean>> httpResult) {
                        getSupportCityBeen = httpResult.getData();
                        if (getSupportCityBeen != null && !getSupportCityBeen.isEmpty()) {
                            showCityList();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetSupportCityBean>>> call, HttpResult<List<GetSupportCityBean>> httpResult, Throwable t) {

                    }
                });
            } else {
                showCityList();
            }
        }
    }


    /**
     * Builds a picker over the cached city list, so a selected index maps straight back into that
     * list.
     */
    private void showCityList() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                // Only the first index is used because the picker has one level. Choosing a city
                // updates the label and reloads the lines with the spinner shown.
                currentSupportCityBean = getSupportCityBeen.get(options1);
                textViewCity.setText(currentSupportCityBean.getCityName());
                refreshData();
            }
        });
        OptionsPickerView<GetSupportCityBean> optionsPickerView = builder.build();
        optionsPickerView.setPicker(getSupportCityBeen);
        optionsPickerView.show(textViewCity);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Refilters the last full result for the new button without a request; before the first
        // response there is no adapter and nothing to filter.
        if (adapter != null)
            adapter.filterData(checkedId, adapter.getGetLinesBeenAll());
    }


    /**
     * Holds two lists: getLinesBeenAll is the last server result, and getLinesBeen is its subset
     * for the checked radio button, which is what the list shows.
     */
    public class MyAdapter extends BaseAdapter {

        private List<GetLinesBean> getLinesBeenAll = null;
        private List<GetLinesBean> getLinesBeen = null;

        public MyAdapter(List<GetLinesBean> getLinesBeen) {
            this.getLinesBeenAll = getLinesBeen;
            // Filters at once by the radio group's current selection, so the first display already
            // matches the checked button.
            filterData(radioGroup.getCheckedRadioButtonId(), getLinesBeen);
        }

        public List<GetLinesBean> getGetLinesBeenAll() {
            return getLinesBeenAll;
        }

        public void setGetLinesBeen(List<GetLinesBean> getLinesBeen) {
            this.getLinesBeenAll = getLinesBeen;
            filterData(radioGroup.getCheckedRadioButtonId(), getLinesBeen);
        }

        /**
         * Keeps lines whose type matches the button: radioButton_gj keeps type 1, radioButton_bc
         * keeps type 2, and any other id yields an empty list. For example, types [1, 2, 1] give
         * two rows for radioButton_gj and one for radioButton_bc. A new list is built each time,
         * so getLinesBeenAll is left unchanged.
         */
        public void filterData(@IdRes int checkedId, List<GetLinesBean> data) {
            List<GetLinesBean> getLinesBeen = new ArrayList<>();
            for (GetLinesBean getLinesBean : data) {
                if (checkedId == com.cynemex.passenger.R.id.radioButton_gj) {
                    if (getLinesBean.getLineType() == 1) {
                        getLinesBeen.add(getLinesBean);
                    }
                } else if (checkedId == com.cynemex.passenger.R.id.radioButton_bc) {
                    if (getLinesBean.getLineType() == 2) {
                        getLinesBeen.add(getLinesBean);
                    }
                }
            }
            refreshData(getLinesBeen);
        }


        /**
         * Swaps in the shown list and notifies the ListView, which then asks getCount and getView
         * again.
         */
        public void refreshData(List<GetLinesBean> getLinesBeen) {
            this.getLinesBeen = getLinesBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows before any data is set.
            return (getLinesBeen == null) ? 0 : getLinesBeen.size();
        }

        @Override
        public GetLinesBean getItem(int position) {
            return getLinesBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick carries no information;
            // positions are used instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated and its holder stored as the tag only when no recycled view is
            // given; a recycled row reuses the holder from its tag, which avoids repeating the
            // view lookups.
            if (convertView == null) {
                convertView = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_home, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(getLinesBeen.get(position));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.imageView_icon)
            ImageView imageViewIcon;
            @BindView(R.id.textView_lineName)
            TextView textViewLineName;
            @BindView(R.id.textView_siteName_begin)
            TextView textViewSiteNameBegin;
            @BindView(R.id.textView_siteName_end)
            TextView textViewSiteNameEnd;
            @BindView(R.id.textView_lineTime)
            TextView textViewLineTime;
            @BindView(R.id.button_buy)
            Button buttonBuy;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Fills a row that may be recycled. A line type other than 1 or 2 leaves the icon
             * unchanged, so such a row keeps whatever image the view showed before.
             */
            void setData(GetLinesBean getLinesBean) {
                switch (getLinesBean.getLineType()) {
                    case 1:
                        imageViewIcon.setImageResource(com.cynemex.passenger.R.drawable.cb_bus);
                        break;
                    case 2:
                        imageViewIcon.setImageResource(com.cynemex.passenger.R.drawable.cb_bc);
                        break;
                    default:
                        break;
                }
                textViewLineName.setText(getLinesBean.getLineName());
                textViewSiteNameBegin.setText(getLinesBean.getStartStation());
                textViewSiteNameEnd.setText(getLinesBean.getEndStation());
                // Shows the time range as the departure time, a dash, then the collecting time.
                textViewLineTime.setText(getLinesBean.getDepartureTime() + " - " + getLinesBean.getCarCollectingTime());

                // A new listener is set on every bind, so the buy button of a recycled row opens
                // the line it now shows, not an earlier one.
                buttonBuy.setOnClickListener(new OnBuyClickListener(getLinesBean));
            }
        }

        /**
         * Holds the line of the row it was made for. Types 1 and 2 open CBLineDetailGJActivity and
         * CBLineDetailBCActivity; any other type does nothing.
         */
        private class OnBuyClickListener implements View.OnClickListener {
            private GetLinesBean getLinesBean = null;

            public OnBuyClickListener(GetLinesBean getLinesBean) {
                this.getLinesBean = getLinesBean;
            }

            @Override
            public void onClick(View v) {
                switch (getLinesBean.getLineType()) {
                    case 1:
                        goActivity(CBLineDetailGJActivity.class,getLinesBean);
                        break;
                    case 2:
                        goActivity(CBLineDetailBCActivity.class,getLinesBean);
                        break;
                }
            }
        }
    }


}
