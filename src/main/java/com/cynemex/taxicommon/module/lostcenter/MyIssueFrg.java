/*
 * Lists the user's own lost-item notices page by page, and opens creation or detail screens
 * depending on whether the app runs as a driver. onResume calls onRefresh, which requests page 1
 * tagged GET_FIRST_PAGE, and onLoad requests page lastPage + 1 tagged GET_NEXT_PAGE.
 * requestSuccess uses the tag to replace or append the adapter data and to advance lastPage, then
 * turns further loading on or off from the page size. Drivers publish by first picking an image,
 * and the image callback opens the driver issue form; passengers open the passenger form directly.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.selectimage.SelectImageUtils;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.LostListBean;
import com.cynemex.taxicommon.data.entity.LostInfo;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class MyIssueFrg extends BaseRefreshFrg implements MyIssueAdp.OnItemClickListener, SelectImageUtils.SelectImageListener {
    /**
     * Last page loaded successfully: 0 before any response and reset to 1 by each first-page
     * result. After pages 1 and 2 it is 2, so the next load asks for page 3.
     */
    private int lastPage = 0;
    HeaderView mHeaderView;
    TextView mEmptyView;
    TextView mBtnIssueLost;
    private MyIssueAdp mLostAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_my_lost, container, false);
        initRefreshLayout();
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading page 1 on every resume shows notices published or changed in screens opened
        // from here when the user comes back.
        onRefresh();
    }

    private void initView() {
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mBtnIssueLost = (TextView) mView.findViewById(R.id.btn_issue_lost);
        mEmptyView = (TextView) mView.findViewById(R.id.tvEmpty);
        mBtnIssueLost.setOnClickListener(this);
        mHeaderView.setTitle(R.string.str_my_issue);
        mHeaderView.initHeadView(this);
        mLostAdapter = new MyIssueAdp(getContext(), this);
        mRefreshLayout.setAdapter(mLostAdapter);
        mLostAdapter.setLayEmpty(mEmptyView);
    // The same role check in onClick and onItemClick decides which screens this fragment opens, so
    // the label must stay in step with those branches.
    if (TaxiConfig.isDriver()){
        mBtnIssueLost.setText("发布招领启事");
    }else{
        mBtnIssueLost.setText("发布寻物启事");
    }
    }

    private void requestFirstPage() {
        if (!ifPressed()) {
            // The tag string is what requestSuccess matches to replace the list rather than append
            // to it.
            requestData("GET_FIRST_PAGE", Urls.lost_my_list(), RM.POST, LostListBean
                    .class, new RequestParams.Builder().putParam("isDriver", TaxiConfig.getIsDriver()).putParam("nowPage", 1L)
                    .build(), false);
        }
    }


    private void requestNextPage() {
        if (!ifPressed()) {
            // lastPage only advances in requestSuccess, so a failed request leaves it unchanged
            // and the next load asks for the same page again.
            requestDataWithoutLoading("GET_NEXT_PAGE", Urls.lost_my_list(),
                    RM.POST, LostListBean.class, new RequestParams.Builder().putParam
                    ("isDriver", TaxiConfig.getIsDriver())
                    .putParam("nowPage", ( lastPage + 1)).build());
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // This cast holds because both requests name LostListBean.class as the response type.
        LostListBean bean = (LostListBean) baseBean;
        List<LostInfo> lostInfos = bean.getData();
        if ("GET_FIRST_PAGE".equals(baseBean.getRequestTag())) {
            mLostAdapter.setData(lostInfos);
            // Setting the page here, rather than when the request is sent, keeps lastPage matching
            // the data the adapter actually holds.
            lastPage = 1;
            onRefreshComplete();
        } else if ("GET_NEXT_PAGE".equals(baseBean.getRequestTag())) {
            mLostAdapter.addData(lostInfos);
            lastPage++;
            onLoadComplete();
            // Only a short next page shows the toast; a short first page just sets the flag below.
            if (lostInfos.size() < 10) {
                ToastUtil.getInstance().toast("没有更多了");
            }
        }
        //数据如果小于10条，则认为后面没有更多数据

        if (lostInfos.size() < 10) {
            hasNoMoreData(true);
        } else {
            hasNoMoreData(false);
        }
    }

    /**
     * 加载下一页数据
     */
    @Override
    public void onLoad() {
        super.onLoad();
        requestNextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestFirstPage();
    }

    @Override
    public void onClick(View v) {
        // The listener was set on the issue button in initView. The driver branch continues in
        // success() once an image is picked, while the passenger branch opens the form at once.
        if (TaxiConfig.isDriver()){
            //跳转招领启事
            SelectImageUtils.selectedImageByGalleryFinal(getContext(), false, this);
        }else{
            //寻物启事
            CommonAty.callIntent(getContext(),IssueLostPassengerFrg.class);
        }
    }

    @Override
    public void onItemClick(LostInfo lostInfo) {
        // Each role's detail screen builds its own arguments from the notice id.
        if (TaxiConfig.isDriver()){
            Bundle bundle  =  LostAndFoundInfoFrg.getBundle(lostInfo.getId());
            CommonAty.callIntent(getContext(),LostAndFoundInfoFrg.class,bundle);
        }else{
            Bundle bundle  =  LostInfoFrg.getBundle(lostInfo.getId());
            CommonAty.callIntent(getContext(),LostInfoFrg.class,bundle);
        }
    }

    @Override
    public void success(String path) {
        // The picked image path is carried to the driver issue form through its arguments.
        CommonAty.callIntent(getContext(), IssueLostDriverFrg.class, IssueLostDriverFrg
                .getBundle(path));
    }

    @Override
    public void error(String msg) {
        ToastUtil.getInstance().toast(msg);
    }
}
