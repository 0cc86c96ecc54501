/*
 * Shows fixed two-button order dialogs through AlertUtils.showDialog2. Each public method fills in
 * the title, message and button labels and calls show(). show() binds the left and right buttons
 * to the caller's IAction, each with a fixed tag and one shared param.
 */
package com.cynemex.taxicommon.utils;

import android.content.Context;
import android.view.View;

import com.cynemex.base.IAction;
import com.cynemex.base.utils.AlertUtils;

/**
 * 订单相关的通用提示框，按钮结果通过IAction.action(tag, param)回传，由调用方关闭对话框
 */
public class CommAlertUtils {

    /**
     * 删除选中订单：确认回传"DELETE"，取消回传"CANCEL"
     */
    public static void showDeleteConfirm(Context context, IAction lis) {
        show(context, "删除订单", "确定删除选中的订单吗？", "取消", "删除", lis, "CANCEL", "DELETE", null);
    }

    /**
     * 订单已超时，只能通过客服联系对方：确认回传"CONTACT"
     */
    public static void showNotice(Context context, IAction lis, boolean isDriver) {
        // Only the wording changes with the role: a driver is told to reach the passenger, anyone
        // else the driver.
        show(context, "温馨提示", "订单已超时，如需联系" + (isDriver ? "乘客" : "司机") + "，请拨打客服电话",
                "取消", "联系客服", lis, "CANCEL", "CONTACT", null);
    }

    /**
     * 订单被关闭：投诉回传"REPORT"，参数为公司电话
     */
    public static void showClosedNotice(Context context, IAction lis, String companyPhone) {
        // The phone is passed as the param for both buttons, so the CLOSE tag carries it too.
        show(context, "订单已关闭", "您的订单已被关闭，如有疑问请联系出租车公司", "知道了", "联系公司",
                lis, "CLOSE", "REPORT", companyPhone);
    }

    private static void show(Context context, String title, String content, String left, String right,
                             final IAction lis, final String leftTag, final String rightTag, final Object param) {
        AlertUtils.showDialog2(context, title, content, left, right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The param is null for the delete and timeout dialogs, so listeners must not rely
                // on it there.
                lis.action(leftTag, param);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.action(rightTag, param);
            }
        });
    }
}
