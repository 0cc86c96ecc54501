/*
 * Builds the passenger app's dialogs through AlertUtils.getDialogWindow, fills each layout's
 * title, content and button views from string arrays or resources, and attaches click handlers.
 * Most handlers do nothing themselves; they report a fixed command string, sometimes with a
 * payload, to the caller's IAction. Only showHomeOrder and showKefu call AlertUtils.dismissDailog
 * from their own handlers. The private getCommonRemind sets up the four-string, two-button layout
 * shared by the cancel and no-response reminders and returns both buttons so each caller can wire
 * them.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cynemex.base.IAction;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.utils.append.AppendString;
import com.cynemex.base.utils.append.AppendType;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.home.IShowAnim;
import com.cynemex.passenger.module.order.ReasonAdapter;
import com.cynemex.taxicommon.data.bean.OrderStatusBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.order.OrderDetailAty;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so every call builds a new dialog and keeps no
 * reference to it after returning.
 */
public class PassAlertUtils {

    /**
     * Picks an icon, a message and a button label from the order's status and shows them, or
     * returns without showing anything when the bean has no order, the order id is empty, or the
     * status has no mapping; homeOrder itself must not be null.
     */
    public static void showHomeOrder(Context context, IShowAnim control, OrderStatusBean.HomeOrderStatus homeOrder) {
        if (homeOrder.getOrder() == null || TextUtils.isEmpty(homeOrder.getOrder().getId())) return;
        String status = TypeUtil.getValue(homeOrder.getStatus());
        Drawable drawable;
        int tip, btn;
        // Order type 5 with status "3" is tested before the switch, so it gets the ontheway icon
        // and the resume label that status "2" gets, not the pay icon and label that "3" gets
        // otherwise.
        if (homeOrder.getOrder().getOrderType() == 5 && "3".equals(status)) {
            drawable = context.getResources().getDrawable(R.drawable.home_popup_ontheway);
            tip = R.string.qx_main_dialog_ongoing;
            btn = R.string.qx_main_dialog_btn_resume;
        } else {
            // Any status other than "2", "3" or "4" reaches default and returns before a dialog
            // window is created, so no half-filled dialog is shown.
            switch (status) {
                case "2":
                    drawable = context.getResources().getDrawable(R.drawable.home_popup_ontheway);
                    tip = R.string.qx_main_dialog_ongoing;
                    btn = R.string.qx_main_dialog_btn_resume;
                    break;
                case "3":
                    drawable = context.getResources().getDrawable(R.drawable.home_popup_pay);
                    tip = R.string.qx_main_dialog_pay;
                    btn = R.string.qx_main_dialog_btn_pay;
                    break;
                case "4":
                    drawable = context.getResources().getDrawable(R.drawable.home_popup_preorder);
                    tip = R.string.qx_main_dialog_remind;
                    btn = R.string.qx_main_dialog_btn_resume;
                    break;
                default:
                    return;
            }
        }

        // The third argument is the flag that getCommonRemind passes on as isCancelable; it is
        // false here.
        Window window = AlertUtils.getDialogWindow(context, R.layout.dialog_home_order, false);
        TextView tvContent = (TextView) (window.findViewById(R.id.tvContent));
        TextView tvBtn = (TextView) (window.findViewById(R.id.tvBtn));

        // setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17. Because only the top slot
        // is filled, both branches give the same result: the icon sits above the text.
        if (Build.VERSION.SDK_INT >= 17) {
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tvContent.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        tvContent.setText(tip);
        tvBtn.setText(btn);

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is read from homeOrder when the button is tapped, not when the dialog
                // is built, so the detail screen gets whatever order the bean holds at that
                // moment.
                OrderInfo order = homeOrder.getOrder();
                boolean isWaiting = order.isWaiting();
                OrderDetailAty.actionStart(context, order, isWaiting);
                AlertUtils.dismissDailog();
                // For a waiting order, triggerAnim runs last, after the detail screen has been
                // started and the dialog dismissed.
                if (isWaiting) {
                    control.triggerAnim();
                }
            }
        });
    }


    /**
     * 等待接单中取消订单提醒
     */
    public static void showCancelRemind(Context context, final IAction control) {
        String[] str = context.getResources().getStringArray(R.array.alert_cancel);
        // Passes true for isCancelable. alert_cancel must hold at least four entries, because
        // getCommonRemind reads indexes 0 to 3.
        ArrayList<TextView> list = getCommonRemind(context, str, true);
        // Exactly one of the two buttons is marked selected: the first (WAIT) here, the second in
        // the no-response dialog.
        list.get(0).setSelected(true);
        list.get(1).setSelected(false);
        // Neither handler dismisses the dialog here; they only send WAIT or CANCELCALL to control.
        list.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.action("WAIT", null);
            }
        });
        list.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.action("CANCELCALL", null);
            }
        });
    }

    /**
     * 无人应答
     */
    public static void showNoresponseRemind(Context context, final IAction control) {
        // A null context skips the dialog without any error. The other show methods use context
        // directly and have no such check.
        if (context != null) {
            String[] str = context.getResources().getStringArray(R.array.alert_noresponse);
            // Passes false for the same flag that showCancelRemind passes as true.
            ArrayList<TextView> list = getCommonRemind(context, str, false);
            list.get(0).setSelected(false);
            list.get(1).setSelected(true);
            list.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    control.action("RECALL", null);
                }
            });
            list.get(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    control.action("CANCELCALL", null);
                }
            });
        }


    }

    /**
     * 通知的提醒对话框
     */
    private static ArrayList<TextView> getCommonRemind(Context context, String[] str, boolean isCancelable) {
        // Returns tvBtn0 at index 0 and tvBtn1 at index 1. Callers use these fixed positions to
        // set selection and listeners; the title and content need nothing further.
        ArrayList<TextView> list = new ArrayList<>();
        Window window = AlertUtils.getDialogWindow(context, R.layout.dialog_common_layout, isCancelable);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) window.findViewById(R.id.tvContent);
        TextView tvBtn0 = (TextView) window.findViewById(R.id.tvBtn0);
        TextView tvBtn1 = (TextView) window.findViewById(R.id.tvBtn1);

        // str is read by position: 0 is the title, 1 the content, and 2 and 3 the two button
        // labels.
        tvTitle.setText(str[0]);
        tvContent.setText(str[1]);
        tvBtn0.setText(str[2]);
        tvBtn1.setText(str[3]);

        list.add(tvBtn0);
        list.add(tvBtn1);
        return list;
    }

    /**
     * 之前取消订单提醒
     */
    public static void showCancelNotice(Context context, final IAction control) {
        // Uses only str[0], str[2] and str[3]. The content comes from str_notice_cancel_content
        // rather than str[1].
        String[] str = context.getResources().getStringArray(R.array.notice_cancel);
        Window window = AlertUtils.getDialogWindow(context, R.layout.dialog_common_layout, true);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) window.findViewById(R.id.tvContent);
        // Content is left-aligned here, where showKefu centers it.
        tvContent.setGravity(Gravity.LEFT);
        TextView tvBtn0 = (TextView) window.findViewById(R.id.tvBtn0);
        TextView tvBtn1 = (TextView) window.findViewById(R.id.tvBtn1);

        tvTitle.setText(str[0]);
        // Each build call pairs a literal phrase with AppendType.Color and R.color.clr_main.
        // toString(context) then produces the SpannableStringBuilder that becomes the content.
        SpannableStringBuilder sp = new AppendString(R.string.str_notice_cancel_content).
                build("与师傅联系沟通", AppendType.Color, R.color.clr_main).
                build("投诉", AppendType.Color, R.color.clr_main).toString(context);
        tvContent.setText(sp);
        tvBtn0.setText(str[2]);
        tvBtn1.setText(str[3]);
        tvBtn0.setSelected(false);
        tvBtn1.setSelected(true);
        // CONTACT and CANCEL go to control; neither handler dismisses the dialog.
        tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.action("CONTACT", null);
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.action("CANCEL", null);
            }
        });
    }

    /**
     * 取消订单时联系客服
     */
    public static void showKefu(Context context, IAction control) {
        // The control parameter is not used; both buttons dismiss the dialog directly.
        String[] str = context.getResources().getStringArray(R.array.notice_cancel1);
        Window window = AlertUtils.getDialogWindow(context, R.layout.dialog_common_layout2, true);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) window.findViewById(R.id.tvContent);
        // Content is centered here, where showCancelNotice sets left gravity.
        tvContent.setGravity(Gravity.CENTER);
        TextView tvBtn0 = (TextView) window.findViewById(R.id.tvBtn0);
        TextView tvBtn1 = (TextView) window.findViewById(R.id.tvBtn1);

        tvTitle.setText(str[0]);
        tvContent.setText(str[1]);
        tvBtn0.setText(str[2]);
        tvBtn1.setText(str[3]);
        tvBtn0.setSelected(false);
        tvBtn1.setSelected(true);
        tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.dismissDailog();
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str[1], the same text shown as the content, is passed to PhoneUtils.skip
                // together with context before the dialog is dismissed.
                PhoneUtils.skip(context, str[1]);
                AlertUtils.dismissDailog();
            }
        });
    }

    /**
     * 选择取消理由
     */
    public static void showCancelReason(Context context, IAction control, ReasonAdapter adapter) {
        // No string array is read here; the rows come entirely from the adapter the caller
        // supplies.
        Window window = AlertUtils.getDialogWindow(context, R.layout.dialog_cancel_reason_layout, true);
        TextView textView = (TextView) window.findViewById(R.id.tvTitle);
        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The vertical LinearLayoutManager has to be set before rows can be laid out; the adapter
        // then provides every row.
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        TextView tvBtn0 = (TextView) window.findViewById(R.id.tvBtn0);
        TextView tvBtn1 = (TextView) window.findViewById(R.id.tvBtn1);
        tvBtn0.setSelected(false);
        tvBtn1.setSelected(true);
        tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IGNORE carries no payload, and the dialog is not dismissed here.
                control.action("IGNORE", null);
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is taken from the adapter when the button is tapped, not when the
                // dialog opens, so it reflects the adapter's state at that moment.
                control.action("CANCEL_ORDER", adapter.getStrReason());
            }
        });
    }

    /**
     * 车牌号提醒对话框
     */
    public static void showPlateNum(Context context, final IAction control, String plateNum, final String companyPhone) {
        // Opened with false for the cancelable flag.
        String[] str = context.getResources().getStringArray(R.array.alert_platenum);
        Window window = AlertUtils.getDialogWindow(context, R.layout.dialog_platenum_layout, false);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) window.findViewById(R.id.tvContent);
        TextView tvBtn0 = (TextView) window.findViewById(R.id.tvBtn0);
        TextView tvBtn1 = (TextView) window.findViewById(R.id.tvBtn1);
        TextView tvPlateNum = (TextView) window.findViewById(R.id.tvPlateNum);

        tvTitle.setText(str[0]);
        tvContent.setText(str[1]);
        tvBtn0.setText(str[2]);
        tvBtn1.setText(str[3]);

        tvContent.setGravity(Gravity.LEFT);
        // The plate number gets its own view, separate from the content text taken from str[1].
        tvPlateNum.setText(plateNum);

        tvBtn0.setSelected(false);
        tvBtn1.setSelected(true);

        tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // companyPhone is never displayed; its only use is as the payload of REPORT.
                control.action("REPORT", companyPhone);
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.action("IGNORE", null);
            }
        });
    }
}
