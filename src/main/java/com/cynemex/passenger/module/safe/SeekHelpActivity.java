/*
 * Shows the user's emergency contacts and sends them a help SMS with the current address. initData
 * requests the contact list with the stored token. Its success callback stores the list in a field
 * and rebuilds the contact rows, and tapping a row dials that contact. The help button does
 * nothing until that field holds a non-empty list; it then asks LocationUtils for a location,
 * which arrives at locHandler. locHandler reverse-geocodes it and opens the SMS composer addressed
 * to every stored contact. The add link opens LinkmanDialogFragment and reruns initData when the
 * dialog is confirmed, so the list and the rows refresh together.
 */
package com.cynemex.passenger.module.safe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.GeoUtils;
import com.cynemex.base.utils.LocationUtils;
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

/**
 * 紧急求助
 */
public class SeekHelpActivity extends BaseActivity {

    @BindView(R.id.linearLayout_linkmen)
    LinearLayout linearLayoutLinkmen;

    /**
     * Last contact list received from the server, read by the help button and by locHandler to
     * build the recipients. It is null until the first successful response and is replaced on each
     * reload.
     */
    private List<GetEmergencyContactListBean> getEmergencyContactListBeen = null;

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
        return com.cynemex.passenger.R.layout.activity_seek_help;
    }

    @Override
    public void initView() {
        setTitle("紧急求助");
    }

    @Override
    public void initData() {

        // 获取紧急联系人列表
        GetEmergencyContactListRequestBean getEmergencyContactListRequestBean = new GetEmergencyContactListRequestBean();
        // The only field set on the request is the token read from SPUtil.
        getEmergencyContactListRequestBean.setToken(SPUtil.getInstance().getToken());
        RetrofitClientTaxi.getInstance().GetEmergencyContactList(context
                , new HttpRequest<>(getEmergencyContactListRequestBean)
                , new OnHttpResultListener<HttpResult<List<GetEmergencyContactListBean>>>() {
            @Override
            public void onResponseSucceed(Call<HttpResult<List<GetEmergencyContactListBean>>> call
                    , HttpResult<List<GetEmergencyContactListBean>> response) {

                // Stored before the rows are built, so the help button works with the same list
                // the screen shows. A null data value leaves the field null and the screen empty.
                getEmergencyContactListBeen = response.getData();

                // Clears rows from any earlier load first, so calling initData again after adding
                // a contact does not duplicate entries.
                linearLayoutLinkmen.removeAllViews();

                if (null != getEmergencyContactListBeen && !getEmergencyContactListBeen.isEmpty()) {

                    for (GetEmergencyContactListBean getEmergencyContactListBean : getEmergencyContactListBeen) {

                        View itemView = View.inflate(context, com.cynemex.passenger.R.layout.item_safe_linkman_seek, null);
                        // Each row gets its own listener holding its contact, so a tap dials that
                        // row's number rather than the last contact in the loop.
                        itemView.setOnClickListener(new OnLinkmanItemClickListener(getEmergencyContactListBean));

                        TextView textView_contactType = itemView.findViewById(com.cynemex.passenger.R.id.textView_contactType);
                        TextView textView_contactPhone = itemView.findViewById(com.cynemex.passenger.R.id.textView_contactPhone);

                        // Contact type 1 is labelled 朋友 (friend); every other value is labelled 家人
                        // (family).
                        textView_contactType.setText(getEmergencyContactListBean.getContactType() == 1 ? "朋友" : "家人");
                        textView_contactPhone.setText(getEmergencyContactListBean.getContactPhone());

                        linearLayoutLinkmen.addView(itemView);
                    }
                }
            }

            @Override
            public boolean onResponseError(Call<HttpResult<List<GetEmergencyContactListBean>>> call
                    , HttpResult<List<GetEmergencyContactListBean>> response) {
                return false;
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetEmergencyContactListBean>>> call
                    , Throwable t) {

            }
        });
    }

    /**
     * Receives the location result requested by the help button. It is bound to the looper of the
     * thread that constructs the activity. Only messages whose what is 100 are processed, and
     * their obj is cast to LatLng; all other messages are ignored.
     */
    Handler locHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                LatLng mCenterLatLng = (LatLng) msg.obj;

                GeoUtils.getInstance().reverseGeo(mCenterLatLng, new GeoUtils.OnGeoListener() {
                    @Override
                    public void onReversed(String city, String district, String address) {

                        // 获取所有紧急联系人手机号
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins every stored number with a trailing comma: contacts 111 and 222
                        // give "111,222,", and the substring below drops the last character to
                        // yield "111,222". This depends on a non-empty list, which the help button
                        // checks before requesting the location.
                        for (GetEmergencyContactListBean getEmergencyContactListBean : getEmergencyContactListBeen) {
                            stringBuilder.append(getEmergencyContactListBean.getContactPhone());
                            stringBuilder.append(",");
                        }

                        // 跳转到短信页面
                        Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + stringBuilder.substring(0, stringBuilder.length() - 1)));
                        // Only the street address from the callback goes into the body; city and
                        // district are not added.
                        mIntent.putExtra("sms_body", "紧急求助，我遇到危险，位置在：" + address);
                        startActivity(mIntent);
                    }
                }, true);
            }
        }
    };

    @OnClick({R.id.textView_add, R.id.button_help})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Both bound views share this handler and are told apart by view id.
        if (id == com.cynemex.passenger.R.id.textView_add) {

            LinkmanDialogFragment linkmanDialogFragment = new LinkmanDialogFragment();
            linkmanDialogFragment.setOnLinkmanClickListener(new OnLinkmanClickListener() {
                @Override
                public void onConfirm() {
                    // Reloading after confirmation refreshes both the stored list and the rows
                    // from the server.
                    initData();
                }

                @Override
                public void onDismiss() {

                }
            });
            linkmanDialogFragment.show(getSupportFragmentManager(), "linkmanDialog");

        } else if (id == com.cynemex.passenger.R.id.button_help) {

            // Stops here when no contacts are loaded, including when the first request has not
            // returned yet. This way the SMS step never builds an empty recipient list.
            if (null == getEmergencyContactListBeen || getEmergencyContactListBeen.isEmpty()) {
                Toast.makeText(context, "无紧急联系人", Toast.LENGTH_SHORT).show();
                return;
            }

            // The handler is passed so the location result comes back later as a message instead
            // of being returned here.
            LocationUtils.getInstance().getHomeLocationNew(locHandler);

        }
    }

    /**
     * Click listener bound to one contact, so each row dials its own number through TelUtil.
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
