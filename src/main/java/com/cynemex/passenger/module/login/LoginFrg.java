/*
 * Phone-number login screen: the user enters a mobile number, requests a verification code,
 * accepts the agreement and signs in. The code request is signed with a timestamp nonce, and when
 * it succeeds a 60-second countdown starts on the code button. The login request bundles device,
 * network and app data, plus location when it is known. On success it stores the user id, token
 * and phone, may open the call-setting screen, starts ActionAfterLogin and closes the activity.
 * Both text watchers and the agreement checkbox feed into checkButtonEnable, which controls the
 * login button.
 */
package com.cynemex.passenger.module.login;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.utils.VersionUtil;
import com.cynemex.base.widget.MyCheckBox;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.myinfo.CallSettingFrg;
import com.cynemex.passenger.utils.TelephonyUtils;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.PassengerBean;
import com.cynemex.taxicommon.data.entity.Passenger;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.utils.IdentifyUtils;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

public class LoginFrg extends BaseFrg implements MyCheckBox.MyCheckBoxCheckedChangedListener {

    private View mView;
    EditText etLoginPhone;
    EditText etLoginVerify;
    TextView txLoginVerifyBtn;
    TextView btnLogin;
    MyCheckBox cbLoginAgree;

    // 返回按钮
    HeaderView mHeaderView;
    /**
     * Tapping tvItem opens the usage agreement page.
     */
    TextView tvItem;
    // 倒计时
    private int timeC = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lay_login, container, false);
        etLoginPhone = (EditText) mView.findViewById(R.id.et_login_phone);
        etLoginVerify = (EditText) mView.findViewById(R.id.et_login_verify);
        txLoginVerifyBtn = (TextView) mView.findViewById(R.id.tx_login_verify_btn);
        btnLogin = (TextView) mView.findViewById(R.id.btn_login);
        cbLoginAgree = (MyCheckBox) mView.findViewById(R.id.cb_login_agree);
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        tvItem = (TextView) mView.findViewById(R.id.tvItem);

        // The fragment itself handles all four clicks in onClick.
        mView.findViewById(R.id.tx_login_verify_btn).setOnClickListener(this);
        mView.findViewById(R.id.btn_login).setOnClickListener(this);
        mView.findViewById(R.id.lay_login_root).setOnClickListener(this);
        mView.findViewById(R.id.tvItem).setOnClickListener(this);

        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPhoneTextChanged();
            }
        });

        etLoginVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onVerifyTextChanged();
            }
        });

        mHeaderView.setTitle(R.string.app_name);
        mHeaderView.initHeadView(this);

        cbLoginAgree.setCheckedChangedListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when ifPressed() returns false. The keyboard is hidden after every
        // handled click, which is why the root-layout branch has no body.
        if (!ifPressed()) {
            int id = v.getId();
            if (id == R.id.tx_login_verify_btn) {
                reqIdentifyCode();
            } else if (id == R.id.btn_login) {
                reqLogin();
            } else if (id == R.id.lay_login_root) {
                // 点击空白处仅收起键盘
            } else if (id == R.id.tvItem) {
                WebAty.actionStart(mContext, Urls.getPassAgreementUrl(), "使用协议");
            }
            KeyboardUtil.HideKeyboard(v);
        }
    }

    /**
     * 请求获取验证码
     */
    private void reqIdentifyCode() {
        String phone = getPhone();
        // The number is checked before any request is made, so an invalid number only shows a
        // toast.
        if (!PhoneUtils.isMobileNO(phone)) {
            ToastUtil.getInstance().toast("手机号码不正确");
            return;
        }
        // The nonce is the current time in milliseconds as text. The sign is derived from the
        // phone and this nonce, so all three values are sent together.
        String noncestr=System.currentTimeMillis()+"";
        String sign=IdentifyUtils.getClientSign(phone,noncestr);
        RequestParams params = new RequestParams.Builder()
                .putParam("mobile", phone)
                .putParam("noncestr", noncestr)
                .putParam("sign", sign)
                .build();
        // Sent as GET and tagged IDENTIFY, so requestSuccess can start the countdown.
        requestData(Tag.IDENTIFY, Urls.getIdentify(), RM.GET, RequestBean.class, params, true);
    }

    /**
     * 请求登录
     */
    private void reqLogin() {
        String phone = getPhone();
        String verify = getVerify();
        if (!PhoneUtils.isMobileNO(phone)) {
            showPhoneError();
            return;
        }
        // Codes shorter than four characters are rejected locally; for example, "123" fails this
        // check while "1234" passes.
        if (TextUtils.isEmpty(verify) || verify.length() < 4) {
            showVerifyError();
            return;
        }

        // Called with null, this may return no location; lat and lng are then left out of the
        // request.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        String registrationId= TypeUtil.getValue(JPushInterface.getRegistrationID(mContext));
        LogUtil.e("registrationId = "+registrationId);
        RequestParams params = new RequestParams.Builder()
                .putParam("mobile", getPhone())// 手机
                .putParam("identifyCode", getVerify())// 验证码
                .putParam("registrationId", registrationId)// 推送Id
                .putParam("os", "1")// Android
                .putParam("devToken", getDiviceId())// 手机设备Id
                .putParam("osVersion", VersionUtil.getOsVersion())// 操作系统版本
                .putParam("appVer", VersionUtil.getVersionName(getContext()))// 应用版本号
                .putParam("ip", TelephonyUtils.getIPAddress(getContext()))// IP地址
                .putParam("mac", TelephonyUtils.getMacAddress())// MAC地址
                .putParam("imsi", TelephonyUtils.getIMSI(getContext()))// IMSI
                .putParam("imei", TelephonyUtils.getIMEI(getContext()))// IMEI
                .putParam("cityName", LocationUtils.getInstance().getCityName())// 城市名称
                .build();
        if (latLng != null) {
            params.putParam("lng", latLng.longitude);
            params.putParam("lat", latLng.latitude);
        }
        // Sent as POST and tagged LOGIN; the PassengerBean response is handled in requestSuccess.
        requestData(Tag.LOGIN, Urls.getLogin(), RM.POST, PassengerBean.class, params, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both URLs are cancelled because either request can still be pending when the view is
        // torn down.
        cancelRequestByUrl(Urls.getLogin());
        cancelRequestByUrl(Urls.getIdentify());
    }

    private void showPhoneError() {
        ToastUtil.getInstance().toast("手机号不正确");
    }

    private void showVerifyError() {
        ToastUtil.getInstance().toast("验证码不正确");
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        switch (baseBean.getRequestTag()) {
            case Tag.LOGIN:
                PassengerBean bean = (PassengerBean) baseBean;
                Passenger passenger = bean.getData();

                // The id, token and phone are stored before the user model is updated and the
                // screen closes.
                SPUtil.getInstance().setUserId(passenger.getId());
                SPUtil.getInstance().setToken(passenger.getUserToken());
                SPUtil.getInstance().setLoginPhone(getPhone());
                UserModel.getInstance().setPassenger(bean.getData(), bean);
                ToastUtil.getInstance().toast("登录成功");
                // A passenger with no name is sent to CallSettingFrg, opened with
                // getBundle(false), before this activity finishes.
                if (TextUtils.isEmpty(passenger.getName())) {
                    Bundle build = CallSettingFrg.getBundle(false);
                    CommonAty.callIntent(getContext(), CallSettingFrg.class, build);

                }
                // The address sync gets the application context, which stays valid after this
                // activity finishes on the next line.
                ActionAfterLogin actionAfterLogin=new ActionAfterLogin();
                actionAfterLogin.run(getContext().getApplicationContext());
                getActivity().finish();
                break;
            case Tag.IDENTIFY:
                // A successful code request starts the countdown; this case falls through into
                // default, which only breaks.
                startColdTime();
            default:
                break;
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // Error code 2001 shows the invalid-user dialog and 2004 shows the blocked-account dialog.
        // Each offers a call to customer service or a plain dismiss, and other codes show nothing
        // here beyond what super.requestFail does.
        if (baseBean.getErrCode().intValue()==2001){
            AlertUtils.showDialog2(getContext(), "登录失败",
                    "无效用户", "联系客服", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials the configured customer service number, then closes the
                            // dialog.
                            PhoneUtils.callPhones(getContext(), TaxiConfig.getCustomerServicePhone());
                            AlertUtils.dismissDailog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtils.dismissDailog();
                        }
                    });
        }else if (baseBean.getErrCode().intValue()==2004){
            AlertUtils.showDialog2(getContext(), "登录失败",
                    "您的账号已被封，如有疑问请联系客服", "联系客服", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.callPhones(getContext(), TaxiConfig.getCustomerServicePhone());
                            AlertUtils.dismissDailog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtils.dismissDailog();
                        }
                    });
        }
    }

    public void onPhoneTextChanged() {
        // Each edit clears the field's error marker and then rechecks whether login can be
        // enabled.
        etLoginPhone.setError(null);
        checkButtonEnable();
    }

    public void onVerifyTextChanged() {
        etLoginVerify.setError(null);
        checkButtonEnable();
    }

    private void setColdTime(int time) {
        if (txLoginVerifyBtn != null) {
            // The button is enabled only when the countdown is over; for example, time 60 shows
            // "60s" and is disabled, while time 0 shows the resend text and is enabled.
            txLoginVerifyBtn.setEnabled(time <= 0);
            if (time > 0) {
                txLoginVerifyBtn.setText(time + "s");
            } else {
                txLoginVerifyBtn.setText(R.string.str_login_resend);
            }
        }
    }

    private String getPhone() {
        // Trimmed, so leading or trailing spaces alone count as empty input.
        return etLoginPhone.getText().toString().trim();
    }

    private String getVerify() {
        return etLoginVerify.getText().toString().trim();
    }

    @Override
    public void onCheckBoxChanged(boolean isCheck) {
        checkButtonEnable();
    }

    public void checkButtonEnable() {
        // All three must hold: a non-empty phone, a non-empty code and a selected agreement
        // checkbox. Otherwise the button is disabled.
        if (!TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getVerify()) && cbLoginAgree.isSelected()) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    private String getDiviceId() {
        // Any exception, such as one from a missing phone-state permission, leaves this empty
        // default as the device id.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {

        }
        return deviceId;
    }

    private void startColdTime() {
        // Resets the countdown to 60 seconds and shows the first value at once.
        timeC = 60;
        coldTimeing();
    }

    private void coldTimeing() {
        // Shows the current value and, while it is above 0, posts itself one second later with the
        // count decremented. Starting from 60, that gives 61 updates from 60 down to 0, about one
        // minute. It stops early if the button is null.
        if (txLoginVerifyBtn != null) {
            setColdTime(timeC);
            if (timeC > 0) {
                txLoginVerifyBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeC--;
                        coldTimeing();
                    }
                }, 1000);
            }
        }
    }

    //region 常量
    private interface Tag {
        /**
         * These tags are attached to requests, and requestSuccess switches on them to tell the
         * login reply from the code reply.
         */
        String LOGIN = "LOGIN";
        String IDENTIFY = "IDENTIFY";
    }
    //endregion
}
