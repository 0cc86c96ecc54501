/*
 * Runs the home screen: eight service images are shown colored and selectable, or gray, according
 * to the menu display list passed in the launching intent. A selected image opens HomeActivity
 * with a car type name and the same bean, or, for imageViewYiche, requests a member token and
 * opens RepairActivity with the reply. The header's left icon opens a drawer holding MenuFrg, the
 * right icon opens the message center or login, and an EventBus CLOSE_MENU event closes the
 * drawer. Network replies for the message count, version check and member token all arrive in
 * requestSuccess and are told apart by their request tag.
 */
package com.cynemex.passenger.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.passenger.AndroidApplication;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.module.advertising.AdvertisingActivity;
import com.cynemex.passenger.module.menu.MenuFrg;
import com.cynemex.passenger.module.msgcenter.MsgCenterFrg;
import com.cynemex.passenger.module.repair.RepairActivity;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.bean.GetMemberTokenBean;
import com.cynemex.taxicommon.data.bean.MessageCountBean;
import com.cynemex.taxicommon.utils.VersionUtils;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllHomeAty extends BaseAty implements HeaderView.HeaderViewListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Application instance cast in initView; the update dialog uses it to start the download.
     */
    public AndroidApplication baseApplication = null;
    private GetMenuDisplayListBean getMenuDisplayListBean = null;//下单界面按钮状态JavaBean
    HeaderView headerView;
    /**
     * Pinche, Bus, Zhuanche, Baoche and Zuche take touch events so taps can fall through
     * transparent pixels, while Kuaidi, Chuzuche and Yiche take plain clicks. Each image's
     * selected flag records whether its menu code was present, and it gates navigation.
     */
    ImageView imageViewPinche,imageViewBus,imageViewZhuanche,imageViewBaoche,imageViewZuche,imageViewKuaidi,imageViewChuzuche,imageViewYiche;
    /**
     * Created in initView and placed in the drawer; its banner is shown each time the drawer
     * finishes opening.
     */
    MenuFrg mMenuFrg;
    DrawerLayout layDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_home_aty);
        // The registration here is paired with the unregister in onDestroy, so CLOSE_MENU events
        // reach this activity between creation and destruction.
        EventBus.getDefault().register(this);
        initView();
        // The version check is posted two seconds after creation on a Handler bound to the main
        // thread. It sends the app's version code and a terminal value of 1, and the reply is
        // handled in requestSuccess under the "version" tag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData("version",Urls.version(),RM.GET, VersionBean.class, new RequestParams.Builder()
                        .putParam("versionCode", VersionUtils.getVerCode(AllHomeAty.this))
                        .putParam("terminal",1l)
                        .build(),false);
            }
        },2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is refreshed on every resume, so it updates after returning from the
        // message center or login; logged-out users send no request.
        if(LoginUtil.isLogin()){
            reqMessageCount();
        }
    }

    private void initView(){
        baseApplication = (AndroidApplication)getApplication();

        imageViewPinche = (ImageView) findViewById(R.id.imageView_pinche);
        imageViewBus = (ImageView) findViewById(R.id.imageView_bus);
        imageViewZhuanche = (ImageView) findViewById(R.id.imageView_zhuanche);
        imageViewBaoche = (ImageView) findViewById(R.id.imageView_baoche);
        imageViewZuche = (ImageView) findViewById(R.id.imageView_zuche);
        imageViewKuaidi = (ImageView) findViewById(R.id.imageView_kuaidi);
        imageViewChuzuche = (ImageView) findViewById(R.id.imageView_chuzuche);
        imageViewYiche = (ImageView) findViewById(R.id.imageView_yiche);

        // The intent must carry a GetMenuDisplayListBean under INTENT_OBJ with a non-null menu
        // display list, otherwise the next line throws a NullPointerException.
        getMenuDisplayListBean = (GetMenuDisplayListBean) getIntent().getSerializableExtra("INTENT_OBJ");
        String menuList = getMenuDisplayListBean.getMenuDisplayList();
        // Each image is enabled when the list contains its digit as a substring: 1 pinche, 2 bus,
        // 3 zhuanche, 4 baoche, 5 zuche, 6 kuaidi, 7 chuzuche, 8 yiche. For example, a list
        // containing 1, 3 and 7 colors and selects imageViewPinche, imageViewZhuanche and
        // imageViewChuzuche and grays the other five.
        if (menuList.contains("1")) {
            imageViewPinche.setImageResource(R.drawable.wq_allhome_pinche_colours);
            imageViewPinche.setSelected(true);
        } else {
            imageViewPinche.setImageResource(R.drawable.wq_allhome_pinche_gray);
            imageViewPinche.setSelected(false);
        }
        if (menuList.contains("2")) {
            imageViewBus.setImageResource(R.drawable.wq_allhome_dingzhigongjiao_colours);
            imageViewBus.setSelected(true);
        } else {
            imageViewBus.setImageResource(R.drawable.wq_allhome_dingzhigongjiao_gray);
            imageViewBus.setSelected(false);
        }
        if (menuList.contains("3")) {
            imageViewZhuanche.setImageResource(R.drawable.wq_allhome_zhuanche_colours);
            imageViewZhuanche.setSelected(true);
        } else {
            imageViewZhuanche.setImageResource(R.drawable.wq_allhome_zhuanche_gray);
            imageViewZhuanche.setSelected(false);
        }
        if (menuList.contains("4")) {
            imageViewBaoche.setImageResource(R.drawable.wq_allhome_baoche_colours);
            imageViewBaoche.setSelected(true);
        } else {
            imageViewBaoche.setImageResource(R.drawable.wq_allhome_baoche_gray);
            imageViewBaoche.setSelected(false);
        }
        if (menuList.contains("5")) {
            imageViewZuche.setImageResource(R.drawable.wq_allhome_zuche_colours);
            imageViewZuche.setSelected(true);
        } else {
            imageViewZuche.setImageResource(R.drawable.wq_allhome_zuche_gray);
            imageViewZuche.setSelected(false);
        }
        if (menuList.contains("6")) {
            imageViewKuaidi.setImageResource(R.drawable.wq_allhome_kuaidi_colours);
            imageViewKuaidi.setSelected(true);
        } else {
            imageViewKuaidi.setImageResource(R.drawable.wq_allhome_kuaidi_gray);
            imageViewKuaidi.setSelected(false);
        }
        if (menuList.contains("7")) {
            imageViewChuzuche.setImageResource(R.drawable.wq_allhome_chuzuche_colours);
            imageViewChuzuche.setSelected(true);
        } else {
            imageViewChuzuche.setImageResource(R.drawable.wq_allhome_chuzuche_gray);
            imageViewChuzuche.setSelected(false);
        }
        if (menuList.contains("8")) {
            imageViewYiche.setImageResource(R.drawable.wq_allhome_yiche_colours);
            imageViewYiche.setSelected(true);
        } else {
            imageViewYiche.setImageResource(R.drawable.wq_allhome_yiche_gray);
            imageViewYiche.setSelected(false);
        }

        // Clicks on these three images act on their whole area, while the other five go through
        // onTouch, which tests the touched pixel and passes taps on transparent pixels down to the
        // next image.
        imageViewKuaidi.setOnClickListener(this);
        imageViewChuzuche.setOnClickListener(this);
        imageViewYiche.setOnClickListener(this);
        imageViewPinche.setOnTouchListener(this);
        imageViewBus.setOnTouchListener(this);
        imageViewZhuanche.setOnTouchListener(this);
        imageViewBaoche.setOnTouchListener(this);
        imageViewZuche.setOnTouchListener(this);

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(R.string.app_name);
        headerView.setTitleColor("#efdb9c");
        headerView.setLeftImage(R.drawable.nav_icon_profile_gold);
        headerView.setRightImage(R.drawable.nav_icon_bell_gold);
        headerView.setListener(this);
        mMenuFrg = MenuFrg.newInstance();

        addFragment(R.id.menuContainer,mMenuFrg,"MenuFrg");
        layDrawer = (DrawerLayout) findViewById(R.id.layDrawer);
        // Only the opened callback does work; the other three callbacks are required by the
        // interface and left empty.
        layDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (mMenuFrg != null) {
                    mMenuFrg.showBanner();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        //初始化广告页
        goActivity(AdvertisingActivity.class);
    }



    @Override
    public void onLeftClick() {
        if(layDrawer!=null) {
            layDrawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onRightClick() {
        // Returns without action when ifPressed() reports true. A logged-in tap zeroes the badge
        // before opening the message center, and onResume requests a fresh count on return.
        if(ifPressed())return;
        if (LoginUtil.isLogin()) {
            //跳转到消息列表
            headerView.setMessageCount(0);
            CommonAty.callIntent(headerView.getContext(), MsgCenterFrg.class);
        } else {
            LoginUtil.jumpToLoginAty((Activity)headerView.getContext());
        }

    }

    /**
     * Runs on the main thread whatever thread posted the event, as the drawer call requires; event
     * types other than CLOSE_MENU are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent uiEvent){
        switch (uiEvent.type){
            case UIEvent.CLOSE_MENU:
                if(layDrawer!=null){
                    layDrawer.closeDrawer(Gravity.LEFT);
                }
                break;
        }
    }

    private void reqMessageCount() {
        // Sends the isDriver flag from TaxiConfig without a loading indicator; the reply sets the
        // header badge in requestSuccess.
        requestDataWithoutLoading("message_count", Urls.get_message_count(), RM.POST, MessageCountBean.class
                , new RequestParams.Builder()
                        .putParam("isDriver", TaxiConfig.getIsDriver())
                        .build());
    }

    @Override
    public void requestSuccess(RequestBean requestBean, Config config) {
        // The base class handles the reply first; this override then dispatches by the tag given
        // when the request was made.
        super.requestSuccess(requestBean, config);
        if("message_count".equals(requestBean.getRequestTag())){
            MessageCountBean bean = (MessageCountBean) requestBean;
            headerView.setMessageCount(bean.getData());
        }else if("version".equals(requestBean.getRequestTag())){
            final VersionBean bean= (VersionBean) requestBean;
            // The dialog appears only when data is present and isNew equals 1. It cannot be
            // dismissed by back or outside taps, so the user must choose update or cancel, and a
            // null or empty introduce text is replaced by a placeholder message.
            if(bean.getData()!=null&&bean.getData().getIsNew()==1) {
                //显示更新对话框
                new AlertDialog.Builder(this).setTitle("发现新版本")
                        .setMessage(bean.getData().getIntroduce()!=null&&!bean.getData().getIntroduce().isEmpty()?bean.getData().getIntroduce():"(暂无更新日志)")
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A missing or empty download URL only shows a toast and leaves
                                // the activity open. Otherwise startDownload runs for every
                                // versionType, and for any value other than 0 the activity then
                                // finishes. An exception from startDownload skips finish and shows
                                // an error toast.
                                if (bean.getData().getDownLoadUrl() == null || bean.getData().getDownLoadUrl().isEmpty()) {
                                    toast("暂无下载地址");
                                } else {
                                    try {
                                        // versionType 不为 0 时下载后关闭当前页面
                                        if (bean.getData().getVersionType() == 0) {
                                            baseApplication.startDownload(bean.getData().getDownLoadUrl());
                                        } else {
                                            baseApplication.startDownload(bean.getData().getDownLoadUrl());
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toast("下载地址异常");
                                    }
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes this screen for every versionType except 0.
                        if(bean.getData().getVersionType()!=0){
                            finish();
                        }
                    }
                }).setCancelable(false).create().show();
            }
        }else if("getMemberToken".equals(requestBean.getRequestTag())){
            GetMemberTokenBean result = (GetMemberTokenBean) requestBean;
            // The member token reply is handed to RepairActivity; this request is only sent from
            // the imageViewYiche click.
            goActivity(RepairActivity.class,result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
    	// Base class click handling runs first; taps on unselected, gray images pass through every
    	// branch without action.
    	super.onClick(view);
        int id = view.getId();
        if (id == R.id.imageView_kuaidi) {
                if(imageViewKuaidi.isSelected()) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("name", CarType.XIAOJIAN.getName());
                    intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                    startActivity(intent);
                    // Passing 0 for both animations starts HomeActivity with no transition, and
                    // the same menu bean is forwarded in INTENT_OBJ.
                    overridePendingTransition(0, 0);
                }
        } else if (id == R.id.imageView_chuzuche) {
                if(imageViewChuzuche.isSelected()) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("name", CarType.TAXI.getName());
                    intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
        } else if (id == R.id.imageView_yiche) {
                if(imageViewYiche.isSelected()) {
                    // A logged-in user triggers the member token request, whose reply opens
                    // RepairActivity in requestSuccess; otherwise the login screen opens.
                    if (LoginUtil.isLogin()) {
                        requestDataWithoutLoading("getMemberToken", Urls.getMemberToken(), RM.GET, GetMemberTokenBean.class
                                , new RequestParams.Builder()
                                        .build());
                    } else {
                        LoginUtil.jumpToLoginAty(AllHomeAty.this);
                    }
                }
        }
    }

    /**
     * The five touch images are checked as a chain: zuche, baoche, zhuanche, bus, then pinche. On
     * ACTION_UP, a selected image opens HomeActivity only if the pixel under the touch has a
     * non-zero ARGB value. Otherwise the same event, with its coordinates unchanged, is passed to
     * the next image. For example, a tap on a transparent corner of imageViewZuche that lands on
     * opaque pixels of a selected imageViewBaoche opens HomeActivity with CarType.BAO.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every action, including ACTION_DOWN, is consumed by the return true at the end, which
        // Android requires for the view to receive the later ACTION_UP.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            int id = view.getId();
            // 点击落在透明像素上时，将事件交给下一层图片处理
            if (id == R.id.imageView_zuche) {
                    if(imageViewZuche.isSelected()) {
                        // The drawable must be a BitmapDrawable or the cast throws, and the touch
                        // coordinates are used directly as bitmap pixel coordinates.
                        Bitmap bitmap = ((BitmapDrawable) (imageViewZuche.getDrawable())).getBitmap();
                        if (bitmap.getPixel((int) event.getX(), (int) event.getY()) != 0) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("name", CarType.ZUCHE.getName());
                            intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            return true;
                        }
                    }
                    // Reached for an unselected image or a zero pixel; the result of the recursive
                    // call is discarded and true is returned below.
                    onTouch(imageViewBaoche,event);
            } else if (id == R.id.imageView_baoche) {
                    if(imageViewBaoche.isSelected()) {
                        Bitmap bitmap = ((BitmapDrawable) (imageViewBaoche.getDrawable())).getBitmap();
                        if (bitmap.getPixel((int) event.getX(), (int) event.getY()) != 0) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("name", CarType.BAO.getName());
                            intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            return true;
                        }
                    }
                    onTouch(imageViewZhuanche,event);
            } else if (id == R.id.imageView_zhuanche) {
                    if(imageViewZhuanche.isSelected()) {
                        Bitmap bitmap = ((BitmapDrawable) (imageViewZhuanche.getDrawable())).getBitmap();
                        if (bitmap.getPixel((int) event.getX(), (int) event.getY()) != 0) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("name", CarType.SPECIAL.getName());
                            intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            return true;
                        }
                    }
                    onTouch(imageViewBus,event);
            } else if (id == R.id.imageView_bus) {
                    if(imageViewBus.isSelected()) {
                        Bitmap bitmap = ((BitmapDrawable) (imageViewBus.getDrawable())).getBitmap();
                        if (bitmap.getPixel((int) event.getX(), (int) event.getY()) != 0) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("name", CarType.BUS.getName());
                            intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            return true;
                        }
                    }
                    onTouch(imageViewPinche,event);
            } else if (id == R.id.imageView_pinche) {
                    if(imageViewPinche.isSelected()) {
                        Bitmap bitmap = ((BitmapDrawable) (imageViewPinche.getDrawable())).getBitmap();
                        // Pinche is last in the chain, so a tap on its zero pixels opens nothing.
                        if (bitmap.getPixel((int) event.getX(), (int) event.getY()) != 0) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("name", CarType.CAR_POOLING.getName());
                            intent.putExtra("INTENT_OBJ", getMenuDisplayListBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    }
            }
        }
        return true;
    }
}
