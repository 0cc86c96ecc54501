/*
 * Holds the order rows for one order list, for either a driver or a passenger, and binds each row
 * through OrderListHolder. For drivers the rows are one flat list, and each row gets a date header
 * when its departure day differs from the row above. For passengers the rows are rebuilt from two
 * lists: ongoing orders first, then completed ones. In edit mode the ongoing orders are left out,
 * and taps toggle entries in selectMap instead of opening the order detail. The fragment reads the
 * selection back through hasSelectedData and getSelectedIds to build a delete request.
 */
package com.cynemex.taxicommon.module.orderList;

import android.content.Context;
import android.view.View;

import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.utils.OrderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OrderListAdapter extends MySimpleAdapter<OrderInfo, OrderListHolder> {
    boolean isDriver;

    /**
     * Toggled by changeIsEdit; only the passenger branches of this adapter read it.
     */
    boolean isEdit;//是否编辑状态，乘客端能用的

    List<OrderInfo> ongoingList = new ArrayList<>();//进行中订单
    List<OrderInfo> doneList = new ArrayList<>();//已完成订单

    /**
     * Keyed by order id. Deselecting stores false rather than removing the key, so readers must
     * check the value and not just the key.
     */
    HashMap<String,Boolean> selectMap = new HashMap<>();//选中订单

    public OrderListAdapter(Context mContext,boolean isDriver) {
        super(mContext);
        this.isDriver = isDriver;
    }

    /**
     * 乘客端定制刷新
     */
    public void setPassengerData(List<OrderInfo> ongoing,List<OrderInfo> done){
        ongoingList.clear();
        doneList.clear();
        ongoingList.addAll(ongoing);
        doneList.addAll(done);
        // Rebuilding from the two lists keeps ongoing orders ahead of completed ones, which
        // setPassengerTag relies on to place its section headers.
        changePassengerData();
    }

    /**
     * 乘客端定制下拉
     */
    public void addPassengerData(List<OrderInfo> done,boolean isAfterDel){
        // After a delete the rows are replaced with the returned completed orders only. Delete is
        // reachable only in edit mode, where ongoing orders are hidden anyway, so the rows still
        // match the edit-mode layout.
        if (isAfterDel){
            data.clear();//用于处理删除之后的刷新
            doneList.clear();
            // Selected ids may refer to orders that were just deleted, so the selection is dropped
            // with them.
            selectMap.clear();
        }

        doneList.addAll(done);
        data.addAll(done);
        notifyDataSetChanged();
        refreshRelatedLay();
    }

    /**
     * 乘客端是否是编辑模式
     */
    public void changeIsEdit() {
        isEdit = !isEdit;
        // Clearing the selection on every toggle stops choices made in an earlier edit session
        // from being reused by a later delete.
        selectMap.clear();//清除选中
        changePassengerData();
    }

    private void changePassengerData(){
        data.clear();
        // In edit mode only completed orders are listed, so only they can be selected; ongoing
        // orders come back when edit mode ends.
        if (!isEdit){
            data.addAll(ongoingList);
        }
        data.addAll(doneList);
        notifyDataSetChanged();
        refreshRelatedLay();
    }

    public boolean hasSelectedData(){
        boolean hasSelected = false;
        // Outside edit mode this returns false even if stale entries remain in the map.
        if (isEdit&&!selectMap.isEmpty()){
            Set<String> keys = selectMap.keySet();
            Iterator<String> it = keys.iterator();
            while(it.hasNext()){
                String key = it.next();
                Boolean isSelected = selectMap.get(key);
                if (isSelected!=null&&isSelected){
                    hasSelected = true;
                    break;
                }
            }
        }
        return hasSelected;
    }

    /**
     * Joins the ids of true entries with commas: selecting orders "a" and "b" gives "a,b" or
     * "b,a", because the order follows HashMap iteration and not row order. No selection gives an
     * empty string.
     */
    public String getSelectedIds(){
        String ids;

        if (selectMap.isEmpty()){
            ids = "";
        }else {
            StringBuilder builder = new StringBuilder();
            Set<String> keys = selectMap.keySet();
            Iterator<String> it = keys.iterator();
            while(it.hasNext()){
                String key = it.next();
                Boolean isSelected = selectMap.get(key);
                if (isSelected!=null&&isSelected){
                    builder.append(key).append(",");
                }
            }
            ids = builder.toString();
            // Strips the single trailing comma left by the loop above.
            if (ids.endsWith(",")){
                ids = ids.substring(0,ids.length()-1);
            }
        }
        return ids;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_orderlist_item;
    }

    @Override
    protected OrderListHolder findViewHolder(View view, boolean isNormal) {
        return new OrderListHolder(view,isNormal);
    }

    @Override
    protected void setViewDisplay(int position, OrderInfo item, OrderListHolder holder) {
        if(isDriver){
            holder.setDriverDisplay(item);

            long currentTime = OrderUtils.getDepartTime(item);
            // This feeds setDriverTag, which shows a date header only when this order's departure
            // day differs from the row above it.
            long previousTime = getPreviousTime(position);
            holder.setDriverTag(currentTime,previousTime);
        }else {
            // Outside edit mode the check mark is always bound as unselected, whatever is stored
            // in the map.
            boolean isSelected = false;
            if (isEdit){
                isSelected = isSelected(item);
            }
            holder.setPassengerDisplay(item,isEdit,isSelected);

            holder.setPassengerTag(position,ongoingList.size(),isEdit);
        }

    }

    private long getPreviousTime(int position){
        long previousTime;
        // Position 0 has no row above it, so 0 (the epoch) is used as the previous time. Its day
        // normally differs from the first order's departure day, so the first row gets a header.
        if (position == 0){
            previousTime = 0;
        }
        else {
            OrderInfo previousItem = data.get(position - 1);
            previousTime = OrderUtils.getDepartTime(previousItem);
        }
        return previousTime;
    }

    private boolean isSelected(OrderInfo item){
        String key = item.getId();
        Boolean selected = selectMap.get(key);
        return TypeUtil.getValue(selected);
    }

    @Override
    public void onItemClick(int position, OrderInfo item, OrderListHolder holder, View v) {
        // Clicks on any other registered view of the row, such as imgCheck, are ignored.
        if (v.getId() == R.id.layItem){
            if (isEdit){
                boolean selected;
                if (!isSelected(item)){
                    selected = true;
                }else {
                    selected = false;
                }

                selectMap.put(item.getId(),selected);
                // The check image is updated in place so the row does not need to be rebound.
                holder.imgCheck.setSelected(selected);
                selectItem(item);
            }
            else {
                OrderDetailAty.actionStart(mContext,item);
            }
        }
    }
}
