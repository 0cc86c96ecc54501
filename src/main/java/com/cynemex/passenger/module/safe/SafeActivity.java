/*
 * Safety centre screen. Two fixed entries dial the numbers 110 and 122, and a third opens
 * LinkmanActivity. initData shows the emergency contacts as read-only rows that dial their number
 * when tapped. It fetches the list with the stored token, clears the container and rebuilds it,
 * and hides the container when no contacts come back.
 */
package com.cynemex.passenger.module.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.emergency.GetEmergencyContactListBean;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.emergency.GetEmergencyContactListRequestBean;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.utils.TelUtil;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class SafeActivity extends BaseActivity {

    /**
     * Bound to the linearLayout_122 view. It stays visible whether or not any contacts were loaded.
     */
    @BindView(R.id.linearLayout_122)
    LinearLayout linearLayoutLinkman;
    /**
     * Container for the contact rows; its visibility follows the latest successful fetch.
     */
    @BindView(R.id.linearLayout_linkmen)
    LinearLayout linearLayoutLinkmen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return true;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_safe;
    }

    @Override
    public void initView() {
        setTitle("安全中心");
    }

    /**
     * Same request as in LinkmanActivity, but the rows use the item_safe_linkman layout, which has
     * no edit or delete buttons.
     */
    @Override
    public void initData() {
        GetEmergencyContactListRequestBean getEmergencyContactListRequestBean = new GetEmergencyContactListRequestBean();
        getEmergencyContactListRequestBean.setToken(SPUtil.getInstance().getToken());
        RetrofitClientTaxi.getInstance().GetEmergencyContactList(context, new HttpRequest<>(getEmergencyContactListRequestBean), new OnHttpResultListener<HttpResult<List<GetEmergencyContactListBean>>>() {
            @Override
            public void onResponseSucceed(Call<HttpResult<List<GetEmergencyContactListBean>>> call, HttpResult<List<GetEmergencyContactListBean>> response) {
                List<GetEmergencyContactListBean> getEmergencyContactListBeen = response.getData();
                // Cleared before the result is checked, so old rows do not survive a reload, even
                // one that returns no contacts.
                linearLayoutLinkmen.removeAllViews();
                if (getEmergencyContactListBeen != null && !getEmergencyContactListBeen.isEmpty()) {
                    for (GetEmergencyContactListBean getEmergencyContactListBean : getEmergencyContactListBeen) {
                        View view = View.inflate(context, com.cynemex.passenger.R.layout.item_safe_linkman, null);
                        view.setOnClickListener(new OnLinkmanItemClickListener(getEmergencyContactListBean));
                        TextView textView_contactPhone = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_contactPhone);
                        TextView textView_contactType = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_contactType);
                        textView_contactPhone.setText(getEmergencyContactListBean.getContactPhone());
                        // Type 1 reads "friend"; 0 or any other value reads "family".
                        textView_contactType.setText(getEmergencyContactListBean.getContactType() == 1 ? "朋友" : "家人");
                        linearLayoutLinkmen.addView(view);
                    }
                    linearLayoutLinkmen.setVisibility(View.VISIBLE);
                } else {
                    // Null or empty data hides the container completely rather than leaving an
                    // empty block.
                    linearLayoutLinkmen.setVisibility(View.GONE);
                }
            }

            // Nothing changes on error or failure, so the rows and visibility from the previous
            // load stay as they were.
            @Override
            public boolean onResponseError(Call<HttpResult<List<GetEmergencyContactListBean>>> call, HttpResult<List<GetEmergencyContactListBean>> response) {
                return false;
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetEmergencyContactListBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * All three ids come through this one method. The number strings go unchanged to
     * TelUtil.goTel, and the manager link opens LinkmanActivity through goActivity.
     */
    @OnClick({R.id.linearLayout_110, R.id.linearLayout_122, R.id.textView_safe_manager})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.cynemex.passenger.R.id.linearLayout_110) {
            TelUtil.goTel(context, "110");
        } else if (id == com.cynemex.passenger.R.id.linearLayout_122) {
            TelUtil.goTel(context, "122");
        } else if (id == com.cynemex.passenger.R.id.textView_safe_manager) {
            goActivity(LinkmanActivity.class);
        }
    }

    /**
     * Works like the row listener in LinkmanActivity: each instance holds one contact and dials
     * its phone number.
     */
    private class OnLinkmanItemClickListener implements View.OnClickListener {

        private GetEmergencyContactListBean getEmergencyContactListBean = null;

        public OnLinkmanItemClickListener(GetEmergencyContactListBean getEmergencyContactListBean) {
            this.getEmergencyContactListBean = getEmergencyContactListBean;
        }

        @Override
        public void onClick(View view) {
            TelUtil.goTel(context, getEmergencyContactListBean.getContactPhone());
        }
    }
}
