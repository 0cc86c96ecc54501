/*
 * Builds the passenger app's side menu: a profile header, a lottery banner and a list of entries,
 * each tap opening a screen. Each resume redraws the header from the cached passenger and shows or
 * hides the banner from the stored "lottery" flag. When the user is logged in, it also asks the
 * server for the lottery state and fresh user info. Server replies come back to requestSuccess
 * keyed by request tag: user info goes into UserModel, the lottery value is saved and the banner
 * redrawn, and the shop token opens the shop. Header refreshes also arrive as EventBus UserEvents,
 * with the subscription held from onCreateView until onDestroyView.
 */
package com.cynemex.passenger.module.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.CircleImageView;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.money.MyMoneyActivity;
import com.cynemex.passenger.module.myinfo.MyInfoFrg;
import com.cynemex.passenger.module.recommend.RecommendActivity;
import com.cynemex.passenger.module.sacn.ScanActivity;
import com.cynemex.passenger.module.safe.SafeActivity;
import com.cynemex.passenger.module.setting.SettingFrg;
import com.cynemex.passenger.module.shop.ShopActivity;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.CommonReqBean;
import com.cynemex.taxicommon.data.bean.GetMemberTokenBean;
import com.cynemex.taxicommon.data.bean.PassengerBean;
import com.cynemex.taxicommon.data.entity.MyConfig;
import com.cynemex.taxicommon.data.entity.Passenger;
import com.cynemex.taxicommon.module.about.AboutFrg;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.module.feedback.FeedbackFrg;
import com.cynemex.taxicommon.module.help.HelpFrg;
import com.cynemex.taxicommon.module.lostcenter.LostCenterFrg;
import com.cynemex.taxicommon.module.orderList.OrderListFrg;
import com.cynemex.taxicommon.utils.ShareUtil;
import com.cynemex.taxicommon.utils.androidconfig.ParseUtils;
import com.cynemex.taxicommon.view.CommonAty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFrg extends BaseFrg {

    /**
     * These views are bound in onCreateView and are null before it runs, so showBanner and
     * initHeader may only be called once the view exists.
     */
    CircleImageView mMenuAvatar;
    TextView mMenuNamePhone, mShare;
    LinearLayout mMenuHeader;
    ImageView mMenuBanner;


    /**
     * The argument bundle is empty and nothing reads it back.
     */
    public static MenuFrg newInstance() {
        Bundle args = new Bundle();

        MenuFrg fragment = new MenuFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is drawn from cached data first, so something shows before any network reply.
        initHeader();
        // showBanner returns the login state, not the banner's visibility, so the lottery request
        // below runs even when the banner is hidden; that is how a stored value other than "1" can
        // later change to "1".
        boolean login = showBanner();
        // The reply is handled under the "lottery" tag in requestSuccess, which stores the value
        // and calls showBanner again.
        if (login)
            requestDataWithoutLoading("lottery", Urls.isLotteryOpen(),
                    RM.POST, CommonReqBean.class, new RequestParams.Builder()
                            .putParam("isDriver", TaxiConfig.getIsDriver())
                            .build());

        // onCreateView issues the same request, so a freshly created menu asks for user info
        // twice.
        if (LoginUtil.isLogin()) {
            requestDataWithoutLoading("get_userinfo",
                    Urls.get_userinfo_url(), RM.POST, PassengerBean.class,
                    new RequestParams.Builder().putParam("isDriver", "0")
                            .build());
        }
    }

    /**
     * The banner shows only when logged in and the stored flag is exactly "1"; otherwise it is set
     * to GONE so it takes no space.
     */
    public boolean showBanner() {
        boolean login = LoginUtil.isLogin();
        final MyConfig config = ParseUtils.getInstance().getMyConfig();
        String lottery = SPUtil.getInstance().getData("lottery");
        LogUtil.e("lottery = " + lottery);
        if (login && lottery.equals("1")) {
            mMenuBanner.setVisibility(View.VISIBLE);
            // Re-sizes the banner after layout, because it may have been GONE (width 0) when
            // initBanner last ran.
            initBanner();
            // Without a parsed config the banner becomes visible but no picture is loaded into it.
            if (config != null) {
                LogUtil.e("config = " + config.toString());
                Glide.with(this).load(TypeUtil.getValue(config.getPic()))
                        .into(mMenuBanner);
            }
        } else {
            mMenuBanner.setVisibility(View.GONE);
        }
        return login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is held by the base fragment.
        mView = inflater.inflate(R.layout.lay_menu, container, false);

        mMenuAvatar = (CircleImageView) mView.findViewById(R.id.menu_avatar);
        mMenuNamePhone = (TextView) mView.findViewById(R.id.menu_name_phone);
        mMenuHeader = (LinearLayout) mView.findViewById(R.id.menu_header);
        mMenuBanner = (ImageView) mView.findViewById(R.id.menu_banner);

        mShare = ((TextView) mView.findViewById(R.id.menu_share));

        (mView.findViewById(R.id.menu_header)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_journey)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_share_awards)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_share)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_lost)).setOnClickListener(this);// 失物招领
        (mView.findViewById(R.id.menu_setting)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_safe)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_recommend)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_scan)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_help)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_feedback)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_aboutus)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_banner)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_shop)).setOnClickListener(this);
        (mView.findViewById(R.id.menu_money)).setOnClickListener(this);

        // Paired with the unregister in onDestroyView, so onEvent never touches views that have
        // been torn down.
        EventBus.getDefault().register(this);

        if (LoginUtil.isLogin()) {
            requestDataWithoutLoading("get_userinfo",
                    Urls.get_userinfo_url(), RM.POST, PassengerBean.class,
                    new RequestParams.Builder().putParam("isDriver", "0")
                            .build());
        }
        // Sizes the banner once the first layout is done; showBanner repeats this when the banner
        // becomes visible.
        initBanner();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initBanner() {
        // Posted so the width is read after the view has been measured; for example, a width of
        // 900 px gives a height of 300 px.
        mMenuBanner.post(new Runnable() {
            @Override
            public void run() {
                // banner height is a third of its width
                if (mMenuBanner.getWidth() == 0) return;
                ViewGroup.LayoutParams lp = mMenuBanner.getLayoutParams();
                lp.height = mMenuBanner.getWidth() / 3;
                mMenuBanner.setLayoutParams(lp);
            }
        });
    }

    /**
     * Shows the nickname and masked mobile on two lines when logged in with a cached passenger;
     * otherwise it shows the logged-out text and the default avatar.
     */
    private void initHeader() {
        Passenger passenger = UserModel.getInstance().getPassenger();
        if (LoginUtil.isLogin() && passenger != null) {
            mMenuNamePhone.setText(passenger.getNickName() + "\n"
                    + passenger.getMobileStar());

            Glide.with(this).load(passenger.getUserPic())
                    .into(mMenuAvatar);
        } else {
            mMenuNamePhone.setText("未登录");

            Glide.with(this).load(R.drawable.avatar_default)
                    .into(mMenuAvatar);
        }
    }

    @Override
    public void onClick(View v) {

        // A logged-out user is sent to login on any tap, and no CLOSE_MENU event is posted, so the
        // menu stays open.
        if (!LoginUtil.isLogin()) {
            LoginUtil.jumpToLoginAty(getActivity());
        } else {
            int id = v.getId();
            if (id == R.id.menu_header) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.jumpToLoginAty(getActivity());
                } else {
                    CommonAty.callIntent(getContext(), MyInfoFrg.class);
                }
            } else if (id == R.id.menu_journey) {// 我的行程
                // isLoginWithJump handles the login redirect itself when it returns false.
                if (LoginUtil.isLoginWithJump(getActivity()))
                    CommonAty.callIntent(getContext(), OrderListFrg.class);
            } else if (id == R.id.menu_money) {//我的钱包
                if (LoginUtil.isLoginWithJump(getActivity()))
                    goActivity(MyMoneyActivity.class);
            } else if (id == R.id.menu_share) {//分享App
                ShareUtil.shareWithResource(
                        getContext(),
                        getString(R.string.str_share_app_title),
                        getString(R.string.str_share_app_content),
                        getString(R.string.str_share_app_url), R.mipmap.ic_launcher);
            } else if (id == R.id.menu_share_awards) {//分享有礼
                MyConfig config = ParseUtils.getInstance().getMyConfig();
                Passenger passenger = UserModel.getInstance().getPassenger();
                // The page opens only when the config's open flag equals 1 and a passenger is
                // cached; otherwise the tap does nothing beyond closing the menu.
                if (LoginUtil.isLogin() && config != null && config.getOpen() == 1
                        && passenger != null) {
                    // The URL is the configured host with isDriver and the passenger's full mobile
                    // added as query parameters.
                    WebAty.actionStart(
                            getContext(),
                            config.getHost() + "?isDriver="
                                    + TaxiConfig.getIsDriver()
                                    + "&mobile="
                                    + passenger
                                    .getMobile(), config.getTitle());
                }
            } else if (id == R.id.menu_lost) {
                // 失物招领
                CommonAty.callIntent(getContext(), LostCenterFrg.class);
            } else if (id == R.id.menu_setting) {// 设置
                CommonAty.callIntent(getContext(), SettingFrg.class);
            } else if (id == R.id.menu_safe) {//安全
                goActivity(SafeActivity.class);
            } else if (id == R.id.menu_scan) {
                goActivity(ScanActivity.class);
            } else if (id == R.id.menu_recommend) {// 邀请有礼
                goActivity(RecommendActivity.class);
            } else if (id == R.id.menu_help) {//帮助中心
                CommonAty.callIntent(getContext(), HelpFrg.class);
            } else if (id == R.id.menu_feedback) {//建议反馈
                CommonAty.callIntent(getContext(), FeedbackFrg.class);
            } else if (id == R.id.menu_aboutus) {//关于
                CommonAty.callIntent(getContext(), AboutFrg.class);
            } else if (id == R.id.menu_banner) {
                String lottery = SPUtil.getInstance().getData("lottery");
                if (LoginUtil.isLogin() && lottery.equals("1")) {

                    // The lottery page gets the stored token as a query parameter, so the web page
                    // can identify the user.
                    WebAty.actionStart(getContext(),
                            Urls.getLotteryUrl() + "?isDriver="
                                    + TaxiConfig.getIsDriver() + "&token="
                                    + SPUtil.getInstance()
                                    .getToken(), "我的抽奖",
                            true);
                } else {
                    // Unlike showBanner, this uses INVISIBLE, which keeps the banner's space in
                    // the layout.
                    mMenuBanner.setVisibility(View.INVISIBLE);
                }
            } else if (id == R.id.menu_shop) {//商城
                // The shop is not opened here; it opens when the token reply reaches
                // requestSuccess under this tag.
                requestDataWithoutLoading("getMemberTokenFrg",
                        Urls.getMemberToken(), RM.GET,
                        GetMemberTokenBean.class,
                        new RequestParams.Builder().build());
            }
            // Posted after every branch, including ids that match no entry, so any tap by a
            // logged-in user closes the menu.
            EventBus.getDefault().post(
                    new UIEvent(UIEvent.CLOSE_MENU));
        }
    }

    /**
     * Runs on the main thread so it can update views directly; only type 1 redraws the header, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserModel.UserEvent event) {
        switch (event.getType()) {
            case 1:
                initHeader();
                break;

        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config obj) {
        super.requestSuccess(baseBean, obj);

        // Each cast relies on the response class passed with the request that used the same tag.
        if ("get_userinfo".equals(baseBean.getRequestTag())) {
            PassengerBean bean = (PassengerBean) baseBean;
            // Updates the cached passenger only; the header is redrawn on the next initHeader
            // call, from onResume or a type-1 UserEvent.
            UserModel.getInstance().setPassenger(bean.getData(), bean);
        } else if ("lottery".equals(baseBean.getRequestTag())) {
            CommonReqBean result = (CommonReqBean) baseBean;
            String lottery = TypeUtil.getValue(result.getData());
            // Saving the value first lets showBanner read the new flag through SPUtil.
            SPUtil.getInstance().setData("lottery", lottery);
            showBanner();
        } else if ("getMemberTokenFrg".equals(baseBean.getRequestTag())) {
            GetMemberTokenBean result = (GetMemberTokenBean) baseBean;
            // Hands the token response to the shop screen.
            goActivity(ShopActivity.class, result);
        }

    }

    @Override
    public void requestFail(RequestBean baseBean, Config obj) {
        // Failures get only the base fragment's handling; the banner and header keep their
        // previous state.
        super.requestFail(baseBean, obj);
    }

    @Override
    public void requestTokenInvalid(String requstTag, Config config) {
        super.requestTokenInvalid(requstTag, config);

        // Clearing the cached passenger makes the next initHeader fall back to the logged-out text
        // and default avatar.
        UserModel.getInstance().setPassenger(null, null);
    }

}
