/*
 * Shows a paged list of lost-item posts with pull-to-refresh, load-more and a title search box
 * that scrolls as the list header. Every list request carries one of two tags, GET_FIRST_PAGE or
 * GET_NEXT_PAGE, and requestSuccess dispatches on that tag. It replaces the list or appends to it,
 * and it keeps lastPage in step with the pages loaded. mSearchTitle records which search produced
 * the current first page, so that later next-page loads stay in the same plain or search mode.
 * Driver and passenger roles see different buttons and footer height, open different detail
 * screens, and publish through different flows.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.ScreenUtil;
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

public class LostCenterFrg extends BaseRefreshFrg implements OnLostListListener, TextView.OnEditorActionListener, SelectImageUtils.SelectImageListener {
    private LostCenterAdp mAdapter;
    private TextView mEmptyView;
    private View mBtnIssueForPassenger;
    private TextView mBtnIssueForDriver;
    private EditText mEtSearch;
    private View mTipForPassenger;
    private View mSearchView;
    /**
     * Number of the last page shown: set to 1 when a first page arrives and raised by one after
     * each next-page response, so the next request asks for lastPage + 1.
     */
    private int lastPage = 0;
    /**
     * Empty while the plain listing is shown; holds the trimmed query whose search produced the
     * current first page, and is the title sent with search next-page requests.
     */
    private String mSearchTitle = "";
    HeaderView mHeaderView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_lost_center, container, false);
        initRefreshLayout();
        initView();
        mAdapter = new LostCenterAdp(getContext(), this);
        // The search box is added to the adapter as a header row rather than kept in the fixed
        // layout, so it scrolls away with the list.
        mSearchView = inflater.inflate(R.layout.item_lost_center_search, container, false);
        mEtSearch = ((EditText) mSearchView.findViewById(R.id.et_lost_center_search));
        mEtSearch.setOnEditorActionListener(this);

        TextView showType = ((TextView) mSearchView.findViewById(R.id.tx_lost_search_type));
        showType.setText(TaxiConfig.isDriver()?"寻物启事":"招领启事");

        mAdapter.addHeaderView(mSearchView);
        // Blank footer row whose height depends on the role (100dp for drivers, 150dp for
        // passengers), leaving empty space below the last item.
        View view = new View(getContext());
        // fully transparent white
        view.setBackgroundColor(0x00FFFFFF);
        int dipInt = TaxiConfig.isDriver()?100:150;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(dipInt, getContext()));
        view.setLayoutParams(params);
        mAdapter.addFooterView(view);
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setLayEmpty(mEmptyView);
        // The first load happens as soon as the view is built; onRefresh repeats it later.
        getFirstPage();
        return mView;
    }

    private void initView() {
        mHeaderView = ((HeaderView) mView.findViewById(R.id.headerView));
        mBtnIssueForPassenger = mView.findViewById(R.id.btn_issue_lost_for_passenger);
        mTipForPassenger = mView.findViewById(R.id.lost_center_tip_for_passenger);
        mBtnIssueForDriver = ((TextView) mView.findViewById(R.id.btn_issue_lost_for_driver));
        mEmptyView = ((TextView) mView.findViewById(R.id.tvEmpty));
        mBtnIssueForDriver.setOnClickListener(this);
        mBtnIssueForPassenger.setOnClickListener(this);
        boolean isDriver = TaxiConfig.isDriver();
        mBtnIssueForDriver.setVisibility(isDriver ? View.VISIBLE : View.GONE);
        mBtnIssueForPassenger.setVisibility(isDriver ? View.GONE : View.VISIBLE);
        mTipForPassenger.setVisibility(isDriver ? View.GONE : View.VISIBLE);
        mHeaderView.setTitle(isDriver ? "失物招领" : "失物招领");
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setRightText(R.string.str_lost_my_issue, R.color.sel_lost_my_issue);
        mHeaderView.setListener(mHeaderViewListener);
    }

    HeaderView.HeaderViewListener mHeaderViewListener = new HeaderView.HeaderViewListener() {
        @Override
        public void onLeftClick() {
            getActivity().finish();
        }

        @Override
        public void onRightClick() {
            CommonAty.callIntent(getContext(), MyIssueFrg.class);
        }
    };



    /**
     * Loads page 1 of the unfiltered list with the loading indicator. Clearing mSearchTitle
     * switches onLoad back to plain paging. Nothing is sent when ifPressed() returns true.
     */
    private void getFirstPage() {
        if(ifPressed()) return;
        cancelAllRequest();
        mSearchTitle = "";
        requestData("GET_FIRST_PAGE", Urls.lost_list(), RM.POST,
                LostListBean.class, new RequestParams.Builder()
                        .putParam("isDriver",TaxiConfig.getIsDriver())
                        .putParam("nowPage", 1l)
                        .build(), false);
    }

    /**
     * Appends the following page without the loading indicator; for example, after page 1 has
     * loaded, lastPage is 1 and page 2 is requested.
     */
    private void getNextPage() {
        if(ifPressed()) return;
        cancelAllRequest();
        requestDataWithoutLoading("GET_NEXT_PAGE",  Urls.lost_list(), RM.POST,
                LostListBean.class, new RequestParams.Builder()
                        .putParam("isDriver",TaxiConfig.getIsDriver())
                        .putParam("nowPage", lastPage + 1)
                        .build());
    }

    /**
     * Starts a search from page 1. It reuses the GET_FIRST_PAGE tag, so requestSuccess treats the
     * result exactly like a plain first page, replacing the list and resetting lastPage.
     */
    private void searchFirstPage() {
        if(ifPressed()) return;
        cancelAllRequest();
        mSearchTitle = getSearchContent();
        requestData("GET_FIRST_PAGE",  Urls.lost_search(), RM.POST,
                LostListBean.class, new RequestParams.Builder()
                        .putParam("isDriver",TaxiConfig.getIsDriver())
                        .putParam("nowPage", 1l)
                        .putParam("title", getSearchContent())
                        .build(), false);
    }

    /**
     * Sends the stored mSearchTitle rather than the box text, so text typed but not yet submitted
     * does not change which results are appended.
     */
    private void searchNextPage() {
        if(ifPressed()) return;
        cancelAllRequest();
        requestDataWithoutLoading("GET_NEXT_PAGE",  Urls.lost_search(), RM.POST,
                LostListBean.class, new RequestParams.Builder()
                        .putParam("isDriver",TaxiConfig.getIsDriver())
                        .putParam("nowPage", lastPage + 1)
                        .putParam("title", mSearchTitle)
                        .build());
    }

    /**
     * Runs for both list endpoints. After a first page or a next page, any batch that is null or
     * has fewer than 10 items turns off further loading. A short next page also shows the
     * no-more-data toast. For example, if 7 items come back for page 3, they are appended,
     * lastPage becomes 3, the toast appears and hasNoMoreData(true) is called. lastPage is raised
     * even when the list is null.
     */
    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        LostListBean bean = ((LostListBean) baseBean);
        List<LostInfo> lostInfos = bean.getData();
        if ("GET_FIRST_PAGE".equals(baseBean.getRequestTag())) {
            if (lostInfos != null && lostInfos.size() == 0) {

            }
            lastPage = 1;
            mAdapter.setData(lostInfos);
            onRefreshComplete();
        } else if ("GET_NEXT_PAGE".equals(baseBean.getRequestTag())) {
            if (lostInfos != null) {
                mAdapter.addData(lostInfos);
            }
            lastPage++;
            if (lostInfos == null || lostInfos.size() < 10) {
                ToastUtil.getInstance().toast(R.string.base_has_nomore_data);
            }
            onLoadComplete();
        }
        if(lostInfos == null || lostInfos.size()<10){
            hasNoMoreData(true);
        }else{
            hasNoMoreData(false);
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);

    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Plain or search mode follows the request that loaded the current first page.
        if (!TextUtils.isEmpty(mSearchTitle)) {
            searchNextPage();
        } else {
            getNextPage();
        }

    }

    /**
     * Chooses plain or search mode from the current box text, unlike onLoad, which uses
     * mSearchTitle; typing a query and then pulling to refresh therefore starts a search.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (isInSearch()) {
            searchFirstPage();
        } else {
            getFirstPage();
        }
    }

    /**
     * Both issue buttons share this handler. Drivers first pick an image, and success() then opens
     * the driver form with its path; passengers go straight to the passenger form.
     */
    @Override
    public void onClick(View view) {
        if(ifPressed()) return;
        if (TaxiConfig.isDriver()) {
            SelectImageUtils.selectedImageByGalleryFinal(getContext(), false, this);
        } else {
            CommonAty.callIntent(getContext(),IssueLostPassengerFrg.class);
        }
    }

    /**
     * The list row opens a different detail screen for each role, passing only the post id.
     */
    @Override
    public void onItem(LostInfo lostInfo) {
        if (TaxiConfig.isDriver()) {
            CommonAty.callIntent(getContext(), LostInfoFrg.class, LostInfoFrg.getBundle(lostInfo.getId()));
        } else {
            CommonAty.callIntent(getContext(), LostAndFoundInfoFrg.class, LostAndFoundInfoFrg.getBundle(lostInfo.getId()));
        }
    }

    /**
     * Trimmed, so a query of only spaces counts as empty and leads to the plain listing.
     */
    private String getSearchContent() {
        return mEtSearch.getText().toString().trim();
    }

    private boolean isInSearch() {
        return !TextUtils.isEmpty(getSearchContent());
    }

    /**
     * Cancels both tags before every list request, so a slower response from an earlier page or
     * mode cannot replace or append to the list after a newer request.
     */
    private void cancelAllRequest() {
        cancelRequest("GET_FIRST_PAGE");
        cancelRequest("GET_NEXT_PAGE");
    }

    /**
     * Handles only the keyboard search action, returning true to consume it. An empty query
     * reloads the plain list, and any other query starts a search from page 1.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(getSearchContent())) {
                getFirstPage();
            } else {
                searchFirstPage();
            }
            return true;
        }
        return false;
    }

    /**
     * Called with the picked image after the driver's image selection; the path is passed on to
     * the driver publishing screen.
     */
    @Override
    public void success(String imagePath) {
        CommonAty.callIntent(getContext() ,IssueLostDriverFrg.class, IssueLostDriverFrg.getBundle(imagePath));
    }

    @Override
    public void error(String msg) {
        ToastUtil.getInstance().toast(msg);
    }
}
