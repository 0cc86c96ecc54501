/*
 * Shows the detail of one custom-bus line and collects the passenger's choice of run, boarding
 * site and alighting site before buying. initData takes the line passed in the intent and fetches
 * its detail. On response it fills a tag row with the line's runs and a vertical list with its
 * sites. The tap handlers then write the choices into one shared CreatePassengerOrderRequestBean.
 * The buy button checks that bean and passes it, with the line, to CBBuyTicketGJActivity, while
 * submit opens the price notice in CBNotifyActivity.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLineDetailBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLinesBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetLineDetailRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerorder.CreatePassengerOrderRequestBean;
import com.cynemex.passenger.module.function.intent.CBNotifyIntent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBLineDetailGJActivity extends BaseActivity {

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.linearLayout_departureTime)
    LinearLayout linearLayoutDepartureTime;
    @BindView(R.id.textView_departureTime)
    TextView textViewDepartureTime;
    @BindView(R.id.linearLayout_sites)
    LinearLayout linearLayoutSites;

    /**
     * Line passed in by the caller; its line id drives the detail request, and it is forwarded
     * unchanged to the ticket screen.
     */
    private GetLinesBean getLinesBean = null;
    /**
     * Server detail, assigned at the start of onResponse; the tag and site handlers index into its
     * runs and sites.
     */
    private GetLineDetailBean getLineDetailBean = null;

    /**
     * Holds the chosen run, the boarding and alighting sites and their indexes; the tap handlers
     * and onResponse fill it, and onViewClicked checks it.
     */
    private CreatePassengerOrderRequestBean createPassengerOrderRequestBean = null;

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
        return com.cynemex.passenger.R.layout.activity_cb_line_detail_gj;
    }

    @Override
    public void initView() {

        setTitle("线路详情");
        setRightText("价格说明");

        // Created here so that tag taps, site taps and onResponse all write into the same
        // instance.
        createPassengerOrderRequestBean = new CreatePassengerOrderRequestBean();

        // Tags exist only once onResponse sets the adapter, and getLineDetailBean is assigned
        // before that, so the lookup below always finds the detail.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 只保留当前点击的班次为选中状态
                Set<Integer> set = new HashSet<Integer>();
                // A fresh one-element set replaces any earlier selection: tapping position 2 after
                // position 0 leaves only 2 selected.
                set.add(position);
                tagFlowLayout.getAdapter().setSelectedList(set);

                // 点击赋值
                List<GetLineDetailBean.ClassesBean> classesBeen = getLineDetailBean.getClasses();
                // Tag positions match list order because the adapter is built from this same list.
                GetLineDetailBean.ClassesBean classesBean = classesBeen.get(position);
                createPassengerOrderRequestBean.setClassesBean(classesBean);

                // The departure-time row appears after the first run is picked and then shows the
                // time of whichever run was tapped last.
                linearLayoutDepartureTime.setVisibility(View.VISIBLE);
                textViewDepartureTime.setText(classesBean.getDepartureTime());

                return true;
            }
        });

    }

    @Override
    public void initData() {

        // The caller must put a GetLinesBean under INTENT_OBJ; its line id is the only request
        // field set here.
        getLinesBean = (GetLinesBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);

        GetLineDetailRequestBean getLineDetailRequestBean = new GetLineDetailRequestBean();
        getLineDetailRequestBean.setLineId(getLinesBean.getLineId());

        HttpRequest<GetLineDetailRequestBean> httpRequest = new HttpRequest<>(getLineDetailRequestBean);
        RetrofitClient.getInstance().GetLineDetail(context, httpRequest, new OnHttpResultListener<HttpResult<GetLineDetailBean>>() {

            @Override
            public void onResponse(Call<HttpResult<GetLineDetailBean>> call, HttpResult<GetLineDetailBean> response) {

                getLineDetailBean = response.getData();

                List<GetLineDetailBean.ClassesBean> classesBeen = getLineDetailBean.getClasses();

                // Each run becomes one tag inflated from cb_tag_classes and shows the run's name;
                // the parameter named getLineDetailBean is a ClassesBean and hides the field of
                // that name.
                tagFlowLayout.setAdapter(new TagAdapter<GetLineDetailBean.ClassesBean>(classesBeen) {
                    @Override
                    public View getView(FlowLayout parent, int position, GetLineDetailBean.ClassesBean getLineDetailBean) {
                        View view = View.inflate(context, com.cynemex.passenger.R.layout.cb_tag_classes, null);
                        TextView textView = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView);
                        textView.setText(getLineDetailBean.getClassesName());
                        return view;
                    }
                });

                List<GetLineDetailBean.SitesBean> sitesBeen = getLineDetailBean.getSites();

                // With exactly two sites the choice is forced: the first site boards and the
                // second alights, so the passenger taps neither.
                boolean isOnlyHasTwoSite = false;
                if (sitesBeen.size() == 2) {
                    isOnlyHasTwoSite = true;
                }

                // Clearing first keeps a repeated response from appending a second copy of the
                // list.
                linearLayoutSites.removeAllViews();

                for (int i = 0; i < sitesBeen.size(); i++) {
                    GetLineDetailBean.SitesBean sitesBean = sitesBeen.get(i);

                    View view = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_sites, null);
                    ImageView imageView_circle = (ImageView) view.findViewById(com.cynemex.passenger.R.id.imageView_circle);
                    TextView textView_name = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_name);
                    textView_name.setText(sitesBean.getLineSiteName());

                    // With any other count, every site starts gray and gets its own listener,
                    // which carries the site's index for the order checks in OnSitesClicklistener.
                    if (isOnlyHasTwoSite == false) {
                        imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_gray);
                        view.setOnClickListener(new OnSitesClicklistener(sitesBean, i));
                    } else {
                        // 就两个站点时候手动赋值
                        if (i == 0) {
                            imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_green);
                            createPassengerOrderRequestBean.setSitesBean_begin(sitesBean);
                        } else {
                            imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_red);
                            createPassengerOrderRequestBean.setSitesBean_end(sitesBean);
                        }

                        view.setOnClickListener(null);
                    }

                    linearLayoutSites.addView(view);

                }

            }

            @Override
            public void onFailure(Call<HttpResult<GetLineDetailBean>> call, HttpResult<GetLineDetailBean> response, Throwable t) {

            }

        });

    }

    /**
     * Runs the boarding/alighting choice as a small state machine on the request bean: nothing
     * chosen, boarding only, or both chosen. With five sites (0-4), tapping 1 makes it the green
     * boarding site, and tapping 0 is then ignored because it lies before 1. Tapping 3 next makes
     * it the red alighting site, and tapping 2 after that clears both choices and starts over with
     * 2 as boarding. The last site is never taken as boarding.
     */
    private class OnSitesClicklistener implements View.OnClickListener {

        private GetLineDetailBean.SitesBean sitesBean = null;
        private int i;

        public OnSitesClicklistener(GetLineDetailBean.SitesBean sitesBean, int i) {
            this.sitesBean = sitesBean;
            this.i = i;
        }

        @Override
        public void onClick(View v) {

            // The circle is looked up inside the tapped row, so only that row's icon changes.
            ImageView imageView_circle = (ImageView) v.findViewById(com.cynemex.passenger.R.id.imageView_circle);

            if (createPassengerOrderRequestBean.getSitesBean_begin() == null && createPassengerOrderRequestBean.getSitesBean_end() == null) {
                // 起始都没有选择

                if (i == getLineDetailBean.getSites().size() - 1) {
                    // 最后一个终点站，无法选中
                } else {
                    imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_green);
                    createPassengerOrderRequestBean.setSitesBean_begin(sitesBean);
                    createPassengerOrderRequestBean.setSitesBean_begin_index(i);
                }

            } else if (createPassengerOrderRequestBean.getSitesBean_begin() != null && createPassengerOrderRequestBean.getSitesBean_end() == null) {
                // 只选择了起始站

                if (sitesBean.getLineSiteId() == createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId()) {
                    // 不能选择起始站

                } else {

                    // Earlier sites are rejected by index; any later site, however far ahead,
                    // becomes the alighting site.
                    if (i < createPassengerOrderRequestBean.getSitesBean_begin_index()) {
                        // 不能选择前面的站

                    } else {

                        imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_red);
                        createPassengerOrderRequestBean.setSitesBean_end(sitesBean);
                        createPassengerOrderRequestBean.setSitesBean_end_index(i);

                    }

                }

            } else if (createPassengerOrderRequestBean.getSitesBean_begin() != null && createPassengerOrderRequestBean.getSitesBean_end() != null) {
                // 起始都已经选择了

                if (i == getLineDetailBean.getSites().size() - 1) {
                    // 最后一个终点站，无法选中
                } else {

                    // 清空选择并重新选择站点
                    clearSites();

                    // clearSites has just reset every circle to gray, so this green one is the
                    // only mark left.
                    imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_green);
                    createPassengerOrderRequestBean.setSitesBean_begin(sitesBean);
                    createPassengerOrderRequestBean.setSitesBean_begin_index(i);

                }

            }

        }

    }

    /**
     * Resets every site circle to gray and empties both choices; the indexes go back to 0, and
     * they only mean something again once the matching site is set.
     */
    private void clearSites() {

        for (int i = 0; i < linearLayoutSites.getChildCount(); i++) {

            View view = linearLayoutSites.getChildAt(i);
            ImageView imageView_circle = (ImageView) view.findViewById(com.cynemex.passenger.R.id.imageView_circle);
            imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_gray);

        }

        createPassengerOrderRequestBean.setSitesBean_begin(null);
        createPassengerOrderRequestBean.setSitesBean_begin_index(0);

        createPassengerOrderRequestBean.setSitesBean_end(null);
        createPassengerOrderRequestBean.setSitesBean_end_index(0);

    }

    /**
     * Opens the price notice; the key priceDetail is what CBNotifyActivity sends to the server to
     * fetch the text.
     */
    @Override
    public void submit(View v) {
        super.submit(v);

        CBNotifyIntent cbNotifyIntent = new CBNotifyIntent();
        cbNotifyIntent.setTitle("价格说明");
        cbNotifyIntent.setNotifyKey("priceDetail"); // 价格说明
        goActivity(CBNotifyActivity.class, cbNotifyIntent);
    }

    @OnClick(R.id.button_buy)
    public void onViewClicked(View view) {
        // The checks run in the order run, boarding, alighting, so only the first missing choice
        // is reported.
        if (view.getId() == com.cynemex.passenger.R.id.button_buy) {

            if (createPassengerOrderRequestBean.getClassesBean() == null) {
                Toast.makeText(context, "请选择班次", Toast.LENGTH_SHORT).show();
            } else {

                if (createPassengerOrderRequestBean.getSitesBean_begin() == null) {
                    Toast.makeText(context, "请选择上车站点", Toast.LENGTH_SHORT).show();
                } else if (createPassengerOrderRequestBean.getSitesBean_end() == null) {
                    Toast.makeText(context, "请选择下车站点", Toast.LENGTH_SHORT).show();
                } else {
                    // The line and the completed request bean both go on to the ticket screen.
                    goActivity(CBBuyTicketGJActivity.class, getLinesBean, createPassengerOrderRequestBean);
                }

            }

        }
    }

}
