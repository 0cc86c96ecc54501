package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.guide.GuideAty;
import com.cynemex.passenger.module.home.AllHomeAty;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.home.HomeFragment;
import com.cynemex.passenger.module.launch.LaunchAty;
import com.cynemex.passenger.module.login.LoginAty;
import com.cynemex.passenger.module.msgcenter.MsgCenterFrg;
import com.cynemex.passenger.module.myinfo.CallSettingFrg;
import com.cynemex.passenger.module.setting.SettingFrg;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.module.addr.AddressAty;
import com.cynemex.taxicommon.module.addr.AddressFrg;
import com.cynemex.taxicommon.utils.AddrUtils;
import com.cynemex.taxicommon.utils.IdentifyUtils;
import com.cynemex.taxicommon.view.CommonAty;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The start, the guide, the home, login. */
public class StartTest extends AppTest {

    @Test
    public void firstStartLoadsMenuAndOpensGuide() {
        LaunchAty splash = launch();
        GuideAty guide = next(GuideAty.class);
        GetMenuDisplayListBean menu = (GetMenuDisplayListBean) guide.getIntent().getSerializableExtra("INTENT_OBJ");
        assertEquals("0", menu.getMenuMainSwitch());
        assertTrue(menu.getMenuDisplayList().contains("7"));
        assertTrue(splash.isFinishing());
    }

