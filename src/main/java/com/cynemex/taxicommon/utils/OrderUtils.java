/*
 * Static helpers for order screens. They read order fields, build display text for addresses and
 * drivers, and open the driver-info, complaint and evaluation screens through CommonAty.callIntent
 * with a Bundle. None of them keep state, but skipToEvaluate depends on OrderDetailAty.EvaluateFrg
 * having been assigned elsewhere.
 */
package com.cynemex.taxicommon.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SpannableWrap;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.taxicommon.data.bean.AddressBean;
import com.cynemex.taxicommon.data.entity.DriverInfo;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.complain.ComplainFrg;
import com.cynemex.taxicommon.module.driverinfo.DriverInfoFrg;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.view.CommonAty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderUtils {

    /**
     * True only when the normalized type equals "1"; getDepartTime uses this to choose which
     * timestamp to return.
     */
    public static boolean isLater(String type) {
        return TypeUtil.getValue(type).equals("1");
    }

    /**
     * A null order yields 0, so callers cannot tell a missing order from a status of 0.
     */
    public static int getOrderStatus(OrderInfo info) {
        return info == null ? 0 : TypeUtil.getValue(info.getStatus());
    }

    public static void setAddrDisplay(AddressBean.AddressData addr, TextView tv, boolean isCarPooling) {
        // For carpool orders, 市 is removed from the city, and 区, 县 and 市 from the district. For
        // city "A市" and district "B区" the prefix becomes "AB·".
        if (isCarPooling) {
            String city = addr == null ? "" : TypeUtil.getValue(addr.getCity());
            city = city.replace("市", "");
            String distric = addr == null ? "" : TypeUtil.getValue(addr.getDistrict());
            distric = distric.replace("区", "").replace("县", "").replace("市", "");
            String strAddr = addr == null ? "" : TypeUtil.getValue(addr.getAddress());
            tv.setText(strAddr);
            // The prefix is dark and the address grey, both at size 14. The styled text written
            // into tv replaces the plain setText just above.
            SpannableWrap.setText(city + distric + "·").size(14,true).textColor(Color.rgb(21,21,37))
                    .append(strAddr).size(14,true).textColor(Color.rgb(139,139,139)).into(tv);
        } else {
            tv.setText(addr == null ? "" : TypeUtil.getValue(addr.getAddress()));
        }
    }


    public static String getCompanyAndName(DriverInfo driver) {
        StringBuilder str = new StringBuilder();
        // The company name and a space come first only when the company name is non-empty; driver
        // must not be null.
        if (!TextUtils.isEmpty(driver.getCompanyName())) {
            str.append(driver.getCompanyName());
            str.append(" ");
        }
        str.append(TypeUtil.getValue(driver.getName()));
        return str.toString();
    }

    public static long getDepartTime(OrderInfo item) {
        return isLater(item.getType()) ? TypeUtil.getValue(item.getDepartTime()) : TypeUtil.getValue(item.getCreatedOn());
    }

    /**
     * Returns true when navigation failed (null driver or empty id, each shown as a toast) and
     * false once the driver-info screen is opened.
     */
    public static boolean skipToDriverInfo(DriverInfo driver, Context context) {
        boolean error = true;
        if (driver == null) {
            ToastUtil.getInstance().toast("未获取到司机信息");
        } else if (TextUtils.isEmpty(driver.getId())) {
            ToastUtil.getInstance().toast("未获取到司机id");
        } else {
            Class<DriverInfoFrg> c = DriverInfoFrg.class;
            Bundle bundle = DriverInfoFrg.getBundle(driver.getId());
            CommonAty.callIntent(context, c, bundle);
            error = false;
        }
        return error;
    }

    public static List<String> getCommentList(String comment) {
        List<String> list;
        if (TextUtils.isEmpty(comment)) {
            list = new ArrayList<>();
        } else {
            try {
                String[] split = comment.split(",");
                // Arrays.asList gives a fixed-size list, so add or remove on it throws, unlike the
                // ArrayList returned for empty input. split drops trailing empty entries, so
                // "a,,b," gives [a, "", b].
                list = Arrays.asList(split);
            } catch (Exception e) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    public static void skipToComplaint(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // The complaint screen receives the order id under PARAMS, whereas skipToEvaluate puts the
        // score under PARAMS and the order id under CONFIG.
        bundle.putString("PARAMS", orderId);
        CommonAty.callIntent(context, ComplainFrg.class, bundle);
    }

    public static void skipToEvaluate(Context context, String orderId, float score) {
        // EvaluateFrg is a static class reference that must be assigned before this runs;
        // otherwise only an error is logged and nothing opens.
        if (OrderDetailAty.EvaluateFrg == null) {
            LogUtil.e("OrderUtils --- OrderDetailAty中的EvaluateFrg未初始化！");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("PARAMS", score);
        bundle.putString("CONFIG", orderId);
        CommonAty.callIntent(context, OrderDetailAty.EvaluateFrg, bundle);
    }

    public static String getCarInfoAndName(DriverInfo driverInfo) {
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(driverInfo.getCarType())) {
            str.append(driverInfo.getCarType());
            str.append(" ");
        }
        str.append(TypeUtil.getValue(driverInfo.getName()));
        return str.toString();
    }

}
