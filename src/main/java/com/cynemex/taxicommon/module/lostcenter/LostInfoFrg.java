/*
 * Shows one lost-item post whose id arrives in the fragment arguments. onCreateView posts a
 * lost_info request tagged "TAG", and its success stores mLostInfo and fills the views through
 * updateView. The bottom button dials the owner's mobile for drivers. For other users it confirms
 * and then posts lost_set_status tagged "Found", whose success shows a toast and closes the
 * activity. After the picture has loaded, tapping it opens a full-screen PhotoView with a scale
 * animation, and tapping again hides it. Both request URLs are cancelled in onDestroy.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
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

public class LostInfoFrg extends BaseFrg implements PhotoViewAttacher.OnPhotoTapListener {


    private HeaderView mHeaderView;
    private TextView mTxMyLostTitle;
    private TextView mTxMyLostBonus;
    private TextView mTxMyLostTime;
    private TextView mTxMyLostName;
    private TextView mTxMyLostInfo;
    private ImageView mImgMyLost;
    private TextView mBtnMyLostFound;
    /**
     * 失物id
     */
    private int lostId;
    /**
     * 是否有图
     */
    private boolean hasImage;
    /**
     * 失物信息
     */
    private LostInfo mLostInfo;
    /**
     * 图片加载完成
     */
    private boolean hasLoaded = false;
    private PhotoView mPhotoView;

    private static final String K_LOST_ID = "K_LOST_ID";

    /**
     * Stores the id as a serializable value under K_LOST_ID; onCreateView reads it back with
     * getInt.
     */
    public static Bundle getBundle(int id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(K_LOST_ID, id);
        return bundle;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_my_lost_info,container,false);
        initView();
        // A missing argument gives 0, and the detail request is still sent with that id.
        lostId = getArguments().getInt(K_LOST_ID, 0);
        getLostInfo(lostId);
        return mView;
    }

    /**
     * Cancels any pending detail or status request by URL, so neither response is delivered after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequestByUrl(Urls.lost_info());
        cancelRequestByUrl(Urls.lost_set_status());
    }

    private void initView() {
        mHeaderView = ((HeaderView) mView.findViewById(R.id.headerView));
        mTxMyLostTitle = ((TextView) mView.findViewById(R.id.tx_my_lost_title));
        mTxMyLostBonus = ((TextView) mView.findViewById(R.id.tx_my_lost_bonus));
        mTxMyLostTime = ((TextView) mView.findViewById(R.id.tx_my_lost_time));
        mTxMyLostName = ((TextView) mView.findViewById(R.id.tx_my_lost_name));
        mTxMyLostInfo = ((TextView) mView.findViewById(R.id.tx_my_lost_info));
        mImgMyLost = ((ImageView) mView.findViewById(R.id.img_my_lost));
        mBtnMyLostFound = ((TextView) mView.findViewById(R.id.btn_my_lost_found));
        mPhotoView = ((PhotoView) mView.findViewById(R.id.photo_view));

        mHeaderView.setTitle(R.string.str_lost_info);

        mHeaderView.initHeadView(this);

        // Makes the picture square. Its height equals the screen width less 15dp on each side; on
        // a 1080px-wide screen at density 3 that is 1080 − 2 × 45 = 990px.
        ViewGroup.LayoutParams params = mImgMyLost.getLayoutParams();
        int dip = 15;
        int w = ScreenUtil.getScreenWitdh(getContext()) - ScreenUtil.dip2px(dip, getContext())*2;
        params.height = w;
        mImgMyLost.setLayoutParams(params);


        if (TaxiConfig.isDriver()) {
            mBtnMyLostFound.setText("联系失主");
        } else {
            mBtnMyLostFound.setText("我已找到失物");
        }

        mBtnMyLostFound.setOnClickListener(this);
        // The photo view, the picture and the bottom button all route to onClick, which tells them
        // apart by view id.
        mPhotoView.setOnClickListener(this);
        mPhotoView.setOnPhotoTapListener(this);
        mImgMyLost.setOnClickListener(this);
    }




    /**
     * Needs mLostInfo to be set, so it is called only from the detail response. The bonus line
     * appears only when gold is above 0. Without a picture, the image view's height is set to 0 so
     * it takes no space.
     */
    private void updateView() {
        mTxMyLostTitle.setText(mLostInfo.getTitle());
        if (mLostInfo.getGold() > 0) {
            mTxMyLostBonus.setText("感谢金 " + mLostInfo.getGoldStr());
            mTxMyLostBonus.setVisibility(View.VISIBLE);
        } else {
            mTxMyLostBonus.setVisibility(View.GONE);
        }
        mTxMyLostTime.setText(mLostInfo.getlostStr());
        mTxMyLostName.setText(mLostInfo.getName());
        mTxMyLostInfo.setText(mLostInfo.getContent());
        hasImage = !TextUtils.isEmpty(mLostInfo.getPic());
        if (hasImage) {
            // A smaller thumbnail URL is loaded as a placeholder while the full image downloads;
            // the SOURCE disk cache strategy keeps the original file for reuse by showPhotoView.
            DrawableTypeRequest<String> thumbnailRequest = Glide.with(this).load(ThumbUtil.getThumbPicPath(mLostInfo.getPic()));
            Glide.with(this).load(mLostInfo.getPic())
                    .thumbnail(thumbnailRequest)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            hasLoaded = true;
                            return false;
                        }
                    }).into(mImgMyLost);
        } else {
            ViewGroup.LayoutParams params = mImgMyLost.getLayoutParams();
            params.height = 0;
            mImgMyLost.setLayoutParams(params);
        }
    }

    /**
     * The "TAG" request tag is what requestSuccess matches to treat the response as the detail
     * data.
     */
    private void getLostInfo(int lostId) {
        requestData("TAG", Urls.lost_info(), RM.POST,
                LostInfoBean.class, new RequestParams.Builder()
                        .putParam("lostArticleId", lostId)
                        .build(), false);
    }

    /**
     * Tagged "Found"; its success closes the screen instead of redrawing it.
     */
    private void foundLost(int lostId) {
        requestData("Found", Urls.lost_set_status(), RM.POST,
                LostInfoBean.class, new RequestParams.Builder()
                        .putParam("lostArticleId", lostId)
                        .build(), false);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("TAG".equals(baseBean.getRequestTag())) {
            LostInfoBean bean = ((LostInfoBean)baseBean);
            mLostInfo  = bean.getData();
            updateView();
        } else  if ("Found".equals(baseBean.getRequestTag())) {
            ToastUtil.getInstance().toast("已经找到失物");
            getActivity().finish();
        }

    }

    /**
     * The bottom button does nothing until the detail response has set mLostInfo. The three id
     * checks are independent, so exactly one branch runs for a given view.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_my_lost_found && mLostInfo != null){
            if (TaxiConfig.isDriver()) {
                // 联系失主
                PhoneUtils.skip(getContext(), mLostInfo.getMobile());
            } else {
                // 我已找到失物
                AlertUtils.showDialog2(getContext(), "提示","确认失物已找到后，失物信息将从失物中心撤下", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status request is sent before the dialog closes; the result arrives
                        // later in requestSuccess.
                        foundLost(mLostInfo.getId());
                        AlertUtils.dismissDailog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertUtils.dismissDailog();
                    }
                });

            }
        }
        if(view.getId()==R.id.img_my_lost){
            showPhotoView();
        }

        if(view.getId()==R.id.photo_view){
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

    /**
     * Does nothing until the Glide listener has set hasLoaded. The photo view starts at scale 0.2,
     * and ObjectAnimator drives its "scale" property up to 1.0 through setScale.
     */
    private void showPhotoView() {
        if(hasLoaded){
            mPhotoView.setScale(0.2f);
            Glide.with(this).load(mLostInfo.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mPhotoView);
            mPhotoView.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mPhotoView,"scale",1.0f).start();
        }
    }

    /**
     * Shrinks the photo view to scale 0.3 and hides it on end or cancel, so an interrupted
     * animation still leaves the view gone.
     */
    private void hidePhotoView() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mPhotoView,"scale",0.3f);
        anim.addListener(new Animator.AnimatorListener() {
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
        anim.start();
    }
}
