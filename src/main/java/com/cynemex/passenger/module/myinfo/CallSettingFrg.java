/*
 * Lets the passenger set the name and gender used to address them, then posts both to the
 * user-info endpoint. onCreateView binds the views and a watcher that enables the OK button only
 * while the name field has text, then initView fills the form from UserModel's current passenger.
 * Gender is held only as the selected state of the two labels. Pressing OK sends the form; on
 * success the returned passenger replaces the one in UserModel and the hosting activity closes.
 */
package com.cynemex.passenger.module.myinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.PassengerBean;
import com.cynemex.taxicommon.data.entity.Passenger;
import com.cynemex.taxicommon.view.HeaderView;

public class CallSettingFrg extends BaseFrg {

    private UserModel mUserModel = UserModel.getInstance();
    TextView mTxCallSettingMale;
    EditText mEtFirstName;
    TextView mTxCallSettingFemale;

    HeaderView mHeaderView;
    TextView mBtnOk;
    /**
     * Argument key for whether the header's left button is shown; initView falls back to true when
     * the key is absent.
     */
    private final static String SHOW_TOP_LEFT_BUTTON = "SHOW_TOP_LEFT_BUTTON";


    /**
     * Builds the arguments the hosting screen passes in; MyInfoFrg passes true, so the left button
     * stays visible there.
     */
    public static Bundle getBundle(boolean show_top_left_button) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_TOP_LEFT_BUTTON, show_top_left_button);
        return bundle;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lay_call_setting, container, false);

        mTxCallSettingMale = (TextView) rootView.findViewById(R.id.tx_call_setting_male);
        mEtFirstName = (EditText) rootView.findViewById(R.id.et_first_name);
        mTxCallSettingFemale = (TextView) rootView.findViewById(R.id.tx_call_setting_female);
        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);
        mBtnOk = (TextView) rootView.findViewById(R.id.btn_ok);
        rootView.findViewById(R.id.tx_call_setting_male).setOnClickListener(this);
        rootView.findViewById(R.id.tx_call_setting_female).setOnClickListener(this);
        rootView.findViewById(R.id.lay_call_setting_root).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);

        // Registered before initView so that filling the name there also runs the check and sets
        // the OK button to match the loaded name.
        mEtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextChanged1();
            }
        });
        initView();
        return rootView;
    }

    /**
     * Checks the raw, untrimmed text, so a name of only spaces enables OK; the click handler trims
     * it to "" and then shows the empty-name toast instead of sending.
     */
    void onTextChanged1() {
        if (TextUtils.isEmpty(mEtFirstName.getText().toString())) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    private void initView() {
        mHeaderView.initHeadView(this);
        mHeaderView.setTitle(R.string.str_call_setting);
        // Male is the default; the passenger branch below overrides it with the stored gender.
        selectMale(true);
        final boolean showTopLeftButton = getArguments().getBoolean(SHOW_TOP_LEFT_BUTTON, true);
        mHeaderView.setLeftVisible(showTopLeftButton);
        // With no stored passenger the field is cleared, which disables OK through the watcher,
        // and male stays selected.
        Passenger passenger = mUserModel.getPassenger();
        if (passenger != null) {
            selectMale(passenger.isMale());
            mEtFirstName.setText(passenger.getName());
        } else {
            mEtFirstName.setText(null);
            selectMale(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_call_setting_male:
                selectMale(true);
                break;
            case R.id.tx_call_setting_female:
                selectMale(false);
                break;
            case R.id.lay_call_setting_root:
                // only hides the keyboard below
                break;
            case R.id.btn_ok:
                if (TextUtils.isEmpty(getFirstName())) {
                    ToastUtil.getInstance().toast("姓氏不能为空");
                } else {
                    // The nickname is the trimmed name plus a suffix chosen by the male label's
                    // state, and the bare name is sent separately. Sex is "1" for male and "0" for
                    // female, so the name "Li" with female selected sends sex "0".
                    RequestParams params = new RequestParams.Builder()
                            .putParam("nickName", getFirstName() + (isSelectMale() ? "先生" : "女士"))
                            .putParam("sex", isSelectMale() ? "1" : "0")
                            .putParam("name", getFirstName())
                            .putParam("isDriver", TaxiConfig.getIsDriver())
                            .build();
                    // The "TAG" tag and the PassengerBean class tie the response to the branch in
                    // requestSuccess, which casts it back to PassengerBean.
                    requestData("TAG", Urls.set_userinfo_url(), RM.POST, PassengerBean.class, params, true);
                }
                break;
        }
        // Runs after every branch, including a rejected empty name, so any tap on these views
        // dismisses the keyboard.
        KeyboardUtil.HideKeyboard(v);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        switch (baseBean.getRequestTag()) {
            case "TAG":
                ToastUtil.getInstance().toast("设置成功");
                // Stores the passenger returned by the server, not the values typed, and then
                // closes the activity hosting this fragment.
                Passenger passenger = ((PassengerBean) baseBean).getData();
                UserModel.getInstance().setPassenger(passenger, ((PassengerBean) baseBean));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        // Shows the server's message as it is; the form keeps its values so the user can retry.
        super.requestFail(baseBean, config);
        LogUtil.e("bin-->", "CallSettingFrg#requestFail(): " + baseBean.getMessage());
        ToastUtil.getInstance().toast(baseBean.getMessage());
    }

    /**
     * Always leaves exactly one of the two labels selected, which is the state isSelectMale reads.
     */
    private void selectMale(boolean select) {
        mTxCallSettingMale.setSelected(select);
        mTxCallSettingFemale.setSelected(!select);
    }

    private String getFirstName() {
        return mEtFirstName.getText().toString().trim();
    }


    private boolean isSelectMale() {
        return mTxCallSettingMale.isSelected();
    }
}
