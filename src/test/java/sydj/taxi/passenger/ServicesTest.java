/*
 * Drives the passenger app's side services through Robolectric, each test starting from a
 * logged-in home and following a chain of screens: a click opens an activity, next returns it, and
 * a sub-screen's result is handed back by hand with result, while back replays a pause and resume.
 * Checks read the views, the server through control or plain HTTP, and the intents the app
 * started, which started takes off the application's queue as it scans. Some tests set system
 * properties naming files that the gallery and scan steps then use. clockWait advances the app's
 * clock while polling, for steps that finish on timers; waitFor does not.
 */
package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.guide.GuideAty;
import com.cynemex.passenger.module.home.AllHomeAty;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.msgcenter.MsgCenterFrg;
import com.cynemex.passenger.module.recommend.RecommendActivity;
import com.cynemex.passenger.module.repair.RepairActivity;
import com.cynemex.passenger.module.sacn.ScanActivity;
import com.cynemex.passenger.module.safe.LinkmanActivity;
import com.cynemex.passenger.module.safe.SafeActivity;
import com.cynemex.passenger.module.safe.SeekHelpActivity;
import com.cynemex.passenger.module.shop.ShopActivity;
import com.cynemex.taxicommon.data.entity.LostInfo;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.module.lostcenter.LostInfoFrg;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.utils.ThumbUtil;
import com.cynemex.taxicommon.utils.androidconfig.ParseUtils;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.WheelAty;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sydj.taxi.passenger.wxapi.WXPayEntryActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Safety, lost and found, invite and scan, lottery and share, the web mall, push. */
public class ServicesTest extends AppTest {

    /**
     * Every server URL asserted below starts with HOST; the call site appends the passenger id to
     * RECOMMEND_URL to get the exact text the invite QR code must decode to.
     */
    private static final String HOST = "https://www.taxi-service.example/taxi";
    private static final String RECOMMEND_URL = HOST + "/download/Passenger.apk?recommendId=";

    /** With no contacts the safety screen still offers 122; the contact manager adds, edits (also across a turn of the screen) and deletes; a missing number or relation, or a malformed number, is refused. */
    @Test
    public void emergencyContacts() {
        HomeActivity home = loggedInHome();
        click(home.findViewById(R.id.menu_safe));
        SafeActivity safe = next(SafeActivity.class);
        // The contact list loads asynchronously, so the test waits; a GONE list means the new
        // passenger has no contacts yet.
        assertTrue(waitFor(() -> safe.findViewById(R.id.linearLayout_linkmen).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, safe.findViewById(R.id.linearLayout_122).getVisibility()); // 122 stays without contacts
        click(safe.findViewById(R.id.textView_safe_manager));
        LinkmanActivity man = next(LinkmanActivity.class);
        ViewGroup rows = man.findViewById(R.id.linearLayout_linkmen);
        click(man.findViewById(R.id.textView_add));
        // The form is kept as a reference because the format error below opens a second dialog,
        // after which dialog() no longer returns the form.
        Dialog form = dialog();
        EditText phone = form.findViewById(R.id.dialog_editText_contactPhone);
        // The checks run in a fixed order: the empty number is refused first, then the missing
        // relation, then the number's format, so each confirm only reaches the next check once the
        // earlier field is filled.
        click(form.findViewById(R.id.dialog_textView_confirm));
        assertEquals("请输入联系人手机号", toast());
        // Seven digits are enough to pass the presence check but not the format check that
        // follows.
        phone.setText("1381234");
        click(form.findViewById(R.id.dialog_textView_confirm));
        assertEquals("请选择联系人与你的关系", toast());
        click(form.findViewById(R.id.dialog_linearLayout_type_0));
        click(form.findViewById(R.id.dialog_textView_confirm));
        // The format error comes as a dialog rather than a toast; its button closes it and leaves
        // the form open with its fields still filled.
        assertTrue(dialogShows("手机号格式不正确"));
        click(dialog().findViewById(R.id.comfirm_btn));
        phone.setText("13812345678");
        click(form.findViewById(R.id.dialog_textView_confirm));
        // Both conditions are awaited together: the row appears and the form closes only after the
        // save has gone through.
        assertTrue(waitFor(() -> rows.getChildCount() == 1 && !form.isShowing()));
        // texts walks the row's text views in order: the relation label that type_0 selects, the
        // number, then the two action labels.
        assertEquals(List.of("家人", "13812345678", "编辑", "删除"), texts(rows));

        click(rows.getChildAt(0).findViewById(R.id.textView_edit));
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.dialog_editText_contactPhone)).setText("13912345678");
        // type_1 switches the relation, which the row then shows as 朋友.
        click(edit.findViewById(R.id.dialog_linearLayout_type_1));
        click(edit.findViewById(R.id.dialog_textView_confirm));
        assertTrue(waitFor(() -> texts(rows).equals(List.of("朋友", "13912345678", "编辑", "删除"))));

