/*
 * Manages the user's emergency contacts. initData fetches the list with the stored token and
 * builds one row per contact; tapping a row dials that contact, and each row has its own edit and
 * delete buttons. Adding and editing go through LinkmanDialogFragment, whose onConfirm callback
 * calls initData again. Deleting asks for confirmation, sends the delete request and reloads the
 * list on success. The only shared view state is the container, which each successful fetch clears
 * before adding rows, so it shows the contacts from the latest successful response.
 */
package com.cynemex.passenger.module.safe;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.cynemex.passenger.http.request_bean.emergency.DeleteEmergencyContactRequestBean;
import com.cynemex.passenger.http.request_bean.emergency.GetEmergencyContactListRequestBean;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.utils.TelUtil;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class LinkmanActivity extends BaseActivity {

    /**
     * Holds the contact rows; it is emptied and refilled on every successful fetch, and this class
     * never changes its visibility, so it stays shown even when no contacts come back.
     */
    @BindView(R.id.linearLayout_linkmen)
    LinearLayout linearLayoutLinkmen;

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
        return com.cynemex.passenger.R.layout.activity_linkman;
    }

    @Override
    public void initView() {
        setTitle("紧急联系人");
    }

    /**
     * Requests the contact list with the token from SPUtil and rebuilds the rows from the
     * response. It runs again after each successful add, edit or delete, so it has to give the
     * same result when called many times.
     */
    @Override
    public void initData() {
        GetEmergencyContactListRequestBean getEmergencyContactListRequestBean = new GetEmergencyContactListRequestBean();
        getEmergencyContactListRequestBean.setToken(SPUtil.getInstance().getToken());
        RetrofitClientTaxi.getInstance().GetEmergencyContactList(context, new HttpRequest<>(getEmergencyContactListRequestBean), new OnHttpResultListener<HttpResult<List<GetEmergencyContactListBean>>>() {
            @Override
            public void onResponseSucceed(Call<HttpResult<List<GetEmergencyContactListBean>>> call, HttpResult<List<GetEmergencyContactListBean>> response) {
                List<GetEmergencyContactListBean> getEmergencyContactListBeen = response.getData();
                // Clearing before the null check matters: when the response holds no contacts
                // (null or an empty list), this still removes the old rows, e.g. the row of a
                // contact that was just deleted.
                linearLayoutLinkmen.removeAllViews();
                if (getEmergencyContactListBeen != null && !getEmergencyContactListBeen.isEmpty()) {
                    for (GetEmergencyContactListBean getEmergencyContactListBean : getEmergencyContactListBeen) {
                        // Each row gets its own listener instances, and each instance holds this
                        // row's contact, so dialing, editing and deleting act on the matching
                        // entry.
                        View view = View.inflate(context, com.cynemex.passenger.R.layout.item_safe_linkman_manager, null);
                        // Tapping the row outside the edit and delete buttons dials the contact.
                        // Those buttons have their own click listeners, so taps on them go to
                        // those listeners and do not dial.
                        view.setOnClickListener(new OnLinkmanItemClickListener(getEmergencyContactListBean));
                        TextView textView_contactType = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_contactType);
                        TextView textView_edit = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_edit);
                        TextView textView_delete = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_delete);
                        TextView textView_contactPhone = (TextView) view.findViewById(com.cynemex.passenger.R.id.textView_contactPhone);

                        // Contact type 1 shows "friend"; 0 and any other value show "family", e.g.
                        // type 2 would be labelled family.
                        textView_contactType.setText(getEmergencyContactListBean.getContactType() == 1 ? "朋友" : "家人");
                        textView_edit.setOnClickListener(new OnEditClickListener(getEmergencyContactListBean));
                        textView_delete.setOnClickListener(new OnDeleteClickListener(getEmergencyContactListBean));
                        textView_contactPhone.setText(getEmergencyContactListBean.getContactPhone());

                        linearLayoutLinkmen.addView(view);
                    }

                }
            }

            // Besides returning false, nothing happens here, so an error response leaves the rows
            // from the previous load in place.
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
     * Opens the contact dialog in add mode, because no contact is passed, and refetches the list
     * when it confirms. The edit path shows its dialog under the same tag.
     */
    @OnClick(R.id.textView_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_add:
                LinkmanDialogFragment linkmanDialogFragment = new LinkmanDialogFragment();
                linkmanDialogFragment.setOnLinkmanClickListener(new OnLinkmanClickListener() {
                    @Override
                    public void onConfirm() {
                        initData();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                linkmanDialogFragment.show(getSupportFragmentManager(), "linkmanDialog");
                break;
        }
    }

    /**
     * Row-level listener that dials the bound contact's phone number through TelUtil.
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

    /**
     * Opens the dialog in edit mode. The bound contact fills in the type and phone, and its id is
     * sent with the edit request; a successful edit reloads the list.
     */
    private class OnEditClickListener implements View.OnClickListener {

        private GetEmergencyContactListBean getEmergencyContactListBean = null;

        public OnEditClickListener(GetEmergencyContactListBean getEmergencyContactListBean) {
            this.getEmergencyContactListBean = getEmergencyContactListBean;
        }

        @Override
        public void onClick(View view) {
            LinkmanDialogFragment linkmanDialogFragment = new LinkmanDialogFragment(getEmergencyContactListBean);
            linkmanDialogFragment.setOnLinkmanClickListener(new OnLinkmanClickListener() {
                @Override
                public void onConfirm() {
                    initData();
                }

                @Override
                public void onDismiss() {

                }
            });
            linkmanDialogFragment.show(getSupportFragmentManager(), "linkmanDialog");
        }
    }

    /**
     * Deletes the bound contact only after the user accepts a confirmation prompt; the negative
     * button just closes the prompt and sends nothing.
     */
    private class OnDeleteClickListener implements View.OnClickListener {

        private GetEmergencyContactListBean getEmergencyContactListBean = null;

        public OnDeleteClickListener(GetEmergencyContactListBean getEmergencyContactListBean) {
            this.getEmergencyContactListBean = getEmergencyContactListBean;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("确定要删除吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DeleteEmergencyContactRequestBean deleteEmergencyContactRequestBean = new DeleteEmergencyContactRequestBean();
                    deleteEmergencyContactRequestBean.setToken(SPUtil.getInstance().getToken());
                    // Only the token and the contact's id go into the delete request; no other
                    // field of the bound contact is sent.
                    deleteEmergencyContactRequestBean.setId(getEmergencyContactListBean.getId());
                    RetrofitClientTaxi.getInstance().DeleteEmergencyContact(context, new HttpRequest<>(deleteEmergencyContactRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                        @Override
                        public void onResponseSucceed(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            // Reloading after success removes the deleted row. On error or failure
                            // nothing is refetched, so the row stays visible.
                            initData();
                        }

                        @Override
                        public boolean onResponseError(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            return false;
                        }

                        @Override
                        public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

                        }
                    });

                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }
}
