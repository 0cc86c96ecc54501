/*
 * Order rating screen. onCreateView builds the header and holder, reads the order id ("CONFIG")
 * and an initial score ("PARAMS") from the arguments, then asks the server for comment tags. A tag
 * reply is cached through CommentUtils and handed to the holder, which shows the tags for the
 * current star bucket; star changes by the user refresh that bucket. Submitting sends the order
 * id, optional text, chosen tag ids, score and driver flag, and on success returns to
 * HomeActivity.
 */
package com.cynemex.passenger.module.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.utils.CommentUtils;
import com.cynemex.taxicommon.ISoftInput;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.CommentListBean;
import com.cynemex.taxicommon.view.HeaderView;

public class EvaluateFrg extends BaseFrg implements
        RatingBar.OnRatingBarChangeListener, ISoftInput {

    HeaderView mHeaderView;

    EvaluateFrgHolder mHolder;

    String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initUI creates mHolder, which setDisplay and the reply handler both use.
        mView = inflater.inflate(R.layout.frg_evaluate, null);
        initUI();
        setDisplay();
        requestCommentMsg();
        return mView;
    }

    private void initUI() {
        mHeaderView = (HeaderView) mView.findViewById(R.id.layHeader);
        mHeaderView.setTitle(R.string.str_order_evaluate);
        mHeaderView.initHeadView(this);

        mHolder = new EvaluateFrgHolder(mView, mContext);
        mHolder.ratingBar.setOnRatingBarChangeListener(this);
        mHolder.tvSumbitEvaluate.setOnClickListener(this);
    }

    private void setDisplay() {
        orderId = getArguments().getString("CONFIG");
        float score = getArguments().getFloat("PARAMS");
        mHolder.setDisplay(score);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user drags are handled. The setRating call below reports fromUser false, so the
        // clamp does not re-enter this branch.
        if (fromUser) {
            // A rating below one star is raised to one, so 0 or 0.5 becomes 1.0 and the one-star
            // tags show.
            if (rating < 1) {
                rating = 1;
                mHolder.ratingBar.setRating(rating);
            }
            mHolder.setTagList(rating);
            // Reveals the tag and text section the first time a rating is given on a screen opened
            // with no score.
            mHolder.setLayMoreDisplay();
        }

    }

    @Override
    public void onClick(View v) {
        if (ifPressed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSumbitEvaluate:
                requestSubmitComment();
                break;
        }

    }

    private void requestCommentMsg() {
        String isDriver = TaxiConfig.getIsDriver();
        requestDataWithoutLoading("get_commenttag", Urls.get_commentmsg_url(), RM.POST, CommentListBean.class,
                new RequestParams.Builder().putParam("isDriver", isDriver).build());
    }

    private void requestSubmitComment() {
        String comment = mHolder.edInputMore.getEditableText().toString().trim();
        //过滤表情
        if (EmojiUtil.containsEmoji(comment)) {
            toast(R.string.qx_unsupport_emoji);
        } else {
            // Empty text and an empty tag selection are sent as null rather than as "".
            comment = TextUtils.isEmpty(comment) ? null : comment;
            String commentId = mHolder.mAdapter.getSeleted();
            commentId = TextUtils.isEmpty(commentId) ? null : commentId;
            String isDriver = TaxiConfig.getIsDriver();
            // The float is sent as text, so 4.5 becomes "4.5".
            float score = mHolder.ratingBar.getRating();
            requestData("submit_comment", Urls.add_comment_url(), RM.POST, CommentListBean.class,
                    new RequestParams.Builder()
                    .putParam("orderId", orderId)
                    .putParam("comment", comment)
                    .putParam("commentId", commentId)
                    .putParam("score", String.valueOf(score))
                    .putParam("isDriver", isDriver)
                    .build(), true);
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // Replies are told apart by the tag string given to requestDataWithoutLoading or
        // requestData.
        if ("get_commenttag".equals(baseBean.getRequestTag())) {
            CommentListBean listBean = (CommentListBean) baseBean;
            CommentUtils.saveList(getContext(), listBean);
            mHolder.setTagList(listBean);
        } else if ("submit_comment".equals(baseBean.getRequestTag())) {
            toast("评价成功");
            closeAty();
            goActivity(HomeActivity.class);
        }

    }

    @Override
    public int getSoftInputMethod() {
        // Asks the window to resize when the soft keyboard opens, so the layout shrinks instead of
        // being covered.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }
}
