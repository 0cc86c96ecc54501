/*
 * Shows a driver's profile and that driver's reviews page by page, with pull-to-refresh and
 * load-more. The driver id comes from the arguments built by getBundle. onResume triggers
 * onRefresh, which asks for page 1; onLoad asks for page mCurLoadedPage + 1 from the same URL.
 * requestSuccess routes by request tag: the first page fills the header view and replaces the
 * review list, and a later page appends. Any response with fewer than 10 reviews turns off further
 * loading. The first page's raw JSON is stored in SPUtil under a key that includes the driver id.
 */
package com.cynemex.taxicommon.module.driverinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.DriverImpressBean;
import com.cynemex.taxicommon.data.entity.CommentInfo;
import com.cynemex.taxicommon.data.entity.CommentTag;
import com.cynemex.taxicommon.data.entity.DriverImpress;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class DriverInfoFrg extends BaseRefreshFrg {
    /**
     * Argument key under which getBundle stores the driver id and onCreateView reads it back.
     */
    public static final String K_DRIVER_ID = "K_DRIVER_ID";
    private String mDriverId;

    private HeaderView mHeaderView;
    /**
     * Number of review pages shown so far. It is reset to 0 when page 1 is requested and set to 1
     * when page 1 arrives, so the first load-more asks for page 2.
     */
    private int mCurLoadedPage = 0;
    private DriverInfoHeadView mDriverInfoHeadView;
    private DriverInfoEvalAdp mEvalAdapter;
    private DriverImpress mCache;

    public static Bundle getBundle(String driverId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(K_DRIVER_ID, driverId);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDriverId = (String) getArguments().get(K_DRIVER_ID);
        // The key combines a fixed prefix with the driver id, so each driver has a separate stored
        // first page.
        DriverImpressBean bean = (DriverImpressBean) SPUtil.getInstance().getBean("K_DRIVER_INFO_FIRST_PAGE" + mDriverId, DriverImpressBean.class);
        if (bean != null) {
            mCache = bean.getData();
        }
        mView = inflater.inflate(R.layout.lay_driver_info, container, false);
        initRefreshLayout();
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both page requests use this URL, so destroying the fragment cancels whichever is still
        // pending.
        cancelRequestByUrl(Urls.get_userinfo_url());
    }

    private void initView() {
        mEvalAdapter = new DriverInfoEvalAdp(getContext());
        mRefreshLayout.setAdapter(mEvalAdapter);
        mDriverInfoHeadView = new DriverInfoHeadView(getContext());
        // The profile header is an adapter header, so it scrolls with the reviews.
        mEvalAdapter.addHeaderView(mDriverInfoHeadView);
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mHeaderView.setTitle(R.string.str_driver_info);
        mHeaderView.initHeadView(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        LogUtil.d("bin-->", "DriverInfoFrg#onRefresh(): ");
        requestFirstPage();
    }

    private void requestFirstPage() {
        mCurLoadedPage = 0;
        requestData("first_page",
                Urls.get_userinfo_url(),
                RM.POST,
                DriverImpressBean.class,
                new RequestParams.Builder().putParam("driverId", mDriverId).putParam("isDriver", "1").putParam("nowPage", 1L).build(),
                false);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (!ifPressed()) {
            // Asks for the page after the last loaded one. For example, with mCurLoadedPage at 1
            // it sends nowPage 2.
            requestData("next_page",
                    Urls.get_userinfo_url(),
                    RM.POST,
                    DriverImpressBean.class,
                    new RequestParams.Builder().putParam("driverId", mDriverId).putParam("isDriver", "1").putParam("nowPage", mCurLoadedPage + 1).build());
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        DriverImpressBean bean = (DriverImpressBean) baseBean;
        DriverImpress mImpressFirst = bean.getData();
        // Null when the response has no data, which the checks below treat as an empty page.
        List<CommentInfo> mCommentInfos = mImpressFirst == null ? null : mImpressFirst.getCommentList();
        if ("first_page".equals(baseBean.getRequestTag())) {
            // Stores the raw response JSON rather than the parsed bean.
            SPUtil.getInstance().setBean("K_DRIVER_INFO_FIRST_PAGE" + mDriverId, baseBean.beanJson);
            mCurLoadedPage = 1;
            updateFirstPage(mImpressFirst);
            onRefreshComplete();
        } else if ("next_page".equals(baseBean.getRequestTag())) {
            // The counter only moves forward on a successful next-page response.
            mCurLoadedPage++;
            if (mCommentInfos != null)
                mEvalAdapter.addData(mCommentInfos);
            // 10 is used as the page size, so a page of 7 reviews, for example, is treated as the
            // last one and announced with a toast.
            if (mCommentInfos == null || mCommentInfos.size() < 10) {
                ToastUtil.getInstance().toast(R.string.base_has_nomore_data);
                hasNoMoreData(true);
            }
            onLoadComplete();
        }
        // Runs for both tags, so a full first page of 10 reviews turns loading back on after an
        // earlier short page.
        if (mCommentInfos == null || mCommentInfos.size() < 10) {
            hasNoMoreData(true);
        } else {
            hasNoMoreData(false);
        }
    }


    private void updateFirstPage(DriverImpress mImpressFirst) {
        if (mImpressFirst != null) {
            mDriverInfoHeadView.setHeadImg(this, mImpressFirst.getUserPic());
            mDriverInfoHeadView.setDriverName(mImpressFirst.getName());
            mDriverInfoHeadView.setIsMale(mImpressFirst.isMale());
            // Taxi drivers show their company name; other drivers show their car type.
            mDriverInfoHeadView.setGroup(
                    mImpressFirst.isTaxi() ? mImpressFirst.getCompanyName() : mImpressFirst.getCarType());
            mDriverInfoHeadView.setCarNum(mImpressFirst.getPlateNum());
            mDriverInfoHeadView.setOrderCount(mImpressFirst.getSuccessNum());
            // The score is unboxed here, so getScore() has to be non-null whenever data is
            // present.
            mDriverInfoHeadView.setStars((float) mImpressFirst.getScore().doubleValue());
            List<CommentTag> mCommentTags = mImpressFirst.getMstList();

            mDriverInfoHeadView.setImpressList(mCommentTags);
        }

        List<CommentInfo> mCommentInfos = mImpressFirst == null ? null : mImpressFirst.getCommentList();
        // When the response has no comment list, the old list stays on screen.
        if (mCommentInfos != null)
            mEvalAdapter.setData(mCommentInfos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first display, starts a fresh page-1 request; onCreateView
        // starts none itself.
        onRefresh();
    }
}
