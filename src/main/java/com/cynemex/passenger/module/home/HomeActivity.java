/*
 * Runs the passenger home screen: a side drawer menu, a header with a profile button and a message
 * bell, and a row of tabs built from a menu display list. That list comes from the launching
 * intent, then from the copy SPUtil stores under "menu", and otherwise from an empty bean.
 * Choosing a tab hides every visible content fragment except the drawer menu, then shows or lazily
 * adds the fragment for that tab. The four car tabs share one HomeFragment, which learns the new
 * car type through EventBus. Each resume fetches the unread message count for the header badge,
 * and back presses go to HomeFragment first and then to a two-second double-press exit check.
 */
package com.cynemex.passenger.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.module.function.CBAllHomeFragment;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.menu.MenuFrg;
import com.cynemex.passenger.module.msgcenter.MsgCenterFrg;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.bean.MessageCountBean;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 首页
 */
public class HomeActivity extends BaseAty implements HeaderView.HeaderViewListener, TabLayout.OnTabSelectedListener {
    private DrawerLayout layDrawer = null;
    private HeaderView headerView = null;
    private TabLayout tabLayout = null;
    private HomeFragment homeFragment = null;
    private RCAllHomeFragment rcAllHomeFragment = null;
    private CBAllHomeFragment cbAllHomeFragment = null;
    private Fragment currentFragment = null;
    private String name;

    private GetMenuDisplayListBean getMenuDisplayListBean = null;
    /**
     * Volatile because the TimerTask clears it on the Timer's thread while back presses read and
     * set it on the main thread.
     */
    private volatile Boolean isExit = false;
    private Timer tExit = new Timer();

