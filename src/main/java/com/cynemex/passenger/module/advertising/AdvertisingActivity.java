/*
 * Shows a full-screen advertisement carousel loaded from the server and lets the user close it or
 * tap a slide to follow its link. BaseActivity drives the lifecycle through getContentId, initView
 * and initData. initView creates the ConvenientBanner and places it in the bound container;
 * initData then requests the ad list and, on success, stores it and hands it to the banner. Item
 * taps index back into that stored list, and each slide's link type decides between opening a web
 * page, launching an installed external app, or doing nothing.
 */
package com.cynemex.passenger.module.advertising;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.advertising.GetNewAdvertisementBean;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.advertising.GetNewAdvertisementRequestBean;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.utils.NetworkImageHolderAdvertising;
import com.cynemex.passenger.utils.PackageUtil;
import com.cynemex.taxicommon.module.common.WebAty;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class AdvertisingActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.linearLayout_banner)
    LinearLayout linearLayoutBanner;

    //广告列表
    private List<GetNewAdvertisementBean> getNewAdvertisementBeen = null;
    //轮播图
    private ConvenientBanner<GetNewAdvertisementBean> convenientBanner = null;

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
        return com.cynemex.passenger.R.layout.activity_advertising;
    }

    @Override
    public void initView() {
        // The banner is built in code rather than in the layout, so it needs the activity context
        // and must be added to linearLayoutBanner below.
        convenientBanner = new ConvenientBanner<>(context);
        // Two drawables: the unselected indicator first, the selected one second.
        convenientBanner.setPageIndicator(new int[]{com.cynemex.passenger.R.drawable.ic_page_indicator, com.cynemex.passenger.R.drawable.ic_page_indicator_focused});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The activity itself is the item listener, so taps arrive in onItemClick with the slide
        // position.
        convenientBanner.setOnItemClickListener(this);

        // Clearing first keeps exactly one banner in the container even if initView runs again.
        linearLayoutBanner.removeAllViews();
        linearLayoutBanner.addView(convenientBanner);
    }

    @Override
    public void initData() {
        GetNewAdvertisementRequestBean getNewAdvertisementRequestBean = new GetNewAdvertisementRequestBean();
        getNewAdvertisementRequestBean.setIsDriver(0);
        getNewAdvertisementRequestBean.setShowType(2);
        RetrofitClientTaxi.getInstance().GetNewAdvertisement(context, new HttpRequest<>(getNewAdvertisementRequestBean), new OnHttpResultListener<HttpResult<List<GetNewAdvertisementBean>>>() {
            @Override
            public void onResponseSucceed(Call<HttpResult<List<GetNewAdvertisementBean>>> call, HttpResult<List<GetNewAdvertisementBean>> obj) {
                // Kept in a field because onItemClick maps slide positions back onto this same
                // list.
                getNewAdvertisementBeen = obj.getData();
                //初始化图片轮播
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderAdvertising>() {
                    @Override
                    public NetworkImageHolderAdvertising createHolder() {
                        return new NetworkImageHolderAdvertising();
                    }
                }, getNewAdvertisementBeen);
            }

            @Override
            public boolean onResponseError(Call<HttpResult<List<GetNewAdvertisementBean>>> call, HttpResult<List<GetNewAdvertisementBean>> obj) {
                return false;
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetNewAdvertisementBean>>> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.imageView_close})
    public void onViewClicked(View view) {
        // The OnClick binding uses the sydj.taxi.passenger.R id, while this check uses
        // com.cynemex.passenger.R. Both must resolve to the same id, or close does nothing.
        if (view.getId() == com.cynemex.passenger.R.id.imageView_close) {//关闭
            finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the banner built on this list, so it indexes the matching ad
        // once pages are set.
        GetNewAdvertisementBean getNewAdvertisementBean = getNewAdvertisementBeen.get(position);
        //跳转到对应界面
        if (TextUtils.isEmpty(getNewAdvertisementBean.getLinkType()))
            return;
        switch (getNewAdvertisementBean.getLinkType()) {
            // Link type "2" opens the ad's linkUrl in the in-app WebAty, titled with the ad's
            // title.
            case "2":
                //webView 链接
                WebAty.actionStart(context, getNewAdvertisementBean.getLinkUrl(), getNewAdvertisementBean.getTitle());
                break;
            case "4":
                // Link type "4" launches a fixed external app package only if PackageUtil reports
                // it installed; otherwise a short toast says the app is not installed.
                if (PackageUtil.checkPackInfo(context, "com.dj.dingjunmall")) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.dj.dingjunmall");
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "没有安装App", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other link type is ignored.
            default:
                break;
        }
    }
}