        click(rows.getChildAt(0).findViewById(R.id.textView_edit));
        ((EditText) dialog().findViewById(R.id.dialog_editText_contactPhone)).setText("13712345678");
        // Recreating the activity as a configuration change would must bring back a form that
        // still holds the edited contact, so confirming it edits rather than adds.
        created.recreate(); // turned while editing: the dialog comes back still editing that contact
        Dialog turned = dialog();
        click(turned.findViewById(R.id.dialog_textView_confirm));
        assertTrue(waitFor(() -> !turned.isShowing()));
        // The earlier rows view belongs to the destroyed activity, so the list is looked up again
        // on the newest recreated one.
        ViewGroup reloaded = created.recreate().get().findViewById(R.id.linearLayout_linkmen);
        assertTrue(waitFor(() -> texts(reloaded).equals(List.of("朋友", "13712345678", "编辑", "删除"))));

        click(reloaded.getChildAt(0).findViewById(R.id.textView_delete));
        // Deleting asks for confirmation in an AlertDialog; its positive button carries out the
        // delete.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> reloaded.getChildCount() == 0));
    }

    /** Seek help texts every emergency contact the address of the current location. */
    @Test
    public void seekHelpTextsEveryContact() {
        HomeActivity home = loggedInHome();
        click(home.findViewById(R.id.imgHelp));
        SeekHelpActivity help = next(SeekHelpActivity.class);
        ViewGroup rows = help.findViewById(R.id.linearLayout_linkmen);
        click(help.findViewById(R.id.button_help));
        // With no contacts the help button only shows this toast and starts no SMS.
        assertEquals("无紧急联系人", toast());
        contact(help, "13811112222", R.id.dialog_linearLayout_type_0);
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        contact(help, "13833334444", R.id.dialog_linearLayout_type_1);
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        click(help.findViewById(R.id.button_help));
        // started consumes queued intents until one carries ACTION_SENDTO.
        Intent sms = started(Intent.ACTION_SENDTO);
        // The numbers are joined by commas in the order they were added, and the body ends with
        // the located place, the same 市府广场 the home shows.
        assertEquals("smsto:13811112222,13833334444", sms.getData().toString());
        assertEquals("紧急求助，我遇到危险，位置在：市府广场", sms.getStringExtra("sms_body"));
    }

    /** The lost centre lists and searches drivers' notices; a passenger posts one with a photo and a reward, then marks it found,
     *  and posts one without a photo. */
    @Test
    public void lostAndFound() throws Exception {
        // A gallery folder holding one 40x30 black PNG; the property points the image picker at
        // it, so that PNG is the photo picked below.
        File gallery = Files.createTempDirectory("gallery").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "phone.png"));
        System.setProperty("stub.gallery.dir", gallery.getPath());
        HomeActivity home = loggedInHome();
        click(home.findViewById(R.id.menu_lost));
        CommonAty center = next(CommonAty.class);
        View list = center.findViewById(R.id.recyclerView);
        // The list is filled with drivers' notices from the server; both must show before
        // searching.
        assertTrue(waitFor(() -> texts(list).contains("黑色钱包") && texts(list).contains("蓝色雨伞")));
        EditText search = center.findViewById(R.id.et_lost_center_search);
        search.setText("雨伞");
        // A short idle lets the typed keyword settle before the keyboard's search action sends the
        // query.
        idleFor(500);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> !texts(list).contains("黑色钱包") && texts(list).contains("蓝色雨伞")));
        // row climbs from the matching text view to the list item, which opens the notice's detail
        // screen.
        click(row(list, "蓝色雨伞"));
        CommonAty notice = next(CommonAty.class);
        assertTrue(waitFor(() -> texts(notice.getWindow().getDecorView()).containsAll(List.of("李师傅", "联系司机"))));

        // The top-right action opens the passenger's own notices, from which a new one is issued.
        click(center.findViewById(R.id.tvTopRight));
        CommonAty mine = next(CommonAty.class);
        click(mine.findViewById(R.id.btn_issue_lost));
        CommonAty issue = next(CommonAty.class);
        ((EditText) issue.findViewById(R.id.et_issue_name)).setText("银色手机");
        ((EditText) issue.findViewById(R.id.et_issue_desc)).setText("落在后座");
        ((EditText) issue.findViewById(R.id.et_issue_gold)).setText("20000");
        // The time field opens a wheel screen; confirming keeps its default and result hands the
        // chosen time back to the form.
        click(issue.findViewById(R.id.et_issue_time));
        WheelAty wheel = next(WheelAty.class);
        click(wheel.findViewById(R.id.tvConfirm));
        result(issue, wheel);
        idleFor(500);
        click(issue.findViewById(R.id.img_issue));
        // The image picker's result is handed to the form the same way as the wheel's.
        result(issue, next(ImageGridActivity.class));
        idleFor(500);
        click(issue.findViewById(R.id.btn_issue));
        // 20000 is outside the accepted range of 0 to 10000, so nothing is sent; the other fields
        // stay filled and 50 is accepted next.
        assertEquals("感谢金只能在0到10000之间", toast());
        ((EditText) issue.findViewById(R.id.et_issue_gold)).setText("50");
        idleFor(500);
        click(issue.findViewById(R.id.btn_issue));
        // After sending, a dialog reports how many taxi drivers the notice was pushed to.
        assertTrue(dialogShows("推送给3名出租车司机"));
        // The issue screen closes itself on a timer of the app's clock, so plain waiting without
        // advancing the clock would not see it finish.
        assertTrue(clockWait(issue::isFinishing));
        CommonAty info = next(CommonAty.class);
        assertTrue(waitFor(() -> texts(info.getWindow().getDecorView()).containsAll(List.of("银色手机", "感谢金 50元", "落在后座"))));
        // The stored notice is read from the detail fragment's private field by reflection to
        // reach the uploaded picture's path.
        LostInfo lost = ReflectionHelpers.getField(info.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LostInfoFrg).findFirst().get(), "mLostInfo");
        byte[] pic = get(lost.getPic());
        // FF D8 is the start marker of every JPEG, so the PNG chosen from the gallery was
        // recompressed before upload.
        assertTrue("compressed to a JPEG", pic[0] == (byte) 0xFF && pic[1] == (byte) 0xD8);
        assertEquals("img/x.jpg", ThumbUtil.getThumbPicPath("img/x.jpg")); // a folder too short for a thumbnail folder beside it
        click(info.findViewById(R.id.btn_my_lost_found));
        // find matches the exact text, so only the dialog's confirm button is clicked.
        click(find(dialog().getWindow().getDecorView(), "确认"));
        assertTrue(waitFor(info::isFinishing));
        assertEquals("已经找到失物", toast());
        idleFor(500);
        click(center.findViewById(R.id.tvTopRight));
        CommonAty mineAgain = next(CommonAty.class);
        View mineList = mineAgain.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(mineList).contains("银色手机")));
        // A notice marked as found stays in the own list, but its row is disabled.
        assertFalse(row(mineList, "银色手机").isEnabled());

        // A second notice with only a name and a time, no photo, description or reward, is still
        // accepted and pushed.
        click(mineAgain.findViewById(R.id.btn_issue_lost));
        CommonAty bare = next(CommonAty.class);
        ((EditText) bare.findViewById(R.id.et_issue_name)).setText("黑色雨伞");
        click(bare.findViewById(R.id.et_issue_time));
        WheelAty time = next(WheelAty.class);
        click(time.findViewById(R.id.tvConfirm));
        result(bare, time);
        idleFor(500);
        click(bare.findViewById(R.id.btn_issue));
        assertTrue(dialogShows("推送给3名出租车司机"));
    }

    /** The invite screen shows the recommend QR code (the download link with the passenger's id) and counters. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteShowsQrCode() throws Exception {
        HomeActivity home = loggedInHome();
        String id = UserModel.getInstance().getPassenger().getId();
        click(home.findViewById(R.id.menu_recommend));
        RecommendActivity invite = next(RecommendActivity.class);
        ImageView qr = invite.findViewById(R.id.imageView);
        assertTrue(clockWait(() -> qr.getDrawable() instanceof BitmapDrawable)); // Picasso batches its results on the app's clock
        // Each counter's label and value share one text view, split by a newline; a new passenger
        // starts at 0 for both.
        assertTrue(texts(invite.getWindow().getDecorView()).containsAll(List.of("推荐人数\n0", "获取积分总数\n0")));
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills px row by row with ARGB ints, the layout RGBLuminanceSource reads.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, so it reads it directly instead
        // of searching for it.
        assertEquals(RECOMMEND_URL + id, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                b.getWidth(), b.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    /** A friend scans the recommend QR code and is bound once, and a QR code that is no invite is passed over; the recommender's
     *  counters go up. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanBindsRecommender() throws Exception {
        HomeActivity home = home();
        // The recommender logs in first so that UserModel gives their id for the QR image path
        // below.
        String recommender = newPhone();
        login(home, recommender);
        File png = File.createTempFile("recommend", ".png"); // the recommender's QR code, as their invite screen shows it
        // The server's QR image for the recommender is saved to a file, and stub.qr.image points
        // the scanner at that file.
        Files.write(png.toPath(), get(HOST + "/resources/qrcode/recommend_" + UserModel.getInstance().getPassenger().getId() + ".png"));
        System.setProperty("stub.qr.image", png.getPath());
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo()); // the phone's notification sound, played on a scan
        // A second new passenger logs in; the recommender's QR image stays in the file the scanner
        // reads.
        login(home, newPhone());
        click(home.findViewById(R.id.menu_scan));
        next(ScanActivity.class);
        assertTrue(dialogShows("绑定推荐关系成功！"));
        // After 2.6 s of clock the same image is read again, and this time the server answers that
        // a recommender is already bound.
        idleFor(2600);
        assertTrue(dialogShows("您已绑定过推荐人"));
        dialog().dismiss();

        // A 200x200 QR code is drawn pixel by pixel, black where the matrix is set and white
        // elsewhere, and written over the same file, so the next scan reads it.
        BitMatrix tel = new QRCodeWriter().encode("tel:13800001111", BarcodeFormat.QR_CODE, 200, 200); // a QR code that is no invite
        BufferedImage telImage = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) telImage.setRGB(x, y, tel.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(telImage, "png", png);
        click(home.findViewById(R.id.menu_scan));
        ScanActivity other = next(ScanActivity.class);
        idleFor(2600);
        // A code that is no invite shows neither dialog and leaves the scan screen open.
        assertFalse(other.isFinishing() || dialogShows("绑定推荐关系成功！") || dialogShows("您已绑定过推荐人"));

        login(home, recommender);
        click(home.findViewById(R.id.menu_recommend));
        View invite = next(RecommendActivity.class).getWindow().getDecorView();
        // The recommender's counters now count one bound friend and 10 points for it.
        assertTrue(waitFor(() -> texts(invite).containsAll(List.of("推荐人数\n1", "获取积分总数\n10"))));
    }

    /** The lottery banner (common/activity says it is on), the share-awards page sharing through the JS bridge, sharing the app. */
    @Test
    public void lotteryAndShare() throws Exception {
        HomeActivity home = home();
        String phone = newPhone();
        login(home, phone);
        // Pausing and resuming the home replays its return to the top after login, so its resume
        // code runs with the new login.
        back(home);
        View banner = home.findViewById(R.id.menu_banner);
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE));
        click(banner);
        WebView lottery = next(WebAty.class).findViewById(R.id.webView);
        // The lottery page gets isDriver=0 and the token SPUtil holds after login.
        assertEquals(HOST + "/lottery/index?isDriver=0&token=" + SPUtil.getInstance().getToken(), shadowOf(lottery).getLastLoadedUrl());

        // The share-awards tile is clicked only after the parsed config exists.
        assertTrue(waitFor(() -> ParseUtils.getInstance().getMyConfig() != null));
        idleFor(500);
        click(home.findViewById(R.id.menu_share_awards));
        WebView page = next(WebAty.class).findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(HOST + "/share/awards?isDriver=0&mobile=" + phone, url);
        // The page's HTML is fetched and the argument list of its shareAwards call is taken out:
        // single-quoted strings separated by ','.
        Matcher button = Pattern.compile("NativeObject\\.shareAwards\\('(.*?)'\\)").matcher(new String(get(url), StandardCharsets.UTF_8));
        assertTrue(button.find());
        // The bridge method is invoked without a receiver, so it is static; casting to Object
        // passes the split strings as one String[] argument instead of spreading them.
        shadowOf(page).getJavascriptInterface("NativeObject").getClass().getMethod("shareAwards", String[].class)
                .invoke(null, (Object) button.group(1).split("','"));
        // Sharing goes through a chooser whose EXTRA_INTENT holds the actual share intent.
        Intent awards = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("分享有礼", awards.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text joins the message, the banner image URL and the page URL with newlines.
        assertEquals("邀请好友注册并完成首单，双方各得10元优惠券。\n" + HOST + "/resources/images/share_banner.png\n" + HOST + "/share/awards",
                awards.getStringExtra(Intent.EXTRA_TEXT));

        idleFor(500);
        click(home.findViewById(R.id.menu_share));
        Intent app = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://www.taxi-service.example/passenger.htm"));
        // Sharing the app sends an image type, with the text ending in the download page.
        assertEquals("image/*", app.getType());
    }

    /** The 医车 tile and the mall open their web apps with the member token; the pay handlers answer an unpaid payment. */
    @Test
    public void webAppsWithMemberToken() throws Exception {
        // Turning the menu switch on with a tile list makes the launch pass the guide screen and
        // land on the tile home.
        control("POST", "/control/menu?switch=1&list=12345678");
        launch();
        click(next(GuideAty.class).findViewById(R.id.textView_skip));
        AllHomeAty tiles = next(AllHomeAty.class);
        String phone = newPhone();
        login(tiles, phone);
        idleFor(500);
        click(tiles.findViewById(R.id.imageView_yiche));
        RepairActivity repair = next(RepairActivity.class);
        WebView web = repair.findViewById(R.id.webView);
        // The web app's URL carries the 32-character member token and the phone as username.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("https://mall\\.shop\\.example\\?token=\\w{32}&username=" + phone));
        // The page calls the alipay handler with an order body and callback id cb.
        pay(web, "alipay", "{\"body\":\"app_id=2016&sign=x\"}");
        assertTrue(clockWait(() -> "支付失败".equals(toast()))); // the Alipay SDK finds no Alipay and gives up: not paid
        // The handler answers callback cb through the bridge with the result err.
        assertEquals("WebViewJavascriptBridge._respond(\"cb\",\"{ 'result' : 'err' }\")", shadowOf(web).getLastEvaluatedJavascript());

        click(tiles.findViewById(R.id.menu_shop));
        ShopActivity shop = next(ShopActivity.class);
        WebView mall = shop.findViewById(R.id.webView);
        assertTrue(shadowOf(mall).getLastLoadedUrl().matches("https://www\\.mall\\.example\\?token=\\w{32}&username=" + phone));
        // Clearing toasts keeps the earlier 支付失败 from answering the next wait.
        ShadowToast.reset();
        pay(mall, "wechatpay", "{\"appid\":\"wx1\",\"prepayid\":\"wx201\",\"pkg\":\"Sign=WXPay\"}");
        // The WeChat pay result arrives through its entry activity, which reports a cancel.
        next(WXPayEntryActivity.class);
        assertTrue(waitFor(() -> "取消支付".equals(toast())));
        assertEquals("WebViewJavascriptBridge._respond(\"cb\",\"{ 'result' : 'cancel' }\")", shadowOf(mall).getLastEvaluatedJavascript());
    }

    /** A JPush message becomes a notification whose tap brings back the home screen: task 12 opens the order, task 7 the
     *  messages. Tapped while only the tile home runs, it starts the home with the menu loaded at the start, which opens the order. */
    @Test
    public void pushNotificationOpensOrderAndMessages() {
        HomeActivity home = loggedInHome();
        // Task 12 opens the order detail with the order id in its CONFIG extra.
        tap(home, "订单已完成", "{\"task\":\"12\",\"orderId\":\"8001\"}");
        assertEquals("8001", started(OrderDetailAty.class.getName()).getStringExtra("CONFIG"));
        tap(home, "新消息", "{\"task\":\"7\"}");
        // Task 7 opens the common screen showing the message centre fragment.
        assertEquals(MsgCenterFrg.class, started(CommonAty.class.getName()).getSerializableExtra(CommonAty.ARG_SHOW_TYPE));

        // A new launch with another tile list leaves only the tile home running, with no
        // HomeActivity to receive the tap.
        control("POST", "/control/menu?switch=1&list=2468");
        launch();
        next(AllHomeAty.class);
        // The home is created from the notification intent itself, so its start path, not
        // onNewIntent, opens order 8002.
        create(HomeActivity.class, notification("司机已接单", "{\"task\":\"10\",\"orderId\":\"8002\"}"));
        assertEquals("8002", started(OrderDetailAty.class.getName()).getStringExtra("CONFIG"));
    }

    /** Fills the emergency contact dialog that the screen's add button opens and confirms it. */
    private static void contact(Activity screen, String phone, int type) {
        click(screen.findViewById(R.id.textView_add));
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.dialog_editText_contactPhone)).setText(phone);
        click(d.findViewById(type));
        click(d.findViewById(R.id.dialog_textView_confirm));
    }

    /** Waits for the app to start an activity with the given action or class name. */
    private Intent started(String what) {
        // A one-element array lets the polling lambda hand out the intent it found.
        Intent[] found = new Intent[1];
        assertTrue("not started: " + what, waitFor(() -> {
            Intent i;
            // getNextStartedActivity removes each intent it returns, so non-matching ones are
            // dropped for good and later calls see only newer starts.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // && binds tighter than ||: either the action matches, or a component is set and
                // its class name matches.
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** Hands the result of a screen the app started for a result back to the screen that asked. */
    private static void result(Activity asker, Activity screen) {
        // Unlike waiting for the screen to finish, this hands over whatever result the screen has
        // set so far; the caller must know it is set.
        shadowOf(asker).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // contentEquals compares the characters only, so styled text still matches; the search is
        // depth first and the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The row of a RecyclerView that shows this text. */
    private static View row(View list, String text) {
        View v = find(list, text);
        // The text must be found under the list, or v is null and this loop throws; it stops at
        // the RecyclerView's direct child.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Waits until the latest dialog is showing this text. */
    private static boolean dialogShows(String text) {
        // dialog() is read again on each poll, since a newer dialog may replace the one showing.
        return waitFor(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(text));
    }

    /** The screen comes back on top (a screen it opened has closed): it pauses and resumes. */
    private static void back(Activity screen) {
        // A pause then a resume is the pair a screen gets when one it opened above it closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls a bridge handler: WebViewJavascriptBridge.callHandler(name, data, callback). */
    private static void pay(WebView web, String handler, String data) throws Exception {
        // The page-load callbacks run first, then the bridge interface is looked up.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        // setAccessible lets the reflective call reach the method even where its class isn't
        // public.
        call.setAccessible(true);
        call.invoke(bridge, handler, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole response body is read into memory.
            return in.readAllBytes();
        }
    }

    /** Like waitFor, while the app's clock moves on (for work timed on it in other threads). */
    private static boolean clockWait(BooleanSupplier cond) {
        return waitFor(() -> {
            // Each poll moves the clock 100 ms before checking, so timed work on it can finish.
            idleFor(100);
            return cond.getAsBoolean();
        });
    }

    /** JPush delivers a message; the user taps the app's notification and the system hands it to the running home screen. */
    private void tap(HomeActivity home, String title, String extra) {
        // The tap is delivered as a new intent, the way the system hands it to a running
        // single-task activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, notification(title, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** JPush delivers a message; the intent the tap on the app's notification hands to the system. */
    private Intent notification(String title, String extra) {
        // Idling after delivery lets the app's receiver post its notification.
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, title, "点击查看", extra);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is taken and all are cancelled, so the next call again finds its
        // own at index 0.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        nm.cancelAll();
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        // The target's single-task launch mode is why a tap reaches a running home through
        // onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, intent.resolveActivityInfo(app.getPackageManager(), 0).launchMode);
        return intent;
    }
}
