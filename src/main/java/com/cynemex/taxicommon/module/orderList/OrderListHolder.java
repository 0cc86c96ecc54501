/*
 * Binds one order row for the list, using shared field setup plus separate driver and passenger
 * variants. setCommonDisplay fills the addresses, the order kind label, the passenger count and
 * the reservation badge, and reports whether the order is a reservation. setTvStatus maps the
 * numeric status to side-specific text and, for drivers only, a colour and fare. The tag methods
 * show or hide a section header with its divider: passengers get ongoing/completed headers by
 * position, drivers get a date header when the day changes from the row above.
 */
package com.cynemex.taxicommon.module.orderList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.MyDate;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.utils.MyTimeUtil;
import com.cynemex.taxicommon.utils.OrderUtils;

import java.util.Calendar;

public class OrderListHolder extends MySimpleHolder {
    View divider;
    TextView tvTag;
    TextView tvTime;
    TextView tvCarType;
    TextView tvPersonCount;
    View tvIsLater;
    TextView tvPrice;
    TextView tvStatus;
    ImageView imgArrow;//显示>
    ImageView imgCheck;//显示选中状态
    TextView tvStart;
    TextView tvEnd;

    public OrderListHolder(View view, boolean autoFindId) {
        super(view, autoFindId,true);
        // Views are looked up only when autoFindId is true; otherwise every field stays null and
        // the setters below would fail.
        if (autoFindId){
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            divider = view.findViewById(R.id.divider);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvCarType = (TextView) view.findViewById(R.id.tvCarType);
            tvPersonCount = (TextView) view.findViewById(R.id.tvPersonCount);
            tvIsLater = view.findViewById(R.id.tvIsLater);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            imgArrow = (ImageView) view.findViewById(R.id.imgArrow);
            imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvStart = (TextView) view.findViewById(R.id.tvStart);
            tvEnd = (TextView) view.findViewById(R.id.tvEnd);

            // Registers the check image as a clickable child; the adapter handles only layItem
            // clicks.
            addClickView(imgCheck);
        }
    }

    public void setPassengerDisplay(OrderInfo item,boolean isEdit, boolean isSelected){
        boolean isLater = setCommonDisplay(item);
        setTvStatus(item,false);

        if (isEdit){
            invisible(imgArrow);
            visible(imgCheck);

            imgCheck.setSelected(isSelected);
        }else {
            visible(imgArrow);
            invisible(imgCheck);
            // Recycled rows may still carry a checked state from edit mode, so it is reset here.
            imgCheck.setSelected(false);
        }

        // Reservation orders show their departure time; all other orders show their creation time.
        String strTime = MyTimeUtil.getTimeString(TypeUtil.getValue(isLater?item.getDepartTime():item.getCreatedOn()),0);
        tvTime.setText(strTime);
    }

    public void setPassengerTag(int position,int ongoingCount,boolean isEdit){
        if (isEdit){
            if (position==0){
                visible(tvTag,divider);
                tvTag.setText(R.string.qx_myorder_complete);
            }else {
                gone(tvTag,divider);
            }
        }
        else {
            // This check runs before the position 0 check, so with no ongoing orders the first row
            // gets the completed header. Example: with 2 ongoing orders, row 0 gets the ongoing
            // header, row 2 gets the completed header, and the other rows get none.
            if (position==ongoingCount){
                visible(tvTag,divider);
                tvTag.setText(R.string.qx_myorder_complete);
            }else if (position==0){
                visible(tvTag,divider);
                tvTag.setText(R.string.qx_myorder_ongoing);
            }else {
                gone(tvTag,divider);
            }
        }
    }

    public void setDriverDisplay(OrderInfo item){
        setCommonDisplay(item);
        setTvStatus(item,true);

        String strTime = MyTimeUtil.getTimeString(TypeUtil.getValue(item.getDepartTime()),2);
        tvTime.setText(strTime);
    }

    /**
     * @param currentTime 当前日期时间戳
     */
    public void setDriverTag(long currentTime,long previousTime){
        // One Calendar is reused for both times, so after the second setTimeInMillis it holds
        // currentTime. That is why the header text below shows the current row's date.
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(previousTime);
        MyDate previousDate = MyTimeUtil.getMyDate(cal);

        cal.setTimeInMillis(currentTime);
        MyDate currentDate = MyTimeUtil.getMyDate(cal);

        // Dates are compared as MyDate values built from the Calendar rather than as raw millis,
        // so two orders on the same day share one header.
        if (currentDate.equals(previousDate)){

            gone(tvTag,divider);

        }else {

            String strDate = MyTimeUtil.getCalStr(cal,true);
            tvTag.setText(strDate);
            visible(tvTag,divider);

        }

    }

