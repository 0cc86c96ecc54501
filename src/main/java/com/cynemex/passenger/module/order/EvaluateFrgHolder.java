/*
 * Holds the rating screen's views and picks which comment tags to show. setDisplay loads the
 * cached tags and either shows a prompt (no score yet) or sets the stars and tags. setTagList maps
 * the star count to one of five tag lists in the CommentListBean and pushes it to
 * EvaluateItemAdapter. scoreType remembers the last bucket, so the tags, and the adapter's
 * selections, are only reset when the bucket changes or a refresh is forced. The note box is
 * capped at 30 characters, with a live remaining count.
 */
package com.cynemex.passenger.module.order;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.MyFrgHolder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.utils.CommentUtils;
import com.cynemex.taxicommon.data.bean.CommentListBean;
import com.cynemex.taxicommon.data.entity.CommentTag;

import java.util.List;

public class EvaluateFrgHolder extends MyFrgHolder implements TextWatcher {

    View tvEvaluateNotice;
    RatingBar ratingBar;

    View layEvaluateMore;
    RecyclerView rvTag;
    EditText edInputMore;
    TextView tvCount;
    View tvSumbitEvaluate;

    Context mContext;

    EvaluateItemAdapter mAdapter;

    CommentListBean listBean;

    /**
     * 上次处理时候的评价类型
     */
    int scoreType;

    private static final int maxSize = 30;

    public EvaluateFrgHolder(View view, Context context) {
        super(view);
        this.tvEvaluateNotice = view.findViewById(R.id.tvEvaluateNotice);
        this.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        this.layEvaluateMore = view.findViewById(R.id.layEvaluateMore);
        this.rvTag = (RecyclerView) view.findViewById(R.id.rvTag);
        this.edInputMore = (EditText) view.findViewById(R.id.edInputMore);
        this.tvCount = (TextView) view.findViewById(R.id.tvCount);
        this.tvSumbitEvaluate = view.findViewById(R.id.tvSumbitEvaluate);

        this.mContext = context;

        tvCount.setText(String.valueOf(maxSize));
        // The LengthFilter stops input beyond 30 characters, so the count shown by
        // afterTextChanged stays between 30 and 0.
        edInputMore.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
        edInputMore.addTextChangedListener(this);

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rvTag.setLayoutManager(manager);
        mAdapter = new EvaluateItemAdapter(context);
        rvTag.setAdapter(mAdapter);

        addClickableView(tvSumbitEvaluate);
    }


    public void setDisplay(float score) {
        // Uses tags cached by an earlier reply; if nothing is cached, setTagList clears the tag
        // list until the server reply arrives.
        listBean = CommentUtils.getList(mContext);

        if (score <= 0) {
            visible(tvEvaluateNotice);
            gone(layEvaluateMore);
        } else {
            gone(tvEvaluateNotice);
            visible(layEvaluateMore);

            ratingBar.setRating(score);
            setTagList(score, listBean, true);
        }
    }

    private void setTagList(float score, CommentListBean bean, boolean needRefresh) {
        // With no tags or no score, the bucket is reset so that the next valid score always
        // reloads.
        if (bean == null || score <= 0) {
            scoreType = 0;
            mAdapter.setData(null);
            return;
        }
        // Buckets round down: 4.5 stars uses the four-star list, 5.0 the five-star list, and
        // anything below 2 the one-star list.
        if (score >= 5) {
            // Without a forced refresh, moving from 4.0 to 4.5 keeps the list and the user's
            // selected tags; moving to 5.0 replaces both.
            if (needRefresh || scoreType != 5) {
                scoreType = 5;
                List<CommentTag> list = bean.getData().getFive();
                mAdapter.setData(list);
            }
        } else if (score >= 4) {
            if (needRefresh || scoreType != 4) {
                scoreType = 4;
                List<CommentTag> list = bean.getData().getFour();
                mAdapter.setData(list);
            }
        } else if (score >= 3) {
            if (needRefresh || scoreType != 3) {
                scoreType = 3;
                List<CommentTag> list = bean.getData().getThree();
                mAdapter.setData(list);
            }
        } else if (score >= 2) {
            if (needRefresh || scoreType != 2) {
                scoreType = 2;
                List<CommentTag> list = bean.getData().getTwo();
                mAdapter.setData(list);
            }
        } else {
            if (needRefresh || scoreType != 1) {
                scoreType = 1;
                List<CommentTag> list = bean.getData().getOne();
                mAdapter.setData(list);
            }
        }
    }

    public void setTagList(CommentListBean bean) {
        listBean = bean;
        // A fresh server list is always applied, even when the bucket is unchanged.
        setTagList(ratingBar.getRating(), bean, true);
    }

    public void setTagList(float score) {
        // The bucket comes from the bar's current rating, not from the score argument.
        setTagList(ratingBar.getRating(), listBean, false);
    }

    public void setLayMoreDisplay() {
        // Only acts while the section is hidden, which happens on a screen opened without a score.
        if (layEvaluateMore.getVisibility() != View.VISIBLE) {
            gone(tvEvaluateNotice);
            visible(layEvaluateMore);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        int remain = maxSize - length;
        tvCount.setText(String.valueOf(remain));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
