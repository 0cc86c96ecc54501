/*
 * Shows one lost-and-found item fetched by its id and lets the viewer act on it. onCreateView
 * reads the id from the arguments built by getBundle and requests lost_info under the tag "TAG".
 * requestSuccess routes by tag: "TAG" fills mLostInfo and the views, and "Found" (from
 * lost_set_status) shows a toast and finishes the activity. For a passenger, the action button
 * calls the item's mobile number; otherwise it asks for confirmation and then marks the item
 * found. Tapping the image opens a zoomable PhotoView once the image has loaded, and tapping again
 * or outside animates it away.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.ScreenUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.LostInfoBean;
import com.cynemex.taxicommon.data.entity.LostInfo;
import com.cynemex.taxicommon.utils.ThumbUtil;
import com.cynemex.taxicommon.view.HeaderView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LostAndFoundInfoFrg extends BaseFrg implements PhotoViewAttacher.OnPhotoTapListener {


    private static final String K_LOST_ID = "K_LOST_ID";
    private HeaderView mHeaderView;
    private TextView mTxFoundTitle;
    private ImageView mImgFound;
    private TextView mBtnFoundTellDriver;
    private PhotoView mPhotoView;
    /**
     * Set true in the image request's onResourceReady; showPhotoView does nothing until then.
     */
    private boolean hasLoaded = false;
    private LostInfo mLostInfo;
    private TextView mTxFoundTime;
    private TextView mTxFoundDriver;
    private TextView mTxFoundInfo;
    private int lostId;

    public LostAndFoundInfoFrg() {
    }

    public static Bundle getBundle(int lostId) {
        Bundle bundle = new Bundle();
        // The int is boxed to an Integer, which getInt in onCreateView reads back.
        bundle.putSerializable(K_LOST_ID, lostId);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_lost_and_found_info, container, false);
        initView();
        // Falls back to 0 when no id was passed, and 0 is then sent as lostArticleId.
        lostId = getArguments().getInt(K_LOST_ID, 0);
        getLostInfo(lostId);
        initView();
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequestByUrl(Urls.lost_info());
        cancelRequestByUrl(Urls.lost_set_status());
    }

    private void getLostInfo(int lostId) {
        // The tag "TAG" is what requestSuccess uses to treat this reply as the item details.
        requestData("TAG", Urls.lost_info(), RM.POST, LostInfoBean.class, new RequestParams.Builder()
                .putParam("lostArticleId", lostId)
                .build(), false);
    }

    private void foundLost(int lostId) {
        // The tag "Found" sends the reply to the finish branch of requestSuccess.
        requestData("Found", Urls.lost_set_status(), RM.POST, LostInfoBean.class, new RequestParams.Builder()
                .putParam("lostArticleId", lostId)
                .build(), false);
    }


    private void initView() {
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mTxFoundTitle = ((TextView) mView.findViewById(R.id.tx_found_title));
        mImgFound = ((ImageView) mView.findViewById(R.id.img_found));
        mTxFoundTime = ((TextView) mView.findViewById(R.id.tx_found_time));
        mTxFoundDriver = ((TextView) mView.findViewById(R.id.tx_found_driver));
        mTxFoundInfo = ((TextView) mView.findViewById(R.id.tx_found_info));
        mBtnFoundTellDriver = ((TextView) mView.findViewById(R.id.btn_found_tell_driver));
        mPhotoView = (PhotoView) mView.findViewById(R.id.photo_view);
        mHeaderView.setTitle(R.string.str_lost_and_found);
        mHeaderView.initHeadView(this);
        ViewGroup.LayoutParams params = mImgFound.getLayoutParams();
        //强制使图片成正方形
        params.height = ScreenUtil.getScreenWitdh(getContext()) - ScreenUtil.dip2px(15, getContext()) * 2;
        mImgFound.setLayoutParams(params);
        // The label depends on isDriver, while onClick picks its action with isPassenger.
        if (TaxiConfig.isDriver()) {
            mBtnFoundTellDriver.setText("已找到失主");
        } else {
            mBtnFoundTellDriver.setText("联系司机");
        }
        mBtnFoundTellDriver.setOnClickListener(this);
        mImgFound.setOnClickListener(this);
        mPhotoView.setOnClickListener(this);
        mPhotoView.setOnPhotoTapListener(this);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("TAG".equals(baseBean.getRequestTag())) {
            // The cast relies on the base class delivering the LostInfoBean type that getLostInfo
            // asked for.
            LostInfoBean bean = (LostInfoBean) baseBean;
            mLostInfo = bean.getData();
            updateView();
        } else if ("Found".equals(baseBean.getRequestTag())) {
            ToastUtil.getInstance().toast("已经联系到失主");
            getActivity().finish();
        }
    }

    private void updateView() {
        mTxFoundTitle.setText(mLostInfo.getTitle());
        DrawableTypeRequest<String> thumbnailRequest = Glide.with(this).load(ThumbUtil.getThumbPicPath(mLostInfo.getPic()));
        Glide.with(this)
                .load(mLostInfo.getPic())
                .thumbnail(thumbnailRequest)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // Returning false leaves Glide's default handling of the target in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        hasLoaded = true;
                        return false;
                    }
                }).into(mImgFound);
        mTxFoundTime.setText(mLostInfo.getlostStr());
        mTxFoundInfo.setText(mLostInfo.getContent());
        mTxFoundDriver.setText(mLostInfo.getName());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_found_tell_driver) {
            // Taps before the details arrive do nothing, since there is no mobile number or id
            // yet.
            if (mLostInfo == null) {
                return;
            }
            if (TaxiConfig.isPassenger()) {
                PhoneUtils.skip(getContext(), mLostInfo.getMobile());
            } else {
                // On confirm, the item is marked found through lost_set_status; the dialog text
                // warns that it will then leave the lost-and-found center.
                AlertUtils.showDialog2(getContext(), "提示", "确认联系到失主后，失物信息将从失物中心撤下", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the id from the loaded details, not the lostId argument.
                        foundLost(mLostInfo.getId());
                        AlertUtils.dismissDailog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertUtils.dismissDailog();
                    }
                });
            }
        } else if (view.getId() == R.id.img_found) {
            showPhotoView();
        } else if (view.getId() == R.id.photo_view) {
            hidePhotoView();
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        hidePhotoView();
    }

    @Override
    public void onOutsidePhotoTap() {
        hidePhotoView();
    }

    private void showPhotoView() {
        if (hasLoaded) {
            // Starts at scale 0.2 so that the animation below grows the image to full size.
            mPhotoView.setScale(0.2f);
            Glide.with(this).load(mLostInfo.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mPhotoView);
            mPhotoView.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mPhotoView, "scale", 1).start();
        }
    }

    private void hidePhotoView() {
        // The view is hidden on both end and cancel, so an interrupted shrink still leaves it
        // gone.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPhotoView, "scale", 0.3f);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPhotoView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mPhotoView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }
}
