/*
 * Shows the detail of one rental store and lets the user go on to reserve a car there. initView
 * takes the GetStoreListBean passed under INTENT_OBJ and places a newly built image banner into
 * the banner container. initData requests the detail for that store's id. It then fills the banner
 * with the store's images, starts automatic paging, and sets the name, hours, address and phone.
 * The reserve button opens RCChooseCarActivity with the same summary bean that came in, not the
 * fetched detail.
 */
package com.cynemex.passenger.module.function.module.rentcart.store;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreDetailBean;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.store.GetStoreDetailRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.car.RCChooseCarActivity;
import com.cynemex.passenger.module.function.util.RCNetworkImageHolderStoreDetail;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 类描述：门店详情
 */

public class RCStoreDetailActivity extends BaseActivity {


    @BindView(R.id.linearLayout_banner)
    LinearLayout linearLayoutBanner;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_time)
    TextView textViewTime;
    @BindView(R.id.textView_address)
    TextView textViewAddress;
    @BindView(R.id.textView_tel)
    TextView textViewTel;
    /**
     * Built in code rather than taken from the layout, so it exists only after initView; the
     * detail response callback uses it, so initView must run before that response is handled.
     */
    private ConvenientBanner<GetStoreDetailBean.StoreImageResultListBean> convenientBanner = null;
    private List<GetStoreDetailBean.StoreImageResultListBean> storeImageResultListBeen = null;
    private GetStoreListBean getStoreListBean = null;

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
        return com.cynemex.passenger.R.layout.activity_rcstore_detail;
    }

    @Override
    public void initView() {
        // This store summary is required: initData reads its store id and the reserve button
        // forwards it.
        getStoreListBean = (GetStoreListBean) getIntent().getSerializableExtra(INTENT_OBJ);
        setTitle("门店详情");
        convenientBanner = new ConvenientBanner<>(context);
        // Two drawables for the page dots: the plain one, and the one shown for the current page.
        convenientBanner.setPageIndicator(new int[]{com.cynemex.passenger.R.drawable.rc_ic_page_indicator, com.cynemex.passenger.R.drawable.rc_ic_page_indicator_focused});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Clears the container first, so the banner is its only child.
        linearLayoutBanner.removeAllViews();
        linearLayoutBanner.addView(convenientBanner);


    }

    @Override
    public void initData() {
        GetStoreDetailRequestBean getStoreDetailRequestBean = new GetStoreDetailRequestBean();
        getStoreDetailRequestBean.setStoreId(getStoreListBean.getStoreId());
        RetrofitClient.getInstance().GetStoreDetail(context, new HttpRequest<GetStoreDetailRequestBean>(getStoreDetailRequestBean), new OnHttpResultListener<HttpResult<GetStoreDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetStoreDetailBean>> call, HttpResult<GetStoreDetailBean> response) {
                GetStoreDetailBean getStoreDetailBean = response.getData();
                List<GetStoreDetailBean.StoreImageResultListBean> storeImageResultListBeen = getStoreDetailBean.getStoreImageResultList();
                // The creator supplies a new holder for each page; the page count follows the size
                // of the image list the server returned.
                convenientBanner.setPages(
                        new CBViewHolderCreator<RCNetworkImageHolderStoreDetail>() {
                            @Override
                            public RCNetworkImageHolderStoreDetail createHolder() {
                                return new RCNetworkImageHolderStoreDetail();
                            }
                        }, storeImageResultListBeen);
                // Pages change automatically every 3000 milliseconds once they are set.
                convenientBanner.startTurning(3000);
                textViewName.setText(getStoreDetailBean.getStoreName());
                textViewTime.setText(getStoreDetailBean.getBusinessTime());
                textViewAddress.setText(getStoreDetailBean.getAddress());
                textViewTel.setText(getStoreDetailBean.getStoreTel());
            }

            // On this path the banner gets no pages and the text views are not filled.
            @Override
            public void onFailure(Call<HttpResult<GetStoreDetailBean>> call, HttpResult<GetStoreDetailBean> response, Throwable t) {

            }
        });
    }

    @OnClick(R.id.button_reserve)
    public void onViewClicked(View view) {
        if (view.getId() == com.cynemex.passenger.R.id.button_reserve) {
            goActivity(RCChooseCarActivity.class, getStoreListBean);
        }
    }
}