    /**
     * Holds the pending reset task so a later press can cancel it before scheduling a new one.
     */
    private TimerTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        tExit.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge count is refreshed whenever the screen returns to the
        // foreground.
        initData();
    }

    private void initView() {
        layDrawer = (DrawerLayout) findViewById(R.id.layDrawer);
        MenuFrg mMenuFrg = MenuFrg.newInstance();
        addFragment(R.id.menuContainer, mMenuFrg, "MenuFrg");
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(R.string.app_name);
        headerView.setLeftImage(R.drawable.sel_nav_profile);
        headerView.setRightImage(R.drawable.sel_nav_bell);
        headerView.setListener(this);
        name = getIntent().getStringExtra("name");
        getMenuDisplayListBean = (GetMenuDisplayListBean) getIntent().getSerializableExtra("INTENT_OBJ");
        if (getMenuDisplayListBean == null) getMenuDisplayListBean = JSON.parseObject(SPUtil.getInstance().getData("menu"), GetMenuDisplayListBean.class);//未传菜单时(如点通知打开)用启动时取到的菜单
        // Guarantees a bean object exists, both for the menu string read below and for
        // HomeFragment's arguments.
        if (getMenuDisplayListBean == null) getMenuDisplayListBean = new GetMenuDisplayListBean();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Registered before any tab is added, so the first addTab, which TabLayout selects
        // automatically, already calls onTabSelected and adds that tab's fragment.
        tabLayout.addOnTabSelectedListener(this);
        // Codes are matched with contains, so tab order follows these checks and not the string;
        // for example "3,7" still gives 出租车 before 专车.
        String menuList = getMenuDisplayListBean.getMenuDisplayList();
        if (menuList.contains("7")) {
            tabLayout.addTab(tabLayout.newTab().setText("出租车").setTag("出租车"));
        }
        if (menuList.contains("3")) {
            tabLayout.addTab(tabLayout.newTab().setText("专车").setTag("专车"));
        }
        if (menuList.contains("1")) {
            tabLayout.addTab(tabLayout.newTab().setText("拼车").setTag("拼车"));
        }
        if (menuList.contains("4")) {
            tabLayout.addTab(tabLayout.newTab().setText("包车").setTag("包车"));
        }
        if (menuList.contains("5")) {
            tabLayout.addTab(tabLayout.newTab().setText("租车").setTag("租车"));
        }
        if (menuList.contains("2")) {
            tabLayout.addTab(tabLayout.newTab().setText("公交").setTag("公交"));
        }
        if (menuList.contains("8")) {
            tabLayout.addTab(tabLayout.newTab().setText("医车").setTag("医车"));
        }
        // With no tabs, nothing is selected and name keeps whatever the intent carried.
        if (tabLayout.getTabCount() == 0) return;
        /*如果没传车种类型，就选中第一个，否则选中传过来的车种*/
        if (name != null) {
            // Selects the tab whose tag equals the passed name; if none matches, the auto-selected
            // first tab stays selected.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) continue;
                Object o = tab.getTag();
                if (o == null) continue;
                if (o.toString().equals(name)) {
                    tab.select();
                    break;
                }
            }
        } else {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab == null) return;
            Object o = tab.getTag();
            if (o != null) {
                // Records the first tab's tag so the rest of the code treats it as the chosen car
                // type.
                name = o.toString();
            }
        }
    }

    private void initData() {
        if (LoginUtil.isLogin()) {
            // The tag "message_count" is what requestSuccess matches to route this response to the
            // header badge.
            requestDataWithoutLoading("message_count", Urls.get_message_count(), RM.POST, MessageCountBean.class,
                    new RequestParams.Builder()
                            .putParam("isDriver", TaxiConfig.getIsDriver())
                            .build());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab built in initView has a tag, so this only skips tabs added without one.
        if (tab.getTag() == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hides all visible fragments except MenuFrg, in a transaction committed before the chosen
        // fragment is added or shown.
        List<Fragment> mFragments = fm.getFragments();
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                if (!(fragment instanceof MenuFrg) && fragment.isVisible()) {
                    ft.hide(fragment);
                }
            }
        }
        ft.commit();
        // Tags are matched against the same literal texts used in initView, so renaming a tab
        // means changing both places.
        if (tab.getTag().toString().equals("租车")) {
            if (rcAllHomeFragment == null) {
                rcAllHomeFragment = new RCAllHomeFragment();
                addFragment(R.id.content, currentFragment = rcAllHomeFragment, "rcFrg");
            } else {
                currentFragment = rcAllHomeFragment;
                showFragment(rcAllHomeFragment);
            }
        } else if (tab.getTag().toString().equals("公交")) {
            if (cbAllHomeFragment == null) {
                cbAllHomeFragment = new CBAllHomeFragment();
                addFragment(R.id.content, currentFragment = cbAllHomeFragment, "cbFrg");
            } else {
                currentFragment = cbAllHomeFragment;
                showFragment(cbAllHomeFragment);
            }
        } else if (tab.getTag().toString().equals("医车")) {
            // This tab has no content fragment: the others stay hidden, and back presses go
            // straight to the exit check.
            currentFragment = null;
        } else {
            if (homeFragment == null) {
                Bundle bundle = new Bundle();
                // The starting position comes from name, either the intent value or the first
                // tab's tag, so it reflects the launch choice; after creation, name is no longer
                // read.
                bundle.putInt("position", CarType.getCarType(name != null ? name : tab.getTag().toString()).getIndex());
                bundle.putSerializable("INTENT_OBJ", getMenuDisplayListBean);
                homeFragment = new HomeFragment();
                homeFragment.setArguments(bundle);
                addFragment(R.id.content, currentFragment = homeFragment, "homeFrg");
            } else {
                currentFragment = homeFragment;
                showFragment(homeFragment);
                // The return value is ignored here; the call is made only for its effect on the
                // fragment before the new car type is posted.
                homeFragment.onBackPressed();
                CarType currentCarType = CarType.getCarType(tab.getTag().toString());
                EventBus.getDefault().post(new UIEvent(UIEvent.CHANGE_CAR_TYPE, currentCarType));//更改车型，以改变地图显示车的类型
                // A plain String event, delivered to subscribers that accept a String parameter.
                EventBus.getDefault().post("isOpen");
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("message_count".equals(baseBean.getRequestTag())) {
            MessageCountBean bean = (MessageCountBean) baseBean;
            headerView.setMessageCount(bean.getData());
        }
    }

    public CarType backFromXiaojian() {
        // Precondition: a tab must be selected, because position -1 makes getTabAt return null.
        return CarType.getCarType(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString());
    }

    public void reloaction() {
        if (homeFragment == null || !homeFragment.isAdded()) {
            return;
        }
        homeFragment.reloaction();
    }

    public int getCarNum() {
        // Returns 0 until HomeFragment is attached; OverlayFrg shows this value as its car count.
        if (homeFragment == null || !homeFragment.isAdded()) {
            return 0;
        }
        return homeFragment.getCarNum();
    }

    @Override
    public void onLeftClick() {
        layDrawer.openDrawer(Gravity.START);
    }

    @Override
    public void onRightClick() {
        if (ifPressed()) {
            return;
        }
        if (LoginUtil.isLogin()) {
            // The badge is cleared locally and repopulated by the next request made on resume.
            headerView.setMessageCount(0);
            CommonAty.callIntent(headerView.getContext(), MsgCenterFrg.class);
        } else {
            LoginUtil.jumpToLoginAty((Activity) headerView.getContext());
        }
    }

    /**
     * Runs on the main thread because it touches the drawer; only CLOSE_MENU is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent uiEvent) {
        switch (uiEvent.type) {
            case UIEvent.CLOSE_MENU:
                layDrawer.closeDrawer(Gravity.START);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents and activity results are forwarded only to HomeFragment, and only once it is
        // attached.
        if (homeFragment == null || !homeFragment.isAdded()) {
            return;
        }
        homeFragment.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment == null || !homeFragment.isAdded()) {
            return;
        }
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment instanceof HomeFragment) {
            // A false return means HomeFragment did not consume the press, so the exit check runs.
            if (!((HomeFragment) currentFragment).onBackPressed()) {
                checkBackPressed();
            }
        } else {
            checkBackPressed();
        }
    }

    /**
     * 两秒内再按一次返回键才退出
     */
    private void checkBackPressed() {
        // The first press sets the flag and schedules a reset after 2000 ms, and a press while the
        // flag is set exits; for example, presses at 0 s and 1.5 s exit, while presses at 0 s and
        // 2.5 s show the toast again.
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次返回主页", Toast.LENGTH_SHORT).show();
            if (tExit != null) {
                if (task != null) {
                    task.cancel();
                }
                task = new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                };
                tExit.schedule(task, 2000);
            }

        } else {
            super.onBackPressed();
        }
    }
}
