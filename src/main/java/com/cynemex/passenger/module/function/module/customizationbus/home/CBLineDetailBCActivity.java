/*
 * Shows one customized-bus line: its first class's outbound and return departure times, and its
 * stops as tappable rows. Stop taps pick the boarding and alighting stops. The picks, together
 * with the class, build up in a shared CreatePassengerOrderRequestBean. The buy button checks the
 * class, the boarding stop and the alighting stop in that order before it opens the buy screen
 * with the line and the request. The right-hand text opens a price explanation page.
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

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class CBLineDetailBCActivity extends BaseActivity {

    @BindView(R.id.textView_departureTime)
    TextView textViewDepartureTime;
    @BindView(R.id.textView_backDepartureTime)
    TextView textViewBackDepartureTime;
    @BindView(R.id.linearLayout_sites)
    LinearLayout linearLayoutSites;

    /**
     * The line chosen on the previous screen; its id keys the detail request, and it is passed on
     * to the buy screen.
     */
    private GetLinesBean getLinesBean = null;
    /**
     * Null until the detail response arrives; stop taps read its stop count from here.
     */
    private GetLineDetailBean getLineDetailBean = null;
    /**
     * Created in initView and filled in by the detail response, stop taps and clearSites, then
     * read by the buy check.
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
        return com.cynemex.passenger.R.layout.activity_cbline_detail_bc;
    }

    @Override
    public void initView() {
        setTitle("线路详情");
        setRightText("价格说明");

        createPassengerOrderRequestBean = new CreatePassengerOrderRequestBean();
    }

    @Override
    public void initData() {
        // The launcher must put a GetLinesBean under INTENT_OBJ; the next lines dereference it.
        getLinesBean = (GetLinesBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);

        GetLineDetailRequestBean getLineDetailRequestBean = new GetLineDetailRequestBean();
        getLineDetailRequestBean.setLineId(getLinesBean.getLineId());
        RetrofitClient.getInstance().GetLineDetail(context, new HttpRequest<>(getLineDetailRequestBean), new OnHttpResultListener<HttpResult<GetLineDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetLineDetailBean>> call, HttpResult<GetLineDetailBean> httpResult) {
                getLineDetailBean = httpResult.getData();
                // Only the first class of the line is used, so the detail must contain at least
                // one class.
                final GetLineDetailBean.ClassesBean classesBean = getLineDetailBean.getClasses().get(0);   //班次
                textViewDepartureTime.setText(classesBean.getDepartureTime());
                textViewBackDepartureTime.setText(classesBean.getBackDepartureTime());

                // Storing the class here is what satisfies the first check in the buy handler.
                createPassengerOrderRequestBean.setClassesBean(classesBean);

                final List<GetLineDetailBean.SitesBean> sitesBeen = getLineDetailBean.getSites();

                // With exactly two stops, the selection is fixed and the rows are not tappable.
                boolean isOnlyHasTwoSite = false;
                if (sitesBeen.size()==2){
                    isOnlyHasTwoSite = true;
                }

                // Old rows are removed first, so a repeated response does not add the stops twice.
                linearLayoutSites.removeAllViews();
                for (int i = 0 ; i<sitesBeen.size() ; i++){
                    GetLineDetailBean.SitesBean sitesBean = sitesBeen.get(i);

                    View view = View.inflate(context, com.cynemex.passenger.R.layout.cb_item_sites, null);

                    ImageView imageView_circle = (ImageView) view.findViewById(com.cynemex.passenger.R.id.imageView_circle);
                    final TextView textView_name = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_name);
                    textView_name.setText(sitesBean.getLineSiteName());

                    // With any count other than two, every row starts gray, and its listener keeps
                    // that stop and its index.
                    if (!isOnlyHasTwoSite) {
                        imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_gray);
                        view.setOnClickListener(new OnSitesClicklistener(sitesBean, i));
                    }else {
                        //只有两站时固定为上车站点和下车站点
                        if (i == 0){
                            imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_green);
                            createPassengerOrderRequestBean.setSitesBean_begin(sitesBean);
                            createPassengerOrderRequestBean.setSitesBean_begin_index(i);
                        }else {
                            imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_red);
                            createPassengerOrderRequestBean.setSitesBean_end(sitesBean);
                            createPassengerOrderRequestBean.setSitesBean_end_index(i);
                        }
                        view.setOnClickListener(null);
                    }

                    linearLayoutSites.addView(view);
                }
            }

            // On failure nothing is shown, and the class stays unset, so the buy button shows the
            // select-a-class message.
            @Override
            public void onFailure(Call<HttpResult<GetLineDetailBean>> call, HttpResult<GetLineDetailBean> httpResult, Throwable t) {

            }
        });
    }

    //选择站点
    private class OnSitesClicklistener implements View.OnClickListener{

        private GetLineDetailBean.SitesBean sitesBean = null;
        private int i = 0;

        public OnSitesClicklistener(GetLineDetailBean.SitesBean sitesBean, int i) {
            this.sitesBean = sitesBean;
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            ImageView imageView_circle = (ImageView) v.findViewById(com.cynemex.passenger.R.id.imageView_circle);
            // With nothing picked, a tap sets the boarding stop unless it is the last stop. For
            // example, with five stops (indices 0 to 4), tapping index 4 first does nothing.
            if (createPassengerOrderRequestBean.getSitesBean_begin() == null && createPassengerOrderRequestBean.getSitesBean_end() == null){

                if (i != getLineDetailBean.getSites().size()-1){    //添加 上车站点（如果不是最后一站）
                    imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_green);
                    createPassengerOrderRequestBean.setSitesBean_begin(sitesBean);
                    createPassengerOrderRequestBean.setSitesBean_begin_index(i);
                }

            }else if (createPassengerOrderRequestBean.getSitesBean_begin() != null && createPassengerOrderRequestBean.getSitesBean_end() == null){

                // The alighting stop needs a different stop id and an index no lower than the
                // boarding stop's index. For example, with boarding at index 2, a tap on 1 is
                // ignored and a tap on 3 is accepted.
                if (sitesBean.getLineSiteId() != createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId()    //上车站点ID不同
                        && i >= createPassengerOrderRequestBean.getSitesBean_begin_index()){    //选择的不是上面的站（选择的站的Index 不能小于上车站点的Index）
                    imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_red);
                    createPassengerOrderRequestBean.setSitesBean_end(sitesBean);
                    createPassengerOrderRequestBean.setSitesBean_end_index(i);
                }

            }else if (createPassengerOrderRequestBean.getSitesBean_begin() != null && createPassengerOrderRequestBean.getSitesBean_end() != null){
                // Once both stops are picked, a tap on any stop but the last clears the selection
                // and makes that stop the new boarding stop. A tap on the last stop changes
                // nothing.
                if (i != getLineDetailBean.getSites().size()-1){    //添加 上车站点(如果不是最后一站)
                    clearSites();
                    imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_green);
                    createPassengerOrderRequestBean.setSitesBean_begin(sitesBean);
                    createPassengerOrderRequestBean.setSitesBean_begin_index(i);
                }
            }
        }
    }
    //当用户已经选完了上车站点和下车站点，但又重新点击别的站，则重新开始选择
    private void clearSites(){
        // Every row's circle is reset to gray, and the stored stops and indices go back to null
        // and 0, the no-stops state.
        for (int i = 0 ; i<linearLayoutSites.getChildCount() ; i++){
            View view = linearLayoutSites.getChildAt(i);
            ImageView imageView_circle = (ImageView) view.findViewById(com.cynemex.passenger.R.id.imageView_circle);
            imageView_circle.setImageResource(com.cynemex.passenger.R.drawable.cb_circle_gray);
        }
        createPassengerOrderRequestBean.setSitesBean_begin(null);
        createPassengerOrderRequestBean.setSitesBean_begin_index(0);
        createPassengerOrderRequestBean.setSitesBean_end(null);
        createPassengerOrderRequestBean.setSitesBean_end_index(0);
    }

    @Override
    public void submit(View view) {
        super.submit(view);
        // Opens the notice page under the key "priceDetail", titled as the price explanation.
        CBNotifyIntent cbNotifyIntent = new CBNotifyIntent();
        cbNotifyIntent.setTitle("价格说明");
        cbNotifyIntent.setNotifyKey("priceDetail");
        goActivity(CBNotifyActivity.class, cbNotifyIntent);
    }

    @OnClick(R.id.button_buy)
    public void onViewClicked(View view) {
        int id = view.getId();
        // Checks run in order and only the first missing field shows its message. The buy screen
        // opens only when the class and both stops are set.
        if (id == com.cynemex.passenger.R.id.button_buy) {
            if (createPassengerOrderRequestBean.getClassesBean() == null) {
                Toast.makeText(context, "请选择班次", Toast.LENGTH_SHORT).show();
            }else if (createPassengerOrderRequestBean.getSitesBean_begin() == null) {
                Toast.makeText(context, "请选择上车站点", Toast.LENGTH_SHORT).show();
            }else if (createPassengerOrderRequestBean.getSitesBean_end() == null) {
                Toast.makeText(context, "请选择下车站点", Toast.LENGTH_SHORT).show();
            }else {
                goActivity(CBBuyTicketBCActivity.class, getLinesBean, createPassengerOrderRequestBean);
            }
        }
    }
}