    /**
     * @return 是否是预约单
     */
    private boolean setCommonDisplay(OrderInfo item){
        OrderUtils.setAddrDisplay(item.getOrigin(),tvStart,item.isCarPooling());
        OrderUtils.setAddrDisplay(item.getDest(),tvEnd,item.isCarPooling());

        // Later checks override earlier ones: carpooling, then special. An order type of 5
        // replaces either label, and order type 4 is checked last, so its label wins and it always
        // hides the person count.
        String carType = "出租车";
        tvPersonCount.setVisibility(View.GONE);
        if (item.isCarPooling()) {
            carType = "跨城拼车";
            int person = item.getPeopleNum();
            tvPersonCount.setVisibility(View.VISIBLE);
            // Example: 3 people gives "3人"; 4 or more appends the chartered suffix, as in "4人·包车".
            String personText = person+"人" + (person >= 4? "·包车":"");
            tvPersonCount.setText(personText);

        } else if (item.isSpecial()) {
            carType = "专车";
        }
        if (item.getOrderType() == 5) {
            carType = "小件快递";
        }
        if (item.getOrderType() == 4) {
            carType = "包车";
            tvPersonCount.setVisibility(View.GONE);
        }
        tvCarType.setText(carType);

        // Carpooling orders never get the reservation badge, even when their type counts as a
        // reservation.
        boolean isLater = OrderUtils.isLater(item.getType())&&!item.isCarPooling();
        tvIsLater.setVisibility(isLater?View.VISIBLE:View.GONE);

        return isLater;
    }


    /**
     * 设置状态以及fare显示
     */
    private void setTvStatus(OrderInfo item,boolean isDriver){

        int status = TypeUtil.getValue(item.getStatus());
        // Codes not listed below keep this fallback text, as does status 0, whose branch is empty.
        // On the driver side, statuses 1 and 21 also keep it.
        String strStatus = "状态异常";
        String strFare = "";
        if (status == 0) {

        } else if (1 == status) {
            if (!isDriver){
                strStatus = "等待应答";
            }
        } else if (2 == status) {
            if (isDriver) {
                strStatus = "待出发";
            } else {
                strStatus = "等待接驾";
            }
        } else if (3 == status) {
            if (isDriver) {
                strStatus = "待送达";
            } else {
                strStatus = "等待接驾";
            }
        } else if (4 == status) {
            if (isDriver) {
                strStatus = "待送达";
            } else {
                strStatus = "待支付";
            }
        } else if (5 == status) {
            strStatus = "待支付";
            // A fare string is produced only for statuses 5, 10 and 11, and getStrFare returns
            // empty for passengers.
            strFare = getStrFare(item,isDriver);
        } else if(10 == status){//待评价
            if (isDriver) {
                strStatus = "已支付";
            } else {
                strStatus = "待评价";
            }

            strFare = getStrFare(item,isDriver);
        } else if (11 == status) {//已完成
            if (isDriver) {
                strStatus = "已支付";
            } else {
                strStatus = "已完成";
            }

            strFare = getStrFare(item,isDriver);
        } else if (21 == status) {
            if (!isDriver) {
                strStatus = "已取消";
            }
        } else if (22 == status) {
            strStatus = "已取消";
        } else if (23 == status||24 == status ) {
            strStatus = "已关闭";
        }

        tvStatus.setText(strStatus);
        // Colour and price are set only for drivers, so a passenger row's price view keeps
        // whatever text it already has.
        if (isDriver){
            if (2 == status){
                // Status 2 gets the main colour, 21 and 22 get blue, and every other status gets
                // grey.
                tvStatus.setTextColor(tvStatus.getResources().getColor(R.color.clr_main));
            }
            else if(22 != status && 21 !=status)
                tvStatus.setTextColor(tvStatus.getResources().getColor(R.color.clr_grey_666));
            else
                tvStatus.setTextColor(tvStatus.getResources().getColor(R.color.clr_blue));

            tvPrice.setText(strFare);
        }
    }

    private String getStrFare(OrderInfo item,boolean isDriver){
        String strFare;
        if (isDriver){
            double fare = TypeUtil.getValue(item.getFare());
            // A fare of zero or less shows nothing instead of a zero amount.
            strFare = fare<=0? "":"¥"+ MathUtil.getStrValue(fare,1);
        }else {
            strFare = "";
        }
        return strFare;
    }
}
