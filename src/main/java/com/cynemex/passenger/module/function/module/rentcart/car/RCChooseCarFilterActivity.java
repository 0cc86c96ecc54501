/*
 * Lets the user choose one price band and one car type as a filter and hands the choice back to
 * the caller as the activity result. The RCChooseCarFilterIntent read from the INTENT_OBJ extra is
 * the shared state: tag clicks write into it, and either bottom button returns it with RESULT_OK.
 * The radio group switches the single TagFlowLayout between the price list and the type list. Each
 * list is fetched from the server through RetrofitClient the first time its tab is shown, then
 * cached in a field and reused on later switches. Checking the price button at the end of initView
 * fires onCheckedChanged, which runs initData.
 */
package com.cynemex.passenger.module.function.module.rentcart.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetCarPriceListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCarTypeListBean;
import com.cynemex.passenger.module.function.intent.RCChooseCarFilterIntent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCChooseCarFilterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Public request code for callers that start this screen for a result; the result itself is
     * set in onViewClicked.
     */
    public static final int REQUEST_CODE_CAR_FILTER = 0x1121;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Holds the view id of the checked radio button, not a position. It starts at -1, which
     * matches no button id, so the first check always counts as a change and triggers a load.
     */
    private int currentCheckedIndex = -1;

    /**
     * Cached price list; null means it is not loaded yet. It is filled by the first response and
     * never cleared, so later tab switches skip the request. If the server returns null data it
     * stays null and the next switch asks again.
     */
    private List<GetCarPriceListBean> getCarPriceListBeen = null;
    /**
     * Cached car type list, kept under the same rules as the price cache.
     */
    private List<GetCarTypeListBean> getCarTypeListBeen = null;

    /**
     * Filter being edited. The tag click handler writes the chosen ids and names into it, and
     * onViewClicked sends it back as the result.
     */
    private RCChooseCarFilterIntent rcChooseCarFilterIntent = null;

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
        return com.cynemex.passenger.R.layout.activity_rcchoose_car_filter;
    }

    @Override
    public void initView() {
        // Later code uses this object without a null check, so the caller must put it in the
        // INTENT_OBJ extra.
        rcChooseCarFilterIntent = (RCChooseCarFilterIntent) getIntent().getSerializableExtra(INTENT_OBJ);
        radioGroup.setOnCheckedChangeListener(this);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A one-element set makes the layout single-select: tapping position 2 replaces
                // any earlier highlight with just {2}.
                Set<Integer> set = new HashSet<Integer>();
                set.add(position);
                tagFlowLayout.getAdapter().setSelectedList(set);

                // The same layout shows either list, so the item's class decides which pair of
                // fields to write. Choosing a price leaves the type fields untouched, so choices
                // made on both tabs add up in one filter.
                Object obj = tagFlowLayout.getAdapter().getItem(position);
                if (obj instanceof GetCarPriceListBean) {
                    rcChooseCarFilterIntent.setPriceId(((GetCarPriceListBean) obj).getPriceId());
                    rcChooseCarFilterIntent.setPriceName(((GetCarPriceListBean) obj).getPriceName());
                } else if (obj instanceof GetCarTypeListBean) {
                    rcChooseCarFilterIntent.setCarTypeId(((GetCarTypeListBean) obj).getCarTypeId());
                    rcChooseCarFilterIntent.setCarTypeName(((GetCarTypeListBean) obj).getCarTypeName());
                }
                return true;
            }
        });

        // check() fires onCheckedChanged, so the price tab loads first without a separate call.
        radioGroup.check(com.cynemex.passenger.R.id.radioButton_price);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Skips reloading when the id has not changed, for example when the already-checked button
        // is checked again.
        if (currentCheckedIndex != checkedId) {
            currentCheckedIndex = checkedId;
            initData();
        }
    }

    @Override
    public void initData() {
        // Each tab has two paths: build the tags straight from the cache if it is loaded,
        // otherwise request the list and build them in the callback.
        if (currentCheckedIndex == com.cynemex.passenger.R.id.radioButton_price) {
            if (getCarPriceListBeen != null) {
                tagFlowLayout.setAdapter(new TagAdapter<GetCarPriceListBean>(getCarPriceListBeen) {

                    @Override
                    public View getView(FlowLayout parent, int position, GetCarPriceListBean getCarPriceListBean) {
                        View view = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_carfilter, null);
                        TextView textView = view.findViewById(com.cynemex.passenger.R.id.textView);
                        textView.setText(getCarPriceListBean.getPriceName());
                        return view;
                    }
                });


                // Restores the highlight from the filter. The first item whose priceId equals the
                // stored one is selected; if none matches, no tag is highlighted.
                for (int i = 0; i < tagFlowLayout.getAdapter().getCount(); i++) {
                    GetCarPriceListBean getCarPriceListBeen = (GetCarPriceListBean) tagFlowLayout.getAdapter().getItem(i);
                    if (getCarPriceListBeen.getPriceId() == rcChooseCarFilterIntent.getPriceId()) {
                        Set<Integer> set = new HashSet<Integer>();
                        set.add(i);
                        tagFlowLayout.getAdapter().setSelectedList(set);
                        break;
                    }
                }
            } else {
                RetrofitClient.getInstance().GetCarPriceList(context, new OnHttpResultListener<HttpResult<List<GetCarPriceListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCarPriceListBean>>> call, HttpResult<List<GetCarPriceListBean>> response) {

                        // The cache is stored before the tab check, so a response that arrives
                        // after the user has switched tabs is still kept for the next visit.
                        getCarPriceListBeen = response.getData();
                        // Stops a late price response from replacing the type tags when the user
                        // switched tabs while the request was in flight.
                        if (currentCheckedIndex != com.cynemex.passenger.R.id.radioButton_price) {
                            return;
                        }
                        tagFlowLayout.setAdapter(new TagAdapter<GetCarPriceListBean>(getCarPriceListBeen) {

                            @Override
                            public View getView(FlowLayout parent, int position, GetCarPriceListBean getCarPriceListBean) {
                                View view = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_carfilter, null);
                                TextView textView = view.findViewById(com.cynemex.passenger.R.id.textView);
                                textView.setText(getCarPriceListBean.getPriceName());
                                return view;


                            }
                        });

                        // Same highlight restore as the cached path, run here because the adapter
                        // only exists once the response arrives.
                        for (int i = 0; i < tagFlowLayout.getAdapter().getCount(); i++) {
                            GetCarPriceListBean getCarPriceListBeen = (GetCarPriceListBean) tagFlowLayout.getAdapter().getItem(i);
                            if (getCarPriceListBeen.getPriceId() == rcChooseCarFilterIntent.getPriceId()) {
                                Set<Integer> set = new HashSet<Integer>();
                                set.add(i);
                                tagFlowLayout.getAdapter().setSelectedList(set);
                                break;
                            }
                        }
                    }

                    // On failure nothing is shown and the cache stays null, so the next switch to
                    // this tab sends the request again.
                    @Override
                    public void onFailure(Call<HttpResult<List<GetCarPriceListBean>>> call, HttpResult<List<GetCarPriceListBean>> response, Throwable t) {

                    }
                });
            }
        } else if (currentCheckedIndex == com.cynemex.passenger.R.id.radioButton_type) {
            // The type tab mirrors the price tab, matching items on carTypeId instead of priceId.
            if (getCarTypeListBeen != null) {
                tagFlowLayout.setAdapter(new TagAdapter<GetCarTypeListBean>(getCarTypeListBeen) {

                    @Override
                    public View getView(FlowLayout parent, int position, GetCarTypeListBean getCarTypeListBean) {
                        View view = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_carfilter, null);
                        TextView textView = view.findViewById(com.cynemex.passenger.R.id.textView);
                        textView.setText(getCarTypeListBean.getCarTypeName());
                        return view;


                    }
                });

                // Highlights the first type whose id equals the filter's carTypeId; if none
                // matches, nothing is highlighted.
                for (int i = 0; i < tagFlowLayout.getAdapter().getCount(); i++) {
                    GetCarTypeListBean getCarTypeListBeen = (GetCarTypeListBean) tagFlowLayout.getAdapter().getItem(i);
                    if (getCarTypeListBeen.getCarTypeId() == rcChooseCarFilterIntent.getCarTypeId()) {
                        Set<Integer> set = new HashSet<Integer>();
                        set.add(i);
                        tagFlowLayout.getAdapter().setSelectedList(set);
                        break;
                    }
                }

            } else {
                RetrofitClient.getInstance().GetCarTypeList(context, new OnHttpResultListener<HttpResult<List<GetCarTypeListBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetCarTypeListBean>>> call, HttpResult<List<GetCarTypeListBean>> response) {

                        // Cached before the tab check, for the same reason as in the price branch.
                        getCarTypeListBeen = response.getData();
                        // Drops the tag rebuild if the price tab is now showing.
                        if (currentCheckedIndex != com.cynemex.passenger.R.id.radioButton_type) {
                            return;
                        }
                        tagFlowLayout.setAdapter(new TagAdapter<GetCarTypeListBean>(getCarTypeListBeen) {

                            @Override
                            public View getView(FlowLayout parent, int position, GetCarTypeListBean getCarTypeListBean) {
                                View view = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_carfilter, null);
                                TextView textView = view.findViewById(com.cynemex.passenger.R.id.textView);
                                textView.setText(getCarTypeListBean.getCarTypeName());
                                return view;

                            }
                        });

                        for (int i = 0; i < tagFlowLayout.getAdapter().getCount(); i++) {
                            GetCarTypeListBean getCarTypeListBeen = (GetCarTypeListBean) tagFlowLayout.getAdapter().getItem(i);
                            if (getCarTypeListBeen.getCarTypeId() == rcChooseCarFilterIntent.getCarTypeId()) {
                                Set<Integer> set = new HashSet<Integer>();
                                set.add(i);
                                tagFlowLayout.getAdapter().setSelectedList(set);
                                break;
                            }
                        }
                    }

                    // Failure is ignored, so the cache stays null and a later visit retries.
                    @Override
                    public void onFailure(Call<HttpResult<List<GetCarTypeListBean>>> call, HttpResult<List<GetCarTypeListBean>> response, Throwable t) {

                    }
                });
            }
        }
    }

    @OnClick({R.id.button_reset, R.id.button_finish})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Reset sets both ids to 0 and both names to null, then falls through to the shared code
        // below. Both buttons therefore close the screen with RESULT_OK, and reset returns an
        // empty filter rather than cancelling.
        if (id == com.cynemex.passenger.R.id.button_reset) {
            rcChooseCarFilterIntent.setPriceId(0);
            rcChooseCarFilterIntent.setPriceName(null);
            rcChooseCarFilterIntent.setCarTypeId(0);
            rcChooseCarFilterIntent.setCarTypeName(null);
        } else if (id == com.cynemex.passenger.R.id.button_finish) {
        }
        // The result carries the same filter object that the tag clicks edited.
        Intent intent = new Intent();
        intent.putExtra(INTENT_OBJ, rcChooseCarFilterIntent);
        setResult(RESULT_OK, intent);
        finish();
    }
}
