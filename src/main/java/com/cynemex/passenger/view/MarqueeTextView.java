/*
 * Vertical ticker built on ViewFlipper: initMarqueeTextView clears old children, adds one
 * single-line TextView per notice, and starts automatic flipping only when there are at least two.
 * Each view's click handler holds its own notice and reads the listener at click time, so the
 * listener may be set before or after init.
 */
package com.cynemex.passenger.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cynemex.passenger.http.bean.advertising.GetNewAdvertisementBean;

import java.util.List;

/**
 * 首页公告：每条公告一行标题，多条时向上滚动轮播，点击回调对应的公告
 */
public class MarqueeTextView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private MarqueeTextViewClickListener marqueeTextViewClickListener;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initMarqueeTextView(List<GetNewAdvertisementBean> list) {
        // Clearing first keeps repeated calls from stacking titles from earlier lists.
        releaseResources();
        // final lets the anonymous listener capture this notice, so each view keeps its own.
        for (final GetNewAdvertisementBean bean : list) {
            TextView textView = new TextView(getContext());
            textView.setText(bean.getTitle());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (marqueeTextViewClickListener != null) {
                        marqueeTextViewClickListener.onClick(view, bean);
                    }
                }
            });
            // LayoutParams resolves to FrameLayout's, which ViewFlipper inherits; MATCH_PARENT
            // makes each title fill the flipper, so only one shows at a time.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one notice no flipping starts, and an empty list leaves the view blank.
        if (list.size() > 1) {
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
            // Advances every 3000 ms and each slide takes 500 ms of that, so a title rests for
            // about 2.5 s.
            setFlipInterval(FLIP_INTERVAL);
            startFlipping();
        }
    }

    /**
     * 停止轮播并移除所有公告
     */
    public void releaseResources() {
        // Stops the timer before removing children so no flip is scheduled against an empty
        // flipper.
        stopFlipping();
        removeAllViews();
    }

    public void setMarqueeTextViewClickListener(MarqueeTextViewClickListener marqueeTextViewClickListener) {
        this.marqueeTextViewClickListener = marqueeTextViewClickListener;
    }

    private static Animation slide(float fromYDelta, float toYDelta) {
        // Offsets are fractions of the view's own height: the in animation goes from 1 to 0,
        // rising from one height below, and the out animation goes from 0 to -1, leaving upward.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public interface MarqueeTextViewClickListener {
        void onClick(View view, GetNewAdvertisementBean getNewAdvertisementBean);
    }
}
