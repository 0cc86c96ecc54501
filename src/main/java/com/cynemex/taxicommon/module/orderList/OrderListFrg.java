/*
 * Screen listing the user's orders, fetched from the order list endpoint in pages. A refresh
 * requests page 1 and replaces the rows; a load requests nowPage + 1 and appends its rows. The
 * header's right button drives the passenger flow: enter edit mode, select rows in the adapter,
 * confirm, and delete. The delete response comes back as a fresh first page. Results are routed by
 * request tag in requestSuccess. listVersion and isRefreshing let a load result that overlaps a
 * refresh be thrown away rather than appended to the new rows.
 */
package com.cynemex.taxicommon.module.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.IAction;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.widget.Recycler.MySelectListener;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.OrderListBean;
import com.cynemex.taxicommon.data.bean.PassengerOrderListBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.utils.CommAlertUtils;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.HashMap;
import java.util.List;

public class OrderListFrg extends BaseRefreshFrg implements HeaderView.HeaderViewListener,IAction{
    boolean isDriver;

    HeaderView mHeaderView;

    OrderListAdapter mAdapter;

    /**
     * The last page applied to the list. It is set only when a page's result is applied, so a
     * failed load retries the same page.
     */
    int nowPage;
    /**
     * True from the moment a refresh is sent until it succeeds or fails. Any load result arriving
     * in that window is discarded.
     */
    boolean isRefreshing;
    /**
     * Bumped on every refresh request. A load sent before the latest refresh carries an older value.
     */
    int listVersion;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_orderlist, null);
        // This must be read before initUI, because the adapter, the header button and the select
        // listener all branch on it.
        isDriver = TaxiConfig.isDriver();
        initUI();
        setSelectListener();
        startRefresh();
        return mView;
    }

    private void initUI(){
        initRefreshLayout();
        mAdapter = new OrderListAdapter(mContext,isDriver);
        mRefreshLayout.setAdapter(mAdapter);

        TextView tvEmpty = (TextView) mView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.str_order_empty);
        mAdapter.setLayEmpty(tvEmpty);

        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mHeaderView.setTitle(R.string.qx_myorder);
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setListener(this);
        setTopRightDisplay();

        // Loading more stays disabled until the first refresh succeeds; dealWithRefresh turns it
        // back on.
        setLoadDisable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setSelectListener(){
        if (!isDriver){//乘客端需要监听选中情况
            mAdapter.setOnSelectListener(new MySelectListener<OrderInfo>() {
                @Override
                public void onSelect(OrderInfo item) {
                    setTopRightDisplay();
                }
            });
        }
    }

    /**
     * For a passenger the right label follows a three-state cycle: "edit" outside edit mode,
     * "delete" once something is selected, and "complete" in edit mode with nothing selected.
     */
    private void setTopRightDisplay(){
        if (isDriver){
            mHeaderView.hideRightText();
        }else {
            if (!mAdapter.isEdit){
                mHeaderView.setRightText(R.string.qx_edit, R.color.white);
            }else {
                if (mAdapter.hasSelectedData()){
                    mHeaderView.setRightText(R.string.qx_delete, R.color.white);
                }else {
                    mHeaderView.setRightText(R.string.qx_complete, R.color.white);
                }
            }
        }
    }

    @Override
    public void onRightClick() {
        if (!ifPressed()){
            if (isDriver){
                mHeaderView.hideRightText();
            }else {
                // With nothing selected the button reads "complete", so the toggle below leaves
                // edit mode. Outside edit mode, hasSelectedData is false, so the toggle enters
                // edit mode.
                boolean hasSelected = mAdapter.hasSelectedData();
                if (hasSelected){
                    // The confirm dialog reports back through action(), with this fragment as its
                    // IAction.
                    CommAlertUtils.showDeleteConfirm(getContext(),this);
                }else {
                    mAdapter.changeIsEdit();
                    setTopRightDisplay();
                }
            }
        }
    }

    @Override
    public void action(String flag, Object param) {
        if ("DELETE".equals(flag)){
            requestDelete();
        }
        // The dialog is dismissed for any flag, including ones that start no request.
        AlertUtils.dismissDailog();
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRefresh() {
        requestList();
    }

    @Override
    public void onLoad() {
        requestListMore();
    }

    private void requestDelete(){
        String ids = mAdapter.getSelectedIds();
        HashMap<String,String> params = new HashMap<>();
        params.put("ids", ids);
        // Deleting is offered only on the passenger side, so this value is fixed instead of taken
        // from isDriver.
        params.put("isDriver", "0");//一定是乘客端才能删除订单
        requestData("DELETE", Urls.order_delete(),RM.POST, OrderListBean.class,params,true);
    }

    private void requestList(){
        isRefreshing = true;
        // Any load sent before this point carries a smaller version, so dealWithLoad will reject
        // its result.
        listVersion++;
        HashMap<String,String> params = getParams(1,isDriver);
        Class<? extends RequestBean> clz = getClz(isDriver);
        requestDataWithoutLoading("Refresh",Urls.order_list(),RM.POST,clz,params);
    }

    private void requestListMore(){
        int page = nowPage+1;
        HashMap<String,String> params = getParams(page,isDriver);
        Class<? extends RequestBean> clz = getClz(isDriver);
        // The requested page and the current listVersion ride in the config's Intent and come back
        // in the success callback, where dealWithLoad checks them.
        Config config = getConfig(page);
        config.getIntent().putExtra("VERSION",listVersion);
        requestData("Load",Urls.order_list(),RM.POST,clz,params,config);
    }

    private HashMap<String,String> getParams(int nowPage,boolean isDriver){
        HashMap<String,String> params = new HashMap<>();
        params.put("nowPage", String.valueOf(nowPage));
        // The server distinguishes the two sides by "1" for driver and "0" for passenger.
        params.put("isDriver", isDriver?"1":"0");
        return params;
    }

    private Config getConfig(int nowPage){
        Intent intent = new Intent();
        intent.putExtra("PARAMS",nowPage);
        Config config = new Config().setShowLoading(false).setIntent(intent);
        return config;
    }

    private Class<? extends RequestBean> getClz(boolean isDriver){
        // The driver response is a flat list; the passenger response splits ongoing and completed
        // orders.
        return isDriver? OrderListBean.class: PassengerOrderListBean.class;
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        if ("DELETE".equals(baseBean.getRequestTag())){
            dealWithDelete(baseBean);
        }
        else if ("Refresh".equals(baseBean.getRequestTag())){
            dealWithRefresh(baseBean);
        }
        else if ("Load".equals(baseBean.getRequestTag())){
            dealWithLoad(baseBean,config);
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        // A failed delete has no branch here, so it gets only the base class handling.
        super.requestFail(baseBean, config);
        if ("Refresh".equals(baseBean.getRequestTag())){
            isRefreshing = false;
            onRefreshComplete();
        }
        else if ("Load".equals(baseBean.getRequestTag())){
            onLoadComplete();
        }
    }

    private void dealWithDelete(RequestBean baseBean){
        toast("删除成功");

        // The delete response is parsed as OrderListBean, and its list replaces the passenger rows
        // as a new first page.
        List<OrderInfo> list = ((OrderListBean)baseBean).getData();
        mAdapter.addPassengerData(list,true);

        // The returned list counts as page 1, so the next load asks for page 2 and loading is
        // re-enabled.
        nowPage = 1;
        setLoadDisable(false);
        setTopRightDisplay();

        hideLoading();//重要代码
        ifHasNoMoreData(list);
        //删除全部数据之后强制恢复可加载
        if (list.size()==0)hideHasNoMoreData();

    }


    private void dealWithRefresh(RequestBean baseBean){
        setLoadDisable(false);
        List<OrderInfo> list ;
        if (isDriver){
            list = ((OrderListBean)baseBean).getData();
            mAdapter.setData(list);

            ifHasNoMoreData(list);
        }else {
            PassengerOrderListBean.ListBean listBean = ((PassengerOrderListBean)baseBean).getData();
            List<OrderInfo> ongoingList = listBean.getOrderDoing();
            list = listBean.getOrderDone();
            mAdapter.setPassengerData(ongoingList,list);

            // Only completed orders are paged, because loads append only to that list, so the
            // page-size check ignores the ongoing list.
            ifHasNoMoreData(list);
        }
        nowPage = 1;
        isRefreshing = false;
        onRefreshComplete();
    }

    private void dealWithLoad(RequestBean baseBean,Config config){
        // Example: a load sent while listVersion is 3 is still in flight when a refresh raises it
        // to 4. When that load returns, 3 != 4, so its rows are dropped instead of being appended
        // after the fresh page 1. A missing extra reads as -1 and is dropped too.
        if (isRefreshing || config.getIntent().getIntExtra("VERSION",-1) != listVersion){
            onLoadComplete();
        }else {
            int page = config.getIntent().getIntExtra("PARAMS",0);
            // Load pages always start at 2. A missing PARAMS extra reads as 0 and is ignored here
            // rather than applied.
            if (page<=1)
            {
                onLoadComplete();
            }else {
                List<OrderInfo> list;
                if (isDriver){
                    list = ((OrderListBean)baseBean).getData();
                    mAdapter.addData(list);

                    ifHasNoMoreData(list);
                }else {
                    PassengerOrderListBean.ListBean listBean = ((PassengerOrderListBean)baseBean).getData();
                    list = listBean.getOrderDone();
                    mAdapter.addPassengerData(list,false);

                    ifHasNoMoreData(list);
                }
                nowPage = page;
                onLoadComplete();
            }
        }
    }

    private void ifHasNoMoreData(List list){
        // A page with fewer than 10 orders is treated as the last one. For example, 7 rows stops
        // further loading, while exactly 10 allows another request.
        hasNoMoreData(list.size()<10);
    }
}
