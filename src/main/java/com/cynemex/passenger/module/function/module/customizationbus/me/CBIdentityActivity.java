/*
 * Shows the passenger's real name and ID number and submits them for review. initData fetches the
 * user info with the stored token, uses the audit status to decide whether the two fields and the
 * confirm button can be edited, and then fills in the saved values. Tapping confirm checks that
 * both fields are non-empty, sends them with the token, and on a response shows a toast and closes
 * the screen. The bound widgets below are shared by the fetch callback and the click handler.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.user.GetUserInfoBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerdetail.ComplateUserRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.user.GetUserInfoRequestBean;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 身份信息
 */

public class CBIdentityActivity extends BaseActivity {
    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.editText_id)
    EditText editTextId;
    @BindView(R.id.button_confirm)
    Button buttonConfirm;

    /**
     * Opens this screen with an explicit intent aimed at this class. No extras are passed, because
     * everything shown is fetched in initData.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CBIdentityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_cbidentity;
    }

    @Override
    public void initView() {
        setTitle("身份信息");
    }

    @Override
    public void initData() {
        // Fetches the current user with the token from SPUtil. The form's editable state comes
        // only from this response, so until it arrives the widgets keep their layout defaults.
        GetUserInfoRequestBean getUserInfoRequestBean = new GetUserInfoRequestBean();
        getUserInfoRequestBean.setToken(SPUtil.getInstance().getToken());
        RetrofitClient.getInstance().GetUserInfo(context, new HttpRequest<>(getUserInfoRequestBean), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> result) {
                GetUserInfoBean getUserInfoBean = result.getData();
                // The audit status picks the form's state. With 0 or 3, the name, ID and button
                // are enabled and the button is yellow with 确认 (confirm). With 1 (审核中, under
                // review) or 2 (已审核, reviewed), all three are disabled and the button turns gray,
                // so nothing can be resubmitted. Any other value matches no case and leaves the
                // widgets as they were.
                switch (getUserInfoBean.getIsAudit()) {
                    case 0:

                        editTextName.setEnabled(true);
                        editTextId.setEnabled(true);
                        buttonConfirm.setEnabled(true);

                        buttonConfirm.setBackgroundResource(com.cynemex.passenger.R.drawable.cb_bg_button_yellow);
                        buttonConfirm.setText("确认");
                        break;
                    case 1:
                        editTextName.setEnabled(false);
                        editTextId.setEnabled(false);
                        buttonConfirm.setEnabled(false);

                        buttonConfirm.setBackgroundResource(com.cynemex.passenger.R.drawable.cb_bg_button_gray);
                        buttonConfirm.setText("审核中");
                        break;
                    case 2:
                        editTextName.setEnabled(false);
                        editTextId.setEnabled(false);
                        buttonConfirm.setEnabled(false);

                        buttonConfirm.setBackgroundResource(com.cynemex.passenger.R.drawable.cb_bg_button_gray);
                        buttonConfirm.setText("已审核");
                        break;
                    case 3:
                        editTextName.setEnabled(true);
                        editTextId.setEnabled(true);
                        buttonConfirm.setEnabled(true);

                        buttonConfirm.setBackgroundResource(com.cynemex.passenger.R.drawable.cb_bg_button_yellow);
                        buttonConfirm.setText("确认");
                        break;
                }

                // This runs after the switch for every status, so a locked form still shows the
                // stored name and ID number.
                editTextName.setText(getUserInfoBean.getRealName());
                editTextId.setText(getUserInfoBean.getIdentityNo());
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> result, Throwable t) {
            }
        });
    }

    /**
     * Only the confirm button is bound here. While the button is disabled (status 1 or 2), this
     * handler never fires.
     */
    @OnClick(R.id.button_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_confirm:

                // The name is checked before the ID number, so with both empty only the name
                // prompt shows. Whitespace-only text counts as filled, because TextUtils.isEmpty
                // tests only for null or zero length.
                if (TextUtils.isEmpty(editTextName.getText().toString())) {
                    Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(editTextId.getText().toString())) {
                    Toast.makeText(context, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request carries the token and the two texts exactly as typed, with no
                // trimming and no format check on the ID number.
                ComplateUserRequestBean complateUserRequestBean = new ComplateUserRequestBean();
                complateUserRequestBean.setToken(SPUtil.getInstance().getToken());
                complateUserRequestBean.setRealName(editTextName.getText().toString());
                complateUserRequestBean.setIdentityNo(editTextId.getText().toString());
                RetrofitClient.getInstance().ComplateUser(context, new HttpRequest<>(complateUserRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> result) {
                        // Any result that reaches onResponse is treated as success: a 提交成功 toast
                        // is shown, then finish() closes the screen.
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        CBIdentityActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> result, Throwable t) {

                    }
                });

                break;
        }
    }
}
