/*
 * Draws the map-centre overlay: a pin, a car-count label, an address panel you can tap, and a wave
 * animation that replaces the panel while it plays. Hosts switch between the wave and the panel
 * with startAnim and stopAnim. They change the pin image and panel visibility with showCallCar and
 * showConfirm, and mark an area as not open with setIsNotOpen. Tapping the panel shows a toast
 * when the area is not open, or otherwise posts a CENTER_START_CAR UIEvent. The car count is
 * pulled from HomeActivity when the view is created and later pushed in through setCarNum.
 */
package com.cynemex.passenger.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.widget.wave.WaveLayout;
import com.cynemex.passenger.R;
import com.cynemex.passenger.utils.MyTextUtils;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.data.entity.AddressType;

import org.greenrobot.eventbus.EventBus;

public class OverlayFrg extends BaseFrg {
    ImageView mImgPin;
    TextView mTvNum, mTvAddr;
    LinearLayout mLayAddr;
    Animation mAnim;
    View mCenterView;

    /**
     * 显示滴滴水滴扩散效果
     */
    WaveLayout imgWave; //中心的圆点
    LinearLayout mLay;

    /**
     * 开启水波效果
     */
    public void startAnim() {
        // INVISIBLE keeps the panel's space, so the layout does not shift while the wave plays;
        // isWaving tracks which state is showing.
        mLay.setVisibility(View.INVISIBLE);
        imgWave.setVisibility(View.VISIBLE);
        imgWave.start();
        isWaving = true;
    }

    //关闭水波效果
    public void stopAnim() {
        mLay.setVisibility(View.VISIBLE);
        imgWave.setVisibility(View.INVISIBLE);
        imgWave.stop();
        isWaving = false;
    }

    public boolean isWaving() {
        return isWaving;
    }

    public static OverlayFrg newInstance() {
        return new OverlayFrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_overlay, null);
        mAnim = AnimationUtils.loadAnimation(mContext, R.anim.jump);
        mCenterView = mView.findViewById(R.id.centerView);
        mImgPin = (ImageView) mView.findViewById(R.id.imgPin);
        mTvNum = (TextView) mView.findViewById(R.id.tvNum);
        mTvAddr = (TextView) mView.findViewById(R.id.tvAddr);
        mLayAddr = (LinearLayout) mView.findViewById(R.id.layAddr);
        mLay = (LinearLayout) mView.findViewById(R.id.lay);

        imgWave = (WaveLayout) mView.findViewById(R.id.imgWave);

        // isNotOpen is read at click time, so the latest setIsNotOpen value decides between the
        // toast and the event.
        mLayAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotOpen) {
                    ToastUtil.getInstance().toast("该区域暂未开通，请重新选择出发地");
                } else {
                    EventBus.getDefault().post(new UIEvent(UIEvent.CENTER_START_CAR, AddressType.EndAddr, true));
                }

            }

        });
        refreshCarNum();
        return mView;
    }

    private boolean isWaving; //是否正在水波动画播放


    private void refreshCarNum() {
        int num = 0;
        // The count stays 0 when the host is not HomeActivity, and HomeActivity itself returns 0
        // until its HomeFragment is attached.
        if (mContext instanceof HomeActivity) {
            num = ((HomeActivity) mContext).getCarNum();
        }

        MyTextUtils.setCarNum(mTvNum, num);
    }

    public void setCarNum(int num) {
        // Calls made before the view exists are dropped rather than stored.
        if (mTvNum != null) {
            MyTextUtils.setCarNum(mTvNum, num);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private boolean isNotOpen;

    public boolean isShown() {
        // Returns false before the view is created; isShown is also false when any ancestor is not
        // visible.
        return mLayAddr == null ? false : mLayAddr.isShown();
    }

    public void showCallCar() {
        mLayAddr.setVisibility(View.VISIBLE);
        mImgPin.setImageResource(R.drawable.map_pin_bottom);
    }

    public void showConfirm() {
        mLayAddr.setVisibility(View.GONE);
        mImgPin.setImageResource(R.drawable.map_location_a);
    }

    public void setIsNotOpen(boolean isNotOpen) {
        // Precondition: the view must be created first, because mTvAddr is only assigned in
        // onCreateView.
        this.isNotOpen = isNotOpen;
        mTvAddr.setText(isNotOpen ? "该区域暂未开通" : "立即呼叫");
    }
}
