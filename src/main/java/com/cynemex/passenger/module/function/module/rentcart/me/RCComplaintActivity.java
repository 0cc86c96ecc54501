/*
 * Sends a user's complaint text to the server through SaveSuggestion, together with the token held
 * in SPUtil. The upload button is the only trigger. An empty box shows a prompt and sends nothing,
 * while a request that reaches onResponse shows a success toast and closes the screen.
 */
package com.cynemex.passenger.module.function.module.rentcart.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.suggestion.SaveSuggestionRequestBean;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCComplaintActivity extends BaseActivity {

    @BindView(R.id.editText_content)
    EditText editTextContent;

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
        return com.cynemex.passenger.R.layout.activity_rccomplaint;
    }

    @Override
    public void initView() {
        setTitle("用户投诉");
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.button_upload)
    public void onViewClicked(View view) {
        if (view.getId() == com.cynemex.passenger.R.id.button_upload) {
            // The text is read twice, once for this check and once for the request. Only a fully
            // empty box is refused, so whitespace alone passes the check.
            if (!TextUtils.isEmpty(editTextContent.getText().toString())) {
                SaveSuggestionRequestBean saveSuggestionRequestBean = new SaveSuggestionRequestBean();
                saveSuggestionRequestBean.setToken(SPUtil.getInstance().getToken());
                saveSuggestionRequestBean.setContent(editTextContent.getText().toString());
                RetrofitClient.getInstance().SaveSuggestion(context, new HttpRequest<>(saveSuggestionRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> httpResult) {
                        // Any call that reaches onResponse is treated as submitted, and finish
                        // then closes this screen.
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> httpResult, Throwable t) {

                    }
                });
            } else {
                // Nothing is sent in this branch, and the user stays on the form to type.
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