    /** The server's refusal of the menu is shown in a dialog whose button closes the splash; no screen follows. */
    @Test
    public void menuErrorShowsDialogAndCloses() throws Exception {
        control("POST", "/control/fail?path=/taxi/api/common/getMenuDisplayList&message=" + URLEncoder.encode("系统维护中", "UTF-8"));
        LaunchAty splash = launch();
        assertEquals("系统维护中", ((TextView) dialog().findViewById(R.id.info)).getText().toString());
        assertFalse(splash.isFinishing());
        click(dialog().findViewById(R.id.comfirm_btn));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A refused permission closes the splash; one granted in the system's dialog lets the start go on. */
    @Test
    public void splashWaitsForItsPermissions() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LaunchAty refused = create(LaunchAty.class, null);
        answerPermissions(refused);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        LaunchAty asked = create(LaunchAty.class, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        answerPermissions(asked);
        next(GuideAty.class);
    }

    /** The guide's pages, its last page's start button opens the home and a later start skips the guide. */
    @Test
    public void guideEndsOnHomeAndLaterStartsGoHome() {
        launch();
        GuideAty guide = next(GuideAty.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpage);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        click(pager.findViewById(R.id.guide_start));
        HomeActivity home = next(HomeActivity.class);
        assertEquals("0", ((GetMenuDisplayListBean) home.getIntent().getSerializableExtra("INTENT_OBJ")).getMenuMainSwitch());
        assertTrue(guide.isFinishing());

        launch();
        next(HomeActivity.class);
    }

    /** The tabs per the menu, the bell with the unread count of a logged-in passenger, the drawer's menu, back twice to leave. */
    @Test
    public void homeShowsTabsDrawerAndUnreadCount() {
        HomeActivity home = loggedInHome();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(List.of("出租车", "专车", "拼车", "包车", "租车", "公交"), tabTexts(tabs));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("homeFrg") instanceof HomeFragment);

        launch();
        home = next(HomeActivity.class);
        TextView badge = home.findViewById(R.id.msg_count);
        assertTrue(waitFor(badge::isShown));
        assertEquals("1", badge.getText().toString());
        click(home.findViewById(R.id.imgTopRight));
        assertFalse(badge.isShown());
        assertEquals(MsgCenterFrg.class, next(CommonAty.class).getIntent().getSerializableExtra(CommonAty.ARG_SHOW_TYPE));

        DrawerLayout drawer = home.findViewById(R.id.layDrawer);
        idleFor(500);
        click(home.findViewById(R.id.imgTopLeft));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(((TextView) home.findViewById(R.id.menu_name_phone)).getText().toString().contains("****"));
        click(home.findViewById(R.id.menu_setting));
        assertEquals(SettingFrg.class, next(CommonAty.class).getIntent().getSerializableExtra(CommonAty.ARG_SHOW_TYPE));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        home.onBackPressed();
        assertEquals("再按一次返回主页", toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * A menu whose switch is not "0" opens AllHomeAty after the guide; its tiles follow the menu's digits; an
     * active tile opens the tabbed home on its service (快递, which has no tab: the map in parcel mode). The five
     * layered tiles pass a touch down to the layer whose active piece is under the finger: the grey 租车 opens nothing.
     */
    @Test
    public void tilesFollowMenuDigits() {
        control("POST", "/control/menu?switch=1&list=1367");
        launch();
        click(next(GuideAty.class).findViewById(R.id.textView_skip));
        AllHomeAty tiles = next(AllHomeAty.class);
        assertTrue(tiles.findViewById(R.id.imageView_chuzuche).isSelected());
        assertFalse(tiles.findViewById(R.id.imageView_yiche).isSelected());
        click(tiles.findViewById(R.id.imageView_kuaidi));
        HomeActivity parcel = next(HomeActivity.class);
        assertTrue(waitFor(() -> parcel.findViewById(R.id.xiaojian_thing).isShown()));
        click(tiles.findViewById(R.id.imageView_chuzuche));
        HomeActivity taxi = next(HomeActivity.class);
        assertEquals("出租车", taxi.getIntent().getStringExtra("name"));
        assertEquals(List.of("出租车", "专车", "拼车"), tabTexts(taxi.findViewById(R.id.tabLayout)));

        View layers = tiles.findViewById(R.id.imageView_zuche);
        drain();
        touch(layers, 3);
        assertNull(shadowOf(app).getNextStartedActivity());
        touch(layers, 0);
        TabLayout tabs = next(HomeActivity.class).findViewById(R.id.tabLayout);
        assertEquals("专车", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    /** The bell asks a guest to log in; code with its resend timer, login, the name screen, saved addresses. */
    @Test
    public void loginWithSmsCode() {
        HomeActivity home = home();
        click(home.findViewById(R.id.imgTopRight));
        LoginAty login = next(LoginAty.class);
        String phone = newPhone();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        TextView resend = login.findViewById(R.id.tx_login_verify_btn);
        click(resend);
        assertTrue(waitFor(() -> "60s".contentEquals(resend.getText())));
        assertFalse(resend.isEnabled());
        idleFor(1000);
        assertEquals("59s", resend.getText().toString());
        ((EditText) login.findViewById(R.id.et_login_verify)).setText(smsCode(phone));
        click(login.findViewById(R.id.cb_login_agree));
        click(login.findViewById(R.id.btn_login));
        assertTrue(waitFor(login::isFinishing));
        assertEquals("登录成功", toast());
        assertTrue(LoginUtil.isLogin());
        assertEquals(phone, UserModel.getInstance().getPassenger().getMobile());
        assertEquals(CallSettingFrg.class, next(CommonAty.class).getIntent().getSerializableExtra(CommonAty.ARG_SHOW_TYPE));

        AddressAty.actionStart(home, AddressType.Home);
        AddressAty addr = next(AddressAty.class);
        AddressInfo info = new AddressInfo();
        info.setAddress("家园小区");
        info.setDetail("和平区1号");
        info.setCity("沈阳市");
        info.setLat(41.8);
        info.setLng(123.4);
        ((AddressFrg) addr.getSupportFragmentManager().findFragmentByTag("AddressFrg")).returnData(AddressType.Home, info, true);
        assertTrue(waitFor(addr::isFinishing));
        login(home, phone);
        waitFor(() -> AddrUtils.getHomeAddr() != null);
        assertEquals("家园小区", AddrUtils.getHomeAddr().getAddress());
        assertEquals("和平区1号", AddrUtils.getHomeAddr().getDetail());
    }

    /**
     * An empty or malformed number, a short code and a wrong code each get the app's message and no login; the
     * resend timer runs out; a banned number gets the dialog whose button calls the customer service.
     */
    @Test
    public void loginRefusesBadInput() {
        HomeActivity home = home();
        LoginUtil.jumpToLoginAty(home);
        LoginAty login = next(LoginAty.class);
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText code = login.findViewById(R.id.et_login_verify);
        click(login.findViewById(R.id.tx_login_verify_btn));
        assertEquals("手机号码不正确", toast());
        click(login.findViewById(R.id.cb_login_agree));
        phone.setText("1381234");
        code.setText("123456");
        idleFor(500);
        click(login.findViewById(R.id.btn_login));
        assertEquals("手机号不正确", toast());
        String mobile = newPhone();
        phone.setText(mobile);
        code.setText("12");
        idleFor(500);
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码不正确", toast());
        idleFor(500);
        click(login.findViewById(R.id.tx_login_verify_btn));
        String right = smsCode(mobile);
        code.setText(right.equals("111111") ? "222222" : "111111");
        idleFor(500);
        click(login.findViewById(R.id.btn_login));
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLogin());

        TextView resend = login.findViewById(R.id.tx_login_verify_btn);
        idleFor(60000);
        assertTrue(resend.isEnabled());
        assertEquals(login.getString(R.string.str_login_resend), resend.getText().toString());
        phone.setText("13900000000");
        click(resend);
        assertTrue(waitFor(() -> !resend.isEnabled()));
        code.setText(smsCode("13900000000"));
        idleFor(500);
        click(login.findViewById(R.id.btn_login));
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        assertEquals("您的账号已被封，如有疑问请联系客服", ((TextView) dialog().findViewById(R.id.alert_content)).getText().toString());
        drain();
        click(dialog().findViewById(R.id.cancel_btn));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
    }

    /**
     * After another phone logged in with the number, the next request finds the token refused; the dialog offers
     * the login again or the home, which then opens with the menu loaded at the start.
     */
    @Test
    public void tokenTakenElsewhereAsksToLogInAgain() throws Exception {
        HomeActivity home = home();
        String phone = newPhone();
        login(home, phone);
        get(Urls.getIdentify() + "?mobile=" + phone + "&noncestr=1&sign=" + IdentifyUtils.getClientSign(phone, "1"));
        get(Urls.getLogin() + "?mobile=" + phone + "&identifyCode=" + smsCode(phone));
        click(home.findViewById(R.id.imgTopRight));
        next(CommonAty.class);
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        assertEquals("登录信息已失效，请重新登录。", ((TextView) dialog().findViewById(R.id.alert_content)).getText().toString());
        assertEquals("重新登录", ((TextView) dialog().findViewById(R.id.cancel_btn)).getText().toString());
        click(dialog().findViewById(R.id.comfirm_btn));
        HomeActivity again = next(HomeActivity.class);
        assertEquals(tabTexts(home.findViewById(R.id.tabLayout)), tabTexts(again.findViewById(R.id.tabLayout)));
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("MenuFrg"));
    }

    /** Taps the layered tiles (the top layer is given) on the piece in the given cell of five (专车 拼车 包车 租车 公交). */
    private static void touch(View top, int cell) {
        int[] at = new int[2];
        top.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            top.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + top.getWidth() * (2 * cell + 1) / 10f, at[1] + top.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide to its end (the frames that would draw it do not run here). */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            idleFor(50);
            drawer.computeScroll();
        }
    }

    /** Answers the system's permission dialog as the user would: what the test granted is allowed, the rest refused. */
    private void answerPermissions(LaunchAty splash) {
        drain();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = app.checkSelfPermission(asked[i]) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
        waitFor(() -> {
            idleFor(100);
            return splash.isFinishing();
        });
    }

    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private static String smsCode(String phone) {
        String[] code = new String[1];
        waitFor(() -> (code[0] = control("GET", "/control/sms?mobile=" + phone)).contains("\"code\":\""));
        return code[0].replaceAll(".*\"code\":\"?(\\d+).*", "$1");
    }

    /** A call to the API as another device makes it. */
    private static void get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errCode\":0"));
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }
}
