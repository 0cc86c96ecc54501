/*
 * Shows the logged-in passenger's avatar, nickname and masked phone from UserModel, and lets them
 * change the avatar, open the naming screen or log out. initView fills the view at creation and
 * again on the main thread whenever a UserModel.UserEvent of type 1 arrives. For that reason the
 * EventBus registration in onCreateView is paired with the unregister in onDestroyView. An avatar
 * change runs from the image picker callback through a multipart upload whose listener stores the
 * returned passenger. Logout is confirmed in a dialog, then sent as a request whose success and
 * failure handlers both clear the local session and close the activity.
 */
package com.cynemex.passenger.module.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.selectimage.SelectImageUtils;
import com.cynemex.base.widget.CircleImageView;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.PassengerBean;
import com.cynemex.taxicommon.data.entity.Passenger;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoFrg extends BaseFrg implements SelectImageUtils.SelectImageListener{

    HeaderView mHeaderView;
    TextView mTxMyInfoCall;
    TextView mTxMyinfoPhone;
    TextView mBtnLogout;
    CircleImageView mImgMyInfoHead;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lay_my_info, container, false);
        mImgMyInfoHead = (CircleImageView) rootView.findViewById(R.id.img_my_info_head);
        mTxMyInfoCall = (TextView) rootView.findViewById(R.id.tx_my_info_call);
        mTxMyinfoPhone = (TextView) rootView.findViewById(R.id.tx_myinfo_phone);
        mBtnLogout = (TextView) rootView.findViewById(R.id.btn_logout);
        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);
        rootView.findViewById(R.id.btn_logout).setOnClickListener(this);
        rootView.findViewById(R.id.setting_my_head).setOnClickListener(this);
        rootView.findViewById(R.id.setting_my_call).setOnClickListener(this);
        rootView.findViewById(R.id.setting_my_phone).setOnClickListener(this);

        // Registered here and unregistered in onDestroyView so onEvent only touches views while
        // they exist.
        EventBus.getDefault().register(this);
        mHeaderView.setTitle(R.string.str_my_info);
        mHeaderView.initHeadView(this);
        initView();
        return rootView;
    }

    private void initView() {

        Passenger passenger = UserModel.getInstance().getPassenger();
        if (passenger != null) {
            // The phone shown is the masked form from getMobileStar, not the raw number.
            mTxMyinfoPhone.setText(passenger.getMobileStar());
            mTxMyInfoCall.setText(passenger.getNickName());
            // Glide is asked to load only when a picture URL exists; otherwise the view keeps its
            // current image.
            if(!TextUtils.isEmpty(passenger.getUserPic())){
                Glide.with(this).load(passenger.getUserPic()).into(mImgMyInfoHead);
            }
        }else {
            // With no passenger the text fields are blanked and the default avatar is set as the
            // view's background.
            mImgMyInfoHead.setBackgroundResource(R.drawable.avatar_default);
            mTxMyInfoCall.setText("");
            mTxMyinfoPhone.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:

                // Logout starts only from the confirm button; both buttons close the dialog
                // through AlertUtils.
                AlertUtils.showDialog2(getContext(), "提示", "确定退出登录？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout();
                            AlertUtils.dismissDailog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                AlertUtils.dismissDailog();
                        }
                    }
                );

                break;
            case R.id.setting_my_head:
                // The picker reports back through success or error below, since this fragment is
                // passed as the listener.
                SelectImageUtils.selectedImageByGalleryFinal(getContext(), true, this);
                break;
            case R.id.setting_my_call:
                // Passing true keeps the header's left button visible on the naming screen, which
                // CommonAty hosts.
                Bundle bundle = CallSettingFrg.getBundle(true);
                CommonAty.callIntent(getContext(), CallSettingFrg.class, bundle);
                break;
            case R.id.setting_my_phone:
                ToastUtil.getInstance().toast("暂不支持修改手机号");
                break;
        }
    }

    private void logout() {
        // Sends no parameters; the "LOGOUT" tag routes the outcome to the matching case in
        // requestSuccess or requestFail.
        requestData("LOGOUT", Urls.getLogout(), RM.POST, RequestBean.class, new RequestParams.Builder().build(), true);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        switch (baseBean.getRequestTag()) {
            case "LOGOUT":
                // Clears the stored token and passenger before finishing the activity.
                SPUtil.getInstance().setToken("");
                UserModel.getInstance().setPassenger(null, null);
                ToastUtil.getInstance().toast("退出成功");
                getActivity().finish();
                break;
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        switch (baseBean.getRequestTag()) {
            // A failed request is handled exactly like success, so the user is logged out locally
            // and sees the same success toast whatever the server replied.
            case "LOGOUT":
                SPUtil.getInstance().setToken("");
                UserModel.getInstance().setPassenger(null, null);
                ToastUtil.getInstance().toast("退出成功");
                getActivity().finish();

                break;
        }
    }

    /**
     * Only type 1 triggers a refresh and other types are ignored; MAIN mode delivers on the UI
     * thread, so initView can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserModel.UserEvent event) {
        switch (event.getType()) {
            case 1:
                initView();
                break;
        }
    }


    @Override
    public void success(String imagepath) {
        LogUtil.d("bin-->", "MyInfoFrg#selectImagePath(): imagePath:" + imagepath);
        File file = new File(imagepath);
        // Wraps the picked path and its File as a single FormFile named "avatar"; isDriver is the
        // only extra form field sent with it.
        FormFile formfile = new FormFile(imagepath, file, "avatar", null,null);

        HttpRequester.OnRequestListener onRequestListener = new HttpRequester.OnRequestListener() {
            @Override
            public void onProgressing(int finishedLength, int transferLength) {
                LogUtil.d("MyCenterAty ---- " + "已上传:" + finishedLength + "/总量:" + transferLength);
            }

            @Override
            public void onFinish(String response) {
                LogUtil.d("response=" + response);
                // Each branch below ends in hideLoading, whether the response is empty, parses to
                // no bean, or parses with or without passenger data.
                if (TextUtils.isEmpty(response)) {
                    hideLoading();
                } else {
                    PassengerBean passengerBean = JSON.parseObject(response, PassengerBean.class);
                    if (passengerBean == null) {
                        hideLoading();
                    } else {
                        Passenger passenger = passengerBean.getData();
                        if (passenger == null) {
                            ToastUtil.getInstance().toast("解析的数据为空");
                        } else {
                            // The raw response is kept on the bean as beanJson before the bean and
                            // passenger are handed to UserModel.
                            passengerBean.beanJson = response;
                            UserModel.getInstance().setPassenger(passenger, passengerBean);
                            toast("头像设置成功");
                        }
                        hideLoading();
                    }
                }
            }
        };
        FormFile[] files = new FormFile[]{formfile};
        RequestParams params = new RequestParams.Builder()
                .putParam("isDriver", TaxiConfig.getIsDriver())
                .build();
        uploadFiles(Urls.set_avatar_url(), params, files, onRequestListener);
    }

    @Override
    public void error(String errmsg) {
        // Picker failures are only shown as a toast; no upload is attempted.
        ToastUtil.getInstance().toast(errmsg);
    }
}
