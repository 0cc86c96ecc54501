/*
 * Shows a feedback form that posts the typed text to the server, and a second button that passes
 * the configured customer service number to PhoneUtils.skip. onCreateView binds the views,
 * initView wires both buttons to onClick, and the server's reply comes back through requestSuccess
 * or requestFail. Success closes the hosting activity.
 */
package com.cynemex.taxicommon.module.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.view.HeaderView;

public class FeedbackFrg extends BaseFrg {


    HeaderView mHeaderView;
    EditText mEtFeedbackContent;
    TextView mBtnFeedback;
    TextView mBtnFeedbackCustomer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_feedback, container, false);
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mEtFeedbackContent = (EditText) mView.findViewById(R.id.et_feedback_content);
        mBtnFeedback = (TextView) mView.findViewById(R.id.btn_feedback);
        mBtnFeedbackCustomer = (TextView) mView.findViewById(R.id.btn_feedback_customer);
        initView();
        return mView;
    }

    private void initView() {
        mHeaderView.setTitle("反馈");
        mHeaderView.initHeadView(this);
        mBtnFeedback.setOnClickListener(this);
        mBtnFeedbackCustomer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, before the id checks for the two buttons.
        super.onClick(v);
        if (v.getId() == R.id.btn_feedback) {
            // The text is not trimmed, so input made only of spaces passes this check and is sent.
            if (TextUtils.isEmpty(mEtFeedbackContent.getText().toString())) {
                ToastUtil.getInstance().toast("请填写反馈内容");
            } else {
                // The request goes out under the tag "feed_back" and carries the text plus the
                // driver flag from TaxiConfig.
                requestData("feed_back", Urls.feed_back(), RM.POST, RequestBean.class,
                        new RequestParams.Builder()
                                .putParam("content", mEtFeedbackContent.getText().toString())
                                .putParam("isDriver", TaxiConfig.getIsDriver()).build(), false);
            }

        } else if (v.getId() == R.id.btn_feedback_customer) {
            PhoneUtils.skip(getContext(), TaxiConfig.getCustomerServicePhone());
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // The tag is not checked, so any successful request from this fragment closes the screen.
        super.requestSuccess(baseBean, config);
        ToastUtil.getInstance().toast("反馈提交成功，谢谢");
        // Finishing the activity takes the user away from the form once the feedback is accepted.
        getActivity().finish();

    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // The activity stays open and the typed text is kept, so the user can submit again.
        ToastUtil.getInstance().toast("提交失败，请重试");
    }
}
