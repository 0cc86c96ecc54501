/*
 * Robolectric tests that drive the passenger app's drawer screens, notices, adverts and upgrade
 * flow against a server steered through control() calls. Each test starts from a home screen,
 * opens screens by clicking views and picks up the started activity with next(), and passes
 * results between activities with answer(). control() is used to add messages or to make one
 * request fail. Checks read toasts, dialogs, view text, started intents and stored state such as
 * AddrUtils and LoginUtil.
 */
package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.advertising.AdvertisingActivity;
import com.cynemex.passenger.module.home.AllHomeAty;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.recevier.APKUpdateReceiver;
import com.cynemex.passenger.utils.NoticeUtils;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.module.addr.AddressAty;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.utils.AddrUtils;
import com.cynemex.taxicommon.view.CommonAty;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The drawer's account screens, adverts and notices, the app upgrade. */
public class AccountTest extends AppTest {

    /**
     * A fresh folder for each test, holding the gallery picture files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Taps a drawer entry (or the bell) of a home screen and returns the CommonAty it opens. */
    private CommonAty open(Activity home, int id) {
        // Empties the queue of started activities, so next() returns the screen this click opens
        // rather than an older one.
        shadowOf(app).clearNextStartedActivities();
        click(home.findViewById(id));
        return next(CommonAty.class);
    }

