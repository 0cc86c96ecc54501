/*
 * Screen for filing a complaint against an order. onCreateView inflates the list with a header and
 * footer, fills the adapter from the tag list cached for the current role (driver or passenger),
 * then asks the server for a fresh list. requestSuccess saves that list and shows it. Submit reads
 * the chosen tags and free text from the adapter and refuses emoji in the text. It requires at
 * least one of the two, then posts them with the order id taken from the "PARAMS" argument. A
 * successful submit shows a toast and closes the activity; the footer's phone button dials
 * customer service.
 */
package com.cynemex.taxicommon.module.complain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.ISoftInput;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.ComplaintTagBean;
import com.cynemex.taxicommon.data.entity.ComplaintTag;
import com.cynemex.taxicommon.utils.ComplainUtils;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;

public class ComplainFrg extends BaseFrg implements ISoftInput {
    ComplainAdapter mAdapter;
    HeaderView mHeaderView;
    ComplaintTagBean bean;
    String orderId;
    View headerView, footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_complain, null);
        headerView = inflater.inflate(R.layout.lay_complain_header, null);
        footerView = inflater.inflate(R.layout.lay_complain_footer, null);
        // initUI must run before setData so the adapter exists. The cached list is shown at once
        // and later replaced when the network answer arrives.
        initUI();
        setData();
        requestComplainMsg();
        return mView;
    }

    @Override
    public int getSoftInputMethod() {
        // Resizing the window for the soft keyboard keeps the free-text row in the list reachable
        // while typing.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    private void initUI() {
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mHeaderView.setTitle(R.string.qx_complain);
        mHeaderView.initHeadView(this);
        mAdapter = new ComplainAdapter(mContext);
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        initRecyclerView(mAdapter);
        // Both footer buttons route to this fragment's onClick.
        footerView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        footerView.findViewById(R.id.btnPhone).setOnClickListener(this);
    }

    private void setData() {
        // The order id is sent with the submit request.
        orderId = getArguments().getString("PARAMS");
        // The list is stored separately per role, and TaxiConfig.isDriver() picks which one to
        // read.
        bean = ComplainUtils.getList(mContext, TaxiConfig.isDriver());
        setData(bean);
    }

    private void setData(ComplaintTagBean bean) {
        List<ComplaintTag> list = bean.getData();
        mAdapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                requestSubmitComplain();
                break;
            case R.id.btnPhone:
                PhoneUtils.skip(mContext, TaxiConfig.getCustomerServicePhone());
                break;
            default:
                break;
        }
    }

    private void requestComplainMsg() {
        String isDriver = TaxiConfig.getIsDriver();
        // Tagged "get_complaintag" so requestSuccess can tell this answer from a submit.
        requestDataWithoutLoading("get_complaintag", Urls.get_complaintmsg_url(), RM.POST, ComplaintTagBean.class, new
                RequestParams.Builder().putParam("isDriver", isDriver).build());
    }

    private void requestSubmitComplain() {
        String remark = mAdapter.getInputText();
        // Only the free text is checked for emoji; tag names come from the tag list itself.
        if (EmojiUtil.containsEmoji(remark)) {
            toast(R.string.qx_unsupport_emoji);
            return;
        }
        // Empty strings are turned into null so that "nothing given" has a single form for the
        // check below.
        remark = TextUtils.isEmpty(remark) ? null : remark;
        String content = mAdapter.getSeleted();
        content = TextUtils.isEmpty(content) ? null : content;
        // Submission is blocked with a prompt only when both the selected tags and the remark are
        // missing; either one alone is enough.
        if (content == null) {
            if (remark == null) {
                toast("请选择投诉原因");
                return;
            }
        }

        String isDriver = TaxiConfig.getIsDriver();
        requestData("submit_complaint", Urls.add_complaint_url(), RM.POST,
                RequestBean.class, new RequestParams.Builder()
                        .putParam("orderId", orderId)
                        .putParam("content", content)
                        .putParam("remark", remark)
                        .putParam("isDriver", isDriver)
                        .build(), true);
        // The keyboard is hidden after the request is sent, using the header view for its window.
        KeyboardUtil.HideKeyboard(mHeaderView);

    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("get_complaintag".equals(baseBean.getRequestTag())) {
            bean = (ComplaintTagBean) baseBean;
            // Saving the list under the role lets the next visit show it before the server
            // answers.
            ComplainUtils.saveList(mContext, bean, TaxiConfig.isDriver());
            setData(bean);
        } else if ("submit_complaint".equals(baseBean.getRequestTag())) {
            toast("投诉已提交");
            closeAty();
        }
    }
}
