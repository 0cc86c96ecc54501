/*
 * Robolectric tests of the passenger wallet: a new passenger logs in, state is set up on the
 * server through the control endpoint and direct API posts, then the test walks the drawer's
 * wallet into MyMoneyActivity and the CommonAty screens it opens. wallet() is the common start: it
 * logs in, runs the setup, then waits for the points value the setup should produce. paidTrip()
 * builds finished, paid orders without any screens by chaining api() and control(). Payment
 * screens are not driven to the end; each screen's result is handed back with receiveResult in the
 * order the screens finish, from the web page up to the balance screen.
 */
package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.money.AddInvoiceActivity;
import com.cynemex.passenger.module.money.AddMoneyAty;
import com.cynemex.passenger.module.money.InvoiceSecActivity;
import com.cynemex.passenger.module.money.MyMoneyActivity;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.view.CommonAty;

import sydj.taxi.passenger.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The wallet (balance, history, points, coupons), top-up, my coupons and invoices. */
public class WalletTest extends AppTest {

    /**
     * Set by wallet() before the setup runs, so setup lambdas that post a top-up for this
     * passenger read the new number.
     */
    private String phone;

    /** Home, a new passenger logged in, and the drawer's wallet entry. */
    private MyMoneyActivity wallet(String points, Runnable afterLogin) {
        HomeActivity home = home();
        // The assignment happens inside the call, so phone already holds the new number when
        // afterLogin runs on the next line.
        login(home, phone = newPhone());
        afterLogin.run();
        // Sits between the setup and the drawer tap, so the wallet opens only after the setup's
        // work.
        letRepliesLand();
        click(home.findViewById(R.id.menu_money));
        MyMoneyActivity m = next(MyMoneyActivity.class);
        // Waits for the exact points string; the tests pass the yuan their paid trips add up to,
        // e.g. trips of 120 and 90 give "210".
        waitFor(() -> text(m, R.id.textView_score).equals(points));
        return m;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text, and gives what it shows. */
    private static List<String> until(Activity a, String text) {
        // Matches a substring of any shown text, and gives back whatever is on screen once the
        // wait ends, even if the text never appeared.
        waitFor(() -> shown(a).stream().anyMatch(t -> t.contains(text)));
        return shown(a);
    }

    /** Taps row i of the screen's list. */
    private static void row(Activity a, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must already be on screen.
        click(((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; Button is a
     * TextView, so dialog buttons are found too; null when nothing matches.
     */
    private static View button(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        // The type check sits in the loop condition, so a leaf that is not a ViewGroup ends the
        // loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The wallet's screen for a fragment: balance, coupons or invoices. */
    private CommonAty open(MyMoneyActivity m, int entry, String shows) {
        click(m.findViewById(entry));
        CommonAty c = next(CommonAty.class);
        // The awaited text shows that the fragment has loaded, e.g. "0.00" as a new passenger's
        // balance or "出租车" on an invoice row.
        until(c, shows);
        return c;
    }

    /** A passenger call to the taxi API with the app's token (setup the app has no screen for here). */
    private static String api(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // kv holds key, value pairs; only values are URL-encoded, and the first pair gets
                // no '&', so ("nowPage", "1") gives "nowPage=1".
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.taxi-service.example/taxi/api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The token comes from what login stored, so api() works only after login, which is
            // why wallet() runs its setup after login.
            c.setRequestProperty("token", SPUtil.getInstance().getToken());
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here on an error status, which the catch turns into an
            // AssertionError that fails the test.
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A taxi trip the driver takes, prices and the passenger pays in cash (status 10). */
    private static String paidTrip(String fare, String... coupon) {
        // The leading .* is greedy, so the last "id" in the reply is taken, quoted or not; with no
        // match replaceAll returns the whole body unchanged.
        String id = api("order/create", "origin", "沈阳站", "originLat", "41.795", "originLng", "123.392",
                "dest", "沈阳北站", "destLat", "41.818", "destLng", "123.437", "type", "0")
                .replaceAll(".*\"id\":\"?(\\d+).*", "$1");
        // The driver steps go in this order before the fare is set, as the trip moves from
        // accepted to on board.
        for (String verb : new String[]{"accept", "arrive", "aboard"}) control("POST", "/control/driver/" + verb + "?orderId=" + id);
        control("POST", "/control/driver/fare?orderId=" + id + "&price=" + fare);
        // "0" is sent as the couponId when none is given; the reply must carry errCode 0.
        assertTrue(api("pay/coupon", "orderId", id, "type", "0", "couponId", coupon.length > 0 ? coupon[0] : "0").contains("\"errCode\":0"));
        return id;
    }

    @Test
    public void walletShowsBalancePointsCouponsAndHistory() {
        MyMoneyActivity m = wallet("35", () -> {
            control("POST", "/control/pay?kind=topup&mobile=" + phone + "&amount=100");
            paidTrip("35");
        });
        // The trip went through pay/coupon with type 0, not the balance, so the 100 top-up is
        // expected untouched.
        assertEquals("100.00", text(m, R.id.textView_balance));
        assertEquals("35", text(m, R.id.textView_score));
        // Compared with the count the app's own model holds, not a fixed number.
        assertEquals(String.valueOf(UserModel.getInstance().getPassenger().getCouponSum()), text(m, R.id.textView_coupon));
        List<String> shown = shown(open(m, R.id.linearLayout_balance, "充值"));
        // The balance appears as "100.00" in the header and "100.0" in the history row.
        assertTrue(shown.toString(), shown.contains("100.00") && shown.contains("100.0"));
    }

    @Test
    public void topUpOffersBonusesAndStaysUnpaidWithWechatOrAlipay() {
        MyMoneyActivity m = wallet("0", () -> { });
        CommonAty balance = open(m, R.id.linearLayout_balance, "0.00");
        click(balance.findViewById(R.id.balance_add));
        AddMoneyAty add = next(AddMoneyAty.class);
        assertTrue(until(add, "赠送").contains("1)充值满100元，赠送10元优惠券"));
        type(add, R.id.money, "100");
        click(add.findViewById(R.id.add_bt));
        assertTrue(next(WXPayEntryActivity.class).isFinishing());
        idleFor(500);
        click(add.findViewById(R.id.tvAlipay));
        click(add.findViewById(R.id.add_bt));
        Intent[] found = new Intent[1];
        // Entries that are not the WebAty are taken off the queue and skipped; the assignment
        // inside the condition keeps the page's intent.
        assertTrue(waitFor(() -> {
            ShadowActivity.IntentForResult r = shadowOf(add).getNextStartedActivityForResult();
            return r != null && WebAty.class.getName().equals(r.intent.getComponent().getClassName()) && (found[0] = r.intent) != null;
        }));
        Intent web = found[0];
        assertTrue(web.getStringExtra("url").contains("total_amount=100.0"));
        // A cancelled page leaves the top-up screen open.
        shadowOf(add).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertFalse(add.isFinishing());
        add.finish();
        // Toasts are reset so that only what the balance screen does with the cancelled result is
        // checked.
        ShadowToast.reset();
        shadowOf(balance).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
        assertNull(toast());
        assertEquals("0.00", text(balance, R.id.balance_money));
        // The server confirms no money arrived.
        assertTrue(api("passenger/getBalance", "nowPage", "1").contains("\"balance\":0"));
    }

    @Test
    public void topUpPaidAtAlipayRefreshesBalanceAndHistory() {
        MyMoneyActivity m = wallet("0", () -> { });
        CommonAty balance = open(m, R.id.linearLayout_balance, "0.00");
        click(balance.findViewById(R.id.balance_add));
        AddMoneyAty add = next(AddMoneyAty.class);
        type(add, R.id.money, "300");
        click(add.findViewById(R.id.tvAlipay));
        click(add.findViewById(R.id.add_bt));
        WebAty web = next(WebAty.class);
        // The provider's notice is posted before the return page finishes, so the balance is
        // already 300 when the screens refresh.
        control("POST", "/control/pay?kind=topup&mobile=" + phone + "&amount=300");
        WebView page = web.findViewById(R.id.webView);
        // The page finishing on a TRADE_SUCCESS return address is what sets the web screen's
        // result.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.taxi-service.example/taxi/pay/return?trade_status=TRADE_SUCCESS");
        // Results go back one step at a time: the web page's to the top-up screen, which then
        // finishes, then its result to the balance screen.
        shadowOf(add).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertTrue(add.isFinishing());
        shadowOf(balance).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("充值成功", toast());
        List<String> shown = until(balance, "300.0");
        assertTrue(shown.toString(), shown.contains("300.00") && shown.contains("充值"));
    }

    @Test
    public void topUpAmountMustBeGivenAndWithin20To5000() {
        MyMoneyActivity m = wallet("0", () -> { });
        CommonAty balance = open(m, R.id.linearLayout_balance, "0.00");
        click(balance.findViewById(R.id.balance_add));
        AddMoneyAty add = next(AddMoneyAty.class);
        click(add.findViewById(R.id.add_bt));
        assertEquals("请输入充值金额", toast());
        // 19 and 5001 lie just outside the 20 to 5000 range; 20 at the bottom edge is accepted and
        // goes to WeChat.
        for (String amount : new String[]{"19", "5001"}) {
            type(add, R.id.money, amount);
            click(add.findViewById(R.id.add_bt));
            assertEquals("单次充值金额为20~5000元", toast());
        }
        type(add, R.id.money, "20");
        click(add.findViewById(R.id.add_bt));
        next(WXPayEntryActivity.class);
    }

    @Test
    public void myCouponsListInUseAndUsed() {
        MyMoneyActivity m = wallet("20", () -> {
            String list = api("passenger/getCouponList", "nowPage", "1");
            // The lazy .*? and [^}]* keep the match inside one coupon object, taking the id of the
            // coupon named 新人立减券 when its name follows its id; that coupon is then spent on the
            // trip.
            paidTrip("30", list.replaceAll(".*?\"id\":(\\d+),[^}]*新人立减券.*", "$1"));
        });
        String shown = String.join("|", shown(open(m, R.id.linearLayout_coupon, "失效优惠券")));
        // (?s) lets the pattern span the joined texts; the used coupon must come after the 失效优惠券
        // heading.
        assertTrue(shown, shown.matches("(?s).*可用优惠券.*新人折扣券.*失效优惠券.*新人立减券.*"));
    }

    /** Opens the invoice screen with the passenger's paid trips of the given fares. */
    private CommonAty invoices(String points, String... fares) {
        MyMoneyActivity m = wallet(points, () -> {
            for (String f : fares) paidTrip(f);
        });
        return open(m, R.id.linearLayout_invoice, "出租车");
    }

    private AddInvoiceActivity fill(AddInvoiceActivity inv) {
        type(inv, R.id.inv_head, "沈阳某某科技有限公司");
        type(inv, R.id.inv_name, "张三");
        type(inv, R.id.inv_phone, "13600000000");
        type(inv, R.id.inv_address, "中山路1号");
        click(inv.findViewById(R.id.inv_city));
        // Confirms the city picker as it opens, which gives 北京市北京市东城区.
        click(button(dialog().getWindow().getDecorView(), "确定"));
        return inv;
    }

    @Test
    public void invoiceForPickedTripsIsSavedAndListedInHistory() {
        CommonAty list = invoices("210", "120", "90");
        // Picking all trips sums 120 + 90 = 210.00; at this amount the postage option is hidden,
        // while for 35.00 it shows.
        click(list.findViewById(R.id.activity_invoice_all));
        assertEquals("¥210.00", text(list, R.id.activity_invoice_money));
        click(list.findViewById(R.id.activity_invoice_next));
        AddInvoiceActivity inv = next(AddInvoiceActivity.class);
        assertEquals("¥210.00", text(inv, R.id.inv_money));
        assertEquals(View.GONE, inv.findViewById(R.id.inv_pay).getVisibility());
        fill(inv);
        assertEquals("北京市北京市东城区", text(inv, R.id.inv_city));
        click(inv.findViewById(R.id.inv_button));
        next(InvoiceSecActivity.class);
        click(list.findViewById(R.id.tvTopRight));
        List<String> shown = until(next(CommonAty.class), "未开票");
        assertTrue(shown.toString(), shown.containsAll(List.of("未开票", "发票金额： ¥210.00", "发票抬头： 沈阳某某科技有限公司",
                "收件人：    张三 13600000000")));
        // Both trips are now invoiced, so none is left to invoice.
        assertTrue(api("invoice/list", "nowPage", "1").contains("\"orderDone\":[]"));
    }

    @Test
    public void invoiceUnder200NeedsAllFieldsAndPostageStaysUnpaid() {
        CommonAty list = invoices("35", "35");
        assertFalse(list.findViewById(R.id.activity_invoice_next).isEnabled());
        row(list, 0);
        assertEquals("¥35.00", text(list, R.id.activity_invoice_money));
        click(list.findViewById(R.id.activity_invoice_next));
        AddInvoiceActivity inv = next(AddInvoiceActivity.class);
        assertEquals(View.VISIBLE, inv.findViewById(R.id.inv_pay).getVisibility());
        // Submitting the empty form must produce a toast naming invoiceTitle; the reset drops
        // earlier toasts.
        ShadowToast.reset();
        click(inv.findViewById(R.id.inv_button));
        waitFor(() -> toast() != null);
        assertTrue(toast(), toast().contains("invoiceTitle"));
        type(inv, R.id.inv_head, "x");
        // One field alone keeps the button disabled; fill() completes the form and enables it.
        assertFalse(inv.findViewById(R.id.inv_button).isEnabled());
        fill(inv);
        assertTrue(inv.findViewById(R.id.inv_button).isEnabled());
        click(inv.findViewById(R.id.inv_button));
        // The postage payment's WeChat screen finishes at once, the form stays open and no other
        // screen starts.
        assertTrue(next(WXPayEntryActivity.class).isFinishing());
        assertFalse(inv.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