    /** Hands the result of an activity started for a result back to its starter. */
    private static void answer(Activity starter, Activity started) {
        // Robolectric delivers the started activity's result code and data to the starter's
        // onActivityResult, as the system would when that activity finishes.
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** The row at pos of the screen's list, scrolled into view. */
    private static View row(Activity screen, int pos) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The RecyclerView only binds holders for laid-out rows, so the test scrolls to the row
        // and idles before looking up its holder; the lookup gives null if the row still isn't
        // laid out.
        list.scrollToPosition(pos);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The web page the app opens next. */
    private String page() {
        return shadowOf((WebView) next(WebAty.class).findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** AllHomeAty as LaunchAty opens it for a menu whose switch is not "0". */
    private AllHomeAty tiles(HomeActivity home) {
        GetMenuDisplayListBean menu = new GetMenuDisplayListBean();
        menu.setMenuMainSwitch("1");
        menu.setMenuDisplayList("1234567");
        home.goActivity(AllHomeAty.class, menu);
        return next(AllHomeAty.class);
    }

    /** The answer code of a passenger call with the given token. */
    private static int errCode(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Sends the token as a header and cuts the errCode number out of the JSON body by regex,
        // e.g. {"errCode":410,"msg":"x"} gives 410; a body without errCode makes parseInt throw.
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return Integer.parseInt(body.replaceAll(".*\"errCode\":(\\d+).*", "$1"));
    }

    /** A new avatar from the gallery is uploaded, the name and title are saved, logout ends the session. */
    @Test
    public void personalInfo() throws Exception {
        HomeActivity home = loggedInHome();
        String token = SPUtil.getInstance().getToken();
        // Writes a 4×4 PNG into the temporary folder that stub.gallery.dir then names, so the
        // gallery has exactly one picture to pick.
        try (FileOutputStream out = new FileOutputStream(tmp.newFile("a.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("stub.gallery.dir", tmp.getRoot().getPath());
        CommonAty info = open(home, R.id.menu_header);
        click(info.findViewById(R.id.setting_my_head));
        // The picker's result goes back to the info screen, which then uploads the picture.
        answer(info, next(ImageGridActivity.class));
        assertTrue(waitFor(() -> "头像设置成功".equals(toast())));
        // The stored picture name keeps its .png ending after the upload.
        assertTrue(UserModel.getInstance().getPassenger().getUserPic().endsWith(".png"));

        click(info.findViewById(R.id.setting_my_call));
        CommonAty call = next(CommonAty.class);
        ((EditText) call.findViewById(R.id.et_first_name)).setText("王");
        click(call.findViewById(R.id.tx_call_setting_female));
        click(call.findViewById(R.id.btn_ok));
        assertTrue(waitFor(call::isFinishing));
        // The surname 王 with the female choice shows as 王女士.
        assertEquals("王女士", ((TextView) info.findViewById(R.id.tx_my_info_call)).getText().toString());

        click(info.findViewById(R.id.btn_logout));
        // The dialog's cancel_btn view is the one that confirms logout here, as the closing info
        // screen shows.
        click(dialog().findViewById(R.id.cancel_btn));
        assertTrue(waitFor(info::isFinishing));
        assertFalse(LoginUtil.isLogin());
        // The server now answers the old token with code 410, so logout also ended the session on
        // the server side.
        assertEquals(410, errCode(Urls.get_userinfo_url(), token));
    }

    /** The phone row can't be changed, an empty gallery uploads nothing, a blank surname is refused, a failed logout still logs out. */
    @Test
    public void personalInfoRefusals() throws Exception {
        HomeActivity home = loggedInHome();
        // An empty folder leaves the gallery with nothing to pick.
        System.setProperty("stub.gallery.dir", tmp.newFolder().getPath());
        CommonAty info = open(home, R.id.menu_header);
        click(info.findViewById(R.id.setting_my_phone));
        assertEquals("暂不支持修改手机号", toast());
        click(info.findViewById(R.id.setting_my_head));
        answer(info, next(ImageGridActivity.class));
        idleFor(500);
        // The toast is still the phone-row message, so the empty pick produced no new toast.
        assertEquals("暂不支持修改手机号", toast());
        assertTrue(TextUtils.isEmpty(UserModel.getInstance().getPassenger().getUserPic()));

        click(info.findViewById(R.id.setting_my_call));
        CommonAty call = next(CommonAty.class);
        ((EditText) call.findViewById(R.id.et_first_name)).setText("  ");
        // The button stays enabled for a blank surname; the refusal comes from the check made on
        // click.
        assertTrue(call.findViewById(R.id.btn_ok).isEnabled());
        click(call.findViewById(R.id.btn_ok));
        assertEquals("姓氏不能为空", toast());
        assertFalse(call.isFinishing());

        // Makes the server fail the logout request; the app is expected to log out locally anyway.
        control("POST", "/control/fail?path=/taxi/api/common/logout");
        click(info.findViewById(R.id.btn_logout));
        click(dialog().findViewById(R.id.cancel_btn));
        assertTrue(waitFor(info::isFinishing));
        assertFalse(LoginUtil.isLogin());
    }

    /** The notification switch is kept; a home address found by search is saved and comes back after a new login. */
    @Test
    public void settingsAndHomeAddress() {
        HomeActivity home = home();
        String phone = newPhone();
        login(home, phone);
        CommonAty setting = open(home, R.id.menu_setting);
        // The switch flips the stored choice, and tvNo is shown exactly when notices were on
        // before the tap, that is, when they are now off.
        boolean notice = NoticeUtils.getInstance().getIfNotice();
        click(setting.findViewById(R.id.swItem));
        assertEquals(!notice, NoticeUtils.getInstance().getIfNotice());
        assertEquals(notice, setting.findViewById(R.id.tvNo).isShown());

        CommonAty common = open(setting, R.id.setting_common_address);
        click(common.findViewById(R.id.layHome));
        AddressAty search = next(AddressAty.class);
        ((EditText) search.findViewById(R.id.edInput)).setText("沈阳站");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Search results arrive asynchronously, so the test waits for the first rows.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() > 0));
        View first = row(search, 0);
        assertEquals("沈阳站", ((TextView) first.findViewById(R.id.tvAddr)).getText().toString());
        click(first);
        assertTrue(waitFor(search::isFinishing));
        // The search result goes back to the common-address screen, which shows it on the home
        // row.
        answer(common, search);
        assertTrue(texts(common.findViewById(R.id.layHome)).toString().contains("沈阳站"));

        // After a fresh login with the same phone, the home address turns up again in AddrUtils
        // storage, while the company address stays unset.
        login(home, phone);
        assertTrue(waitFor(() -> AddrUtils.getHomeAddr() != null));
        common = open(open(home, R.id.menu_setting), R.id.setting_common_address);
        assertTrue(texts(common.findViewById(R.id.layHome)).toString().contains("沈阳站"));
        assertNull(AddrUtils.getCompanyAddr());
    }

    /** The bell's message centre pages through the messages; a text opens in TextFrg, a url as a web page. */
    @Test
    public void messageCentre() {
        HomeActivity home = home();
        String phone = newPhone();
        login(home, phone);
        // Adds ten messages: nine plain text ones, then one link advert marked for sharing, which
        // is the newest.
        for (int i = 1; i <= 9; i++) control("POST", "/control/message?mobile=" + phone + "&title=t" + i + "&content=c" + i);
        control("POST", "/control/message?mobile=" + phone + "&title=ad&url=https://www.taxi-service.example/taxi/ad/1&isShare=1");
        CommonAty msgs = open(home, R.id.imgTopRight);
        RecyclerView list = msgs.findViewById(R.id.recyclerView);
        // Eleven rows: the ten added plus one more, which row 10 later shows to be the
        // registration greeting.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11));
        // Scrolling to the last row makes the list grow to 12.
        row(msgs, 10);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        click(row(msgs, 10));
        assertTrue(((TextView) next(CommonAty.class).findViewById(R.id.tvContent)).getText().toString().startsWith("感谢您注册"));
        idleFor(500);
        click(row(msgs, 0));
        // The link opens with isDriver=0 and the user's phone appended as query parameters.
        assertEquals("https://www.taxi-service.example/taxi/ad/1?isDriver=0&mobile=" + phone, page());
    }

    /** Empty feedback gets the app's message, a refused one stays to be sent again, sent feedback closes the screen. */
    @Test
    public void feedback() {
        CommonAty fb = open(loggedInHome(), R.id.menu_feedback);
        click(fb.findViewById(R.id.btn_feedback));
        // An empty text is refused before any request is sent.
        assertEquals("请填写反馈内容", toast());
        ((EditText) fb.findViewById(R.id.et_feedback_content)).setText("司机很准时");
        // The failure covers one request only: the retry after the refusal succeeds and closes the
        // screen.
        control("POST", "/control/fail?path=/taxi/api/userinfo/feedback");
        click(fb.findViewById(R.id.btn_feedback));
        assertTrue(waitFor(() -> "提交失败，请重试".equals(toast())));
        assertFalse(fb.isFinishing());
        click(fb.findViewById(R.id.btn_feedback));
        assertTrue(waitFor(fb::isFinishing));
        assertEquals("反馈提交成功，谢谢", toast());
    }

    /** The help centre lists the server's topics, each opening its page. */
    @Test
    public void help() {
        CommonAty help = open(loggedInHome(), R.id.menu_help);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // The server lists five topics.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        click(row(help, 0).findViewById(R.id.tvItem));
        // Row n opens help page n+1, e.g. row 3 opens /help/4.
        assertEquals("https://www.taxi-service.example/taxi/help/1", page());
        idleFor(500);
        click(row(help, 3).findViewById(R.id.tvItem));
        assertEquals("https://www.taxi-service.example/taxi/help/4", page());
    }

    /** About shows the version name and dials the contact phone. */
    @Test
    public void about() {
        CommonAty about = open(loggedInHome(), R.id.menu_aboutus);
        assertEquals("v3.0.112", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        click(about.findViewById(R.id.about_call_us));
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + BuildConfig.CONTACT_US_PHONE, dial.getDataString());
    }

    /** The popup advert opens its link page; the home marquee shows the notices and a link notice opens its page. */
    @Test
    public void advertsAndNotices() {
        HomeActivity home = home();
        ViewGroup marquee = home.findViewById(R.id.marqueeTextView);
        // The marquee holds two notices: child 1 is plain text, and child 0 carries a link.
        assertTrue(waitFor(() -> marquee.getChildCount() == 2));
        assertEquals("定制公交全新上线，通勤更轻松", ((TextView) marquee.getChildAt(1)).getText().toString());
        // The plain notice is tapped first; the next web page opened is ad/2, which belongs to the
        // link notice.
        click(marquee.getChildAt(1));
        click(marquee.getChildAt(0));
        assertEquals("https://www.taxi-service.example/taxi/ad/2", page());

        // Opening the tiles screen also starts the popup advert.
        tiles(home);
        AdvertisingActivity ad = next(AdvertisingActivity.class);
        // The pager sits two levels down inside linearLayout_banner.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) ad.findViewById(R.id.linearLayout_banner)).getChildAt(0)).getChildAt(0);
        assertTrue(waitFor(() -> pager.getChildCount() == 1));
        click(pager.getChildAt(0));
        assertEquals("https://www.taxi-service.example/taxi/ad/1", page());
        click(ad.findViewById(R.id.imageView_close));
        assertTrue(ad.isFinishing());
    }

    /** A newer version shows the dialog; update hands the apk to DownloadManager and installs it when done; a refused optional upgrade
     *  keeps the home. Settings' 检查更新 offers the newer version, and tells the newest one it is up to date. */
    @Test
    public void upgrade() {
        HomeActivity home = home();
        AllHomeAty tiles = tiles(home);
        // Idles 2.1 s of clock time so that the upgrade check has shown its dialog before the test
        // looks for it.
        idleFor(2100);
        assertTrue(waitFor(() -> dialog() instanceof AlertDialog && dialog().isShowing()));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // APKUpdateReceiver records the id of the download it started, and that id is looked up in
        // the DownloadManager shadow.
        long id = APKUpdateReceiver.currentDownloadId;
        assertEquals("https://www.taxi-service.example/taxi/download/Passenger.apk",
                shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        // Accepting the upgrade keeps the tiles screen open while the apk downloads.
        assertFalse(tiles.isFinishing());
        shadowOf(app).clearNextStartedActivities();
        // Fakes the system's download-complete broadcast for that id; the app answers with an
        // install intent that points at the apk through its FileProvider.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idleFor(100);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("sydj.taxi.passenger.fileprovider", install.getData().getAuthority());

        AllHomeAty again = tiles(home);
        idleFor(2100);
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        idleFor(100);
        assertFalse(again.isFinishing());

        login(home, newPhone());
        CommonAty settings = open(home, R.id.menu_setting);
        click(settings.findViewById(R.id.setting_version_update));
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("软件版本更新")));
        dialog().dismiss();
        // Raising the installed versionCode to 30200 makes the same check end in the up-to-date
        // toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 30200;
        click(settings.findViewById(R.id.setting_version_update));
        assertTrue(waitFor(() -> "已是最新版本".equals(toast())));
    }
}
