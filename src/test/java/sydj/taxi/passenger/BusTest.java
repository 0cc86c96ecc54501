/*
 * Drives the customised-bus part of the home screen end to end, as a user would tap it. Each test
 * calls bus() to log in a fresh passenger and select the 公交 tab, then walks through line lists,
 * ticket purchase, payment, journeys, cards, coupons or the profile. Small helpers find views by
 * id or text (find, v, press, text), wait on what the app shows (said, list, until), and hand
 * activity results back by hand (result). Server state is set up through the backend's control
 * port (card, control) or read and changed through the user API with the stored token (api). bus()
 * must run first, because it sets both cb and phone.
 */
package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.http.bean.passengerorder.CreatePassengerOrderBean;
import com.cynemex.passenger.module.function.module.customizationbus.home.*;
import com.cynemex.passenger.module.function.module.customizationbus.journey.*;
import com.cynemex.passenger.module.function.module.customizationbus.me.*;
import com.cynemex.passenger.module.function.util.ColorfulMonthView;
import com.cynemex.passenger.module.home.HomeActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import sydj.taxi.passenger.wxapi.WXPayEntryActivity;

/** The home's 公交 tab (CBAllHomeFragment) against the stand-in's layers C and D. */
public class BusTest extends AppTest {

    /**
     * Identity number for real-name registration, sent by bus(true) and typed into the identity
     * form. The profile test first types a number that differs only in its last character and
     * expects the app to reject it.
     */
    private static final String ID = "11010519491231002X";
    /**
     * Set by bus() to a number no other test has used. card() charges a card to it, and the
     * profile screen is expected to show it as the account.
     */
    private String phone;
    /**
     * The bus fragment, tagged "cbFrg" in the home activity; page() and line() read its child
     * fragments, so it must be set by bus() first.
     */
    private Fragment cb;

    /** Start, login as a new passenger (with a real name when asked), then the 公交 tab. */
    private void bus(boolean realName) {
        HomeActivity home = home();
        login(home, phone = newPhone());
        // Only with realName does buying go straight to payment; without it, confirming a ticket
        // first asks for identity through a dialog, which the profile test exercises.
        if (realName) api("passengerMyDetail/complateUser?realName=%E5%BC%A0%E4%B8%89&identityNo=" + ID);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // No break: every tab whose text equals 公交 is selected, so with several matches the last
        // one stays selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("公交".equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        // Gives the tab's fragment transaction time to commit, so the lookup by tag finds the
        // fragment.
        idleFor(200);
        cb = home.getSupportFragmentManager().findFragmentByTag("cbFrg");
    }

    /**
     * The bus fragment tags its pages with the decimal string of their radio button id. The result
     * is null until that page has been shown once.
     */
    private Fragment page(int id) {
        return cb.getChildFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    /**
     * Clicks the view under the bus fragment's second child whose text equals text, then returns
     * that page's root view. A text with no matching view gives a NullPointerException in click.
     */
    private View page(String text, int id) {
        click(find(((ViewGroup) cb.getView()).getChildAt(1), View.class, text));
        idleFor(200);
        return page(id).getView();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first and pre-order: root is tested before its children and the first match wins.
        // With text null, any view of the type matches; otherwise only a TextView whose text
        // equals it exactly can match.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), type, text);
            if (v != null) return v;
        }
        // Reached when neither root nor any descendant matches.
        return null;
    }

    private static View v(Object on) {
        // Activities and dialogs are searched from their window's decor view; any other object
        // must already be a View, or the cast throws.
        return on instanceof Activity ? ((Activity) on).getWindow().getDecorView()
                : on instanceof Dialog ? ((Dialog) on).getWindow().getDecorView() : (View) on;
    }

    private static void press(Object on, int id) {
        // An id missing under on gives a null view and a NullPointerException in click.
        click(v(on).findViewById(id));
    }

    private static void said(String toast) {
        // Waits up to 15 s for the latest toast to equal the text. A toast with that text shown
        // earlier satisfies it at once.
        assertTrue(toast, waitFor(() -> toast.equals(toast())));
    }

    private static ListView list(Object on, int rows) {
        // Looks the ListView up once, by the id listView, then waits until its adapter has exactly
        // rows items; rows 0 waits for an adapter whose list is empty.
        ListView lv = v(on).findViewById(R.id.listView);
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows));
        return lv;
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row view from the adapter, with no view to recycle, so each call shows
        // the adapter's current data; waits that poll a row after a refresh depend on this.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(Object on, int... ids) {
        StringBuilder out = new StringBuilder();
        // Joins the texts of the ids with single spaces; for example, the departure and return
        // times give "06:50 17:30".
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(((TextView) v(on).findViewById(id)).getText());
        return out.toString();
    }

    private static void until(Object on, int id, String text) {
        // Compares exactly; on timeout the message shows the expected text and the one shown at
        // that moment.
        assertTrue(text + " != " + text(on, id), waitFor(() -> text.equals(text(on, id))));
    }

    private static void ok(Dialog d) {
        // Works only for the support AlertDialog; any other dialog fails the cast.
        click(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String web(Activity a) {
        WebView web = a.findViewById(R.id.webView);
        // The notes and about screens fill their WebView with loadDataWithBaseURL; this waits for
        // that call and returns the HTML it passed.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void result(Activity from, Activity done) {
        // Activities created through next() do not deliver results to each other, so this takes
        // the next intent from started for a result and hands it done's result code and data. Call
        // it after done has set its result; each call uses up one started intent.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private void card() {
        // Gives this test's phone a card through the control port. The tests then expect a card
        // named 50元储值卡 with ¥52 on it.
        control("POST", "/control/pay?kind=card&mobile=" + phone + "&cardId=1");
    }

    /** A user API call with the logged-in token (setting up what another test covers). */
    private static String api(String pathAndQuery) {
        try {
            // Any failure, including an error status, for which getInputStream throws, becomes an
            // AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL("https://bus.example/user/api/" + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            // The token comes from what the app stored at login, so the call acts as the logged-in
            // passenger.
            c.setRequestProperty("token", SPUtil.getInstance().getToken());
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Pages the calendar to the day's month and taps the day's cell, as a finger would. */
    private void tap(CalendarView cv, LocalDate day) {
        // Waits half a second and idles, so the reply listing the running days has filled the
        // calendar before it is paged.
        letRepliesLand(); // the running days first
        // The month pager is the second child of the calendar's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) cv.getChildAt(0)).getChildAt(1);
        // Page index counts months from January 1971: March 2025 gives (2025 - 1971) * 12 + 3 - 1
        // = 650. No animation, so the page is in place after one short idle.
        pager.setCurrentItem((day.getYear() - 1971) * 12 + day.getMonthValue() - 1, false);
        idleFor(100);
        // Cell index in a 7-column grid that starts on Sunday: getValue() is 1 for Monday to 7 for
        // Sunday, and % 7 turns Sunday into 0. For a month starting on a Wednesday, the 10th gives
        // 9 + 3 = 12, which is row 1, column 5.
        int cell = day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        View month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown on screen is the child whose left edge equals the pager's scroll
            // offset; neighbouring pages lie at other offsets. If none matches, month stays null
            // and the next line throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) month = pager.getChildAt(i);
        }
        // Draws the page once into an off-screen bitmap before it is tapped.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // Six rows of seven cells: cell 12 on a 700 by 600 page is tapped at (550, 150).
        float w = month.getWidth() / 7f, h = month.getHeight() / 6f;
        // Only an ACTION_UP event is sent to the month page.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (cell % 7 + 0.5f) * w, (cell / 7 + 0.5f) * h, 0));
        idleFor(100);
    }

    private static LocalDate run(int i) {
        // The app keeps the selectable days in this static list; the reference is read once and
        // polled.
        List<Calendar> runs = ColorfulMonthView.canSelectedcalendars;
        // Waits until the list holds more than i days, then converts day i into a LocalDate.
        assertTrue(waitFor(() -> runs.size() > i));
        return LocalDate.of(runs.get(i).getYear(), runs.get(i).getMonth(), runs.get(i).getDay());
    }

    /** Tapping the line's row on the 公交 or 班车 list (line 1 or 2) opens its detail. */
    private <A extends Activity> A line(int type, Class<A> screen) {
        // type is the radio button id of the 公交 or 班车 list; each is expected to show exactly one
        // line.
        View home = page(R.id.radioButton_home).getView();
        click(home.findViewById(type));
        ListView lines = list(home, 1);
        lines.performItemClick(row(lines, 0), 0, 0);
        A detail = next(screen);
        // The detail is ready once its five stops are shown.
        assertTrue(waitFor(() -> ((ViewGroup) detail.findViewById(R.id.linearLayout_sites)).getChildCount() == 5));
        return detail;
    }

    /** Line 1: a class, stations from..to, then the first days the class runs. */
    private CBBuyTicketGJActivity ticket(int cls, int from, int to, int days, String price) {
        CBLineDetailGJActivity detail = line(R.id.radioButton_gj, CBLineDetailGJActivity.class);
        ViewGroup sites = detail.findViewById(R.id.linearLayout_sites);
        // cls indexes the class tags, and from and to index the stop views; ticket(0, 0, 2, 1,
        // "¥5") is the first class, the first to the third stop, one day.
        click(((ViewGroup) detail.findViewById(R.id.tagFlowLayout)).getChildAt(cls));
        click(sites.getChildAt(from));
        click(sites.getChildAt(to));
        press(detail, R.id.button_buy);
        CBBuyTicketGJActivity buy = next(CBBuyTicketGJActivity.class);
        // Taps the first days the class runs, in order: days 3 taps run(0), run(1) and run(2).
        for (int i = 0; i < days; i++) {
            tap(buy.findViewById(R.id.calendarView), run(i));
        }
        until(buy, R.id.textView_price, price);
        return buy;
    }

    private CBPayActivity buy(int cls, int from, int to, int days, String price) {
        click(ticket(cls, from, to, days, price).findViewById(R.id.button_confirm));
        return next(CBPayActivity.class);
    }

    private static Dialog payByCard(CBPayActivity pay) {
        ViewGroup cards = pay.findViewById(R.id.linearLayout_cards);
        // Expects exactly one card, selects it, pays, and confirms the dialog that follows.
        assertTrue(waitFor(() -> cards.getChildCount() == 1));
        click(cards.getChildAt(0));
        press(pay, R.id.button_pay);
        Dialog ask = dialog();
        ok(ask);
        // Returned so that a caller can tell whether a further dialog opens after this one.
        return ask;
    }

    @Test
    public void findLineByCityTypeAndQueryWithDetailAndPriceNotes() {
        // No real name is needed, since this test only browses.
        bus(false);
        View home = page(R.id.radioButton_home).getView();
        assertEquals("沈阳市", text(home, R.id.textView_city));
        assertEquals("[定制公交1号线, 沈阳北站,  → , 浑南新区, 07:20 - 18:00, 购票]", texts(row(list(home, 1), 0)).toString());
        CBLineDetailBCActivity bc = line(R.id.radioButton_bc, CBLineDetailBCActivity.class);
        assertEquals("06:50 17:30", text(bc, R.id.textView_departureTime, R.id.textView_backDepartureTime));
        EditText query = home.findViewById(R.id.editText_search);
        // The search for 浑南 is expected to leave the list empty.
        query.setText("浑南");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list(home, 0);
        press(home, R.id.textView_city);
        // Picker value 1 in the city dialog is expected to switch the city to 鞍山市; the query is
        // emptied before confirming, and the new city's list is expected to have one row.
        find(v(dialog()), NumberPicker.class, null).setValue(1);
        query.setText("");
        click(find(v(dialog()), View.class, "确定"));
        until(home, R.id.textView_city, "鞍山市");
        assertEquals("鞍山-沈阳城际班车", text(row(list(home, 1), 0), R.id.textView_lineName));

        // The 班车 detail opened earlier is still alive; its submit button opens the price notes.
        press(bc, R.id.button_submit);
        CBNotifyActivity notes = next(CBNotifyActivity.class);
        assertTrue(web(notes).startsWith("票价按乘坐站数计算"));
        assertEquals("价格说明", text(notes, R.id.textView_title));
    }

    @Test
    public void payTicketsByCardForRealWhileOnlineAndTheRestOfAShortCardStayUnpaid() {
        bus(true);
        card();
        // Buys one day of the first class from stop 1 to stop 3 for ¥5, with a ¥52 card on hand.
        CBPayActivity pay = buy(0, 0, 2, 1, "¥5");
        press(pay, R.id.textView_wechat);
        press(pay, R.id.button_pay);
        next(WXPayEntryActivity.class);
        said("支付取消");
        idleFor(500);
        press(pay, R.id.textView_alipay);
        press(pay, R.id.button_pay);
        said("支付失败");
        assertFalse(pay.isFinishing());
        // After the cancelled WeChat payment and the failed Alipay payment, the order is expected
        // to stay unpaid, with payStatus "0".
        assertTrue(api("passengerLine/V2/getOrders?size=10").contains("\"payStatus\":\"0\""));
        idleFor(500);
        assertEquals("[50元储值卡, ¥52]", texts(((ViewGroup) pay.findViewById(R.id.linearLayout_cards)).getChildAt(0)).toString());
        payByCard(pay);
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("支付成功", toast());
        // Paying the ¥5 ticket by card leaves 52 - 5 = 47.
        assertTrue(api("card/cardExampleList").contains("\"balance\":47.0"));

        // Eight days of the second class from the first to the fifth stop at ¥7 a day cost ¥56,
        // more than the 47 left on the card.
        CBPayActivity more = buy(1, 0, 4, 8, "¥56");
        Dialog asked = payByCard(more);
        // With the card short, a further dialog is expected after the confirmation, offering
        // another way to pay; the cancelled WeChat payment leaves the card at 47.
        assertTrue(waitFor(() -> dialog() != asked));
        click(dialog().findViewById(R.id.textView_wechat));
        next(WXPayEntryActivity.class);
        said("支付取消");
        assertFalse(more.isFinishing());
        assertTrue(api("card/cardExampleList").contains("\"balance\":47.0"));
    }

    @Test
    public void journeysListTicketsCheckInAndRefund() {
        // Every media source reports a 100 ms duration with no preparation delay, so the check-in
        // screen's sound can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        bus(true);
        // The order id is read from the order bean passed to the pay screen under "obj_other".
        int orderId = ((CreatePassengerOrderBean) buy(1, 0, 2, 2, "¥10").getIntent().getSerializableExtra("obj_other")).getOrderId();
        ListView orders = list(page("行程", R.id.radioButton_journey), 1);
        assertEquals("待支付", text(row(orders, 0), R.id.textView_statusName));
        click(row(orders, 0).findViewById(R.id.button_pay));
        View again = v(next(CBPayActivity.class));
        assertEquals("晚班 ¥10", text(again, R.id.textView_classes, R.id.textView_totalPrice));
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.tagFlowLayout)).getChildCount());

        // Marks the order paid through the control port, then calls the journey page's refresh
        // listener directly instead of swiping.
        control("POST", "/control/pay?kind=bus&orderId=" + orderId);
        ((SwipeRefreshLayout.OnRefreshListener) page(R.id.radioButton_journey)).onRefresh();
        assertTrue(waitFor(() -> "已支付".equals(text(row(orders, 0), R.id.textView_statusName))));
        assertEquals(View.INVISIBLE, row(orders, 0).findViewById(R.id.button_pay).getVisibility());
        orders.performItemClick(row(orders, 0), 0, 0);
        CBJourneySonsListGJActivity sons = next(CBJourneySonsListGJActivity.class);
        ListView tickets = list(sons, 2);
        // The first of the two tickets is dated today and numbered CB followed by orderId + 1.
        assertEquals("[" + LocalDate.now() + " 晚班, 订单号 , CB" + (orderId + 1) + ", 未使用]", texts(row(tickets, 0)).toString());

        tickets.performItemClick(row(tickets, 0), 0, 0);
        CBJourneyDetailGJActivity today = next(CBJourneyDetailGJActivity.class);
        press(today, R.id.button_use);
        CBJourneyDetailUseActivity use = next(CBJourneyDetailUseActivity.class);
        press(use, R.id.imageView_button);
        until(use, R.id.textView_button, "验票成功，点击关闭");
        idleFor(500);
        press(use, R.id.imageView_button);
        // Hands the check-in screen's result back, which finishes today's ticket detail.
        result(today, use);
        assertTrue(today.isFinishing());

        // The second ticket is refunded; after refreshing, it shows 已退款 and the first one shows
        // 已使用.
        tickets.performItemClick(row(tickets, 1), 1, 0);
        CBJourneyDetailGJActivity tomorrow = next(CBJourneyDetailGJActivity.class);
        press(tomorrow, R.id.button_refund);
        assertTrue(waitFor(tomorrow::isFinishing));
        assertEquals("退款成功", toast());
        sons.onRefresh();
        assertTrue(waitFor(() -> "已退款".equals(text(row(tickets, 1), R.id.textView_statusName))));
        assertEquals("已使用", text(row(tickets, 0), R.id.textView_statusName));
    }

    @Test
    public void cardsListProductsBuyStaysUnpaidAndTransactions() {
        bus(false);
        click(page("我的", R.id.radioButton_me).findViewById(R.id.linearLayout_card));
        CBMyCardActivity mine = next(CBMyCardActivity.class);
        // A new passenger starts with no cards.
        ListView cards = list(mine, 0);
        press(mine, R.id.button_charge);
        CBChargeActivity charge = next(CBChargeActivity.class);
        ViewGroup products = charge.findViewById(R.id.linearLayout_cardCharge);
        // Three card products are expected; the second one lists the name, face value and a
        // further amount.
        assertTrue(waitFor(() -> products.getChildCount() == 3));
        assertTrue(texts(products.getChildAt(1)).containsAll(List.of("100元储值卡", "100", "10")));
        click(products.getChildAt(0));
        press(charge, R.id.textView_wechat);
        press(charge, R.id.button_pay);
        next(WXPayEntryActivity.class);
        said("支付取消");
        assertFalse(charge.isFinishing());

        // After the WeChat payment is cancelled, the card is added through the control port and
        // the list refreshed by hand.
        card();
        mine.onRefresh();
        list(mine, 1);
        assertEquals("[50元储值卡, (有效期为180天), 余额 , ¥52, 剩余 , 180天, 开始时间 , " + LocalDate.now() + "]",
                texts(row(cards, 0)).toString());
        press(mine, R.id.button_submit);
        CBMyCardDetailActivity paid = next(CBMyCardDetailActivity.class);
        // The card's detail lists one transaction of ¥50.
        assertEquals("¥50", text(row(list(paid, 1), 0), R.id.textView_totalPrice));
    }

    @Test
    public void couponsClaimListAndLowerAnOrderTotalTheyReach() {
        bus(true);
        click(page("我的", R.id.radioButton_me).findViewById(R.id.linearLayout_coupon));
        CBCouponActivity coupons = next(CBCouponActivity.class);
        ListView all = list(coupons.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.textView_all)).getView(), 2);
        // The first of two coupons gives ¥2 off orders that reach 10.
        assertEquals("[通勤立减2元, 2025-01-01 00:00:00,  至 , 2030-12-31 23:59:59, ¥2, 满, 10, 可用, 领取]", texts(row(all, 0)).toString());
        click(row(all, 0).findViewById(R.id.button_get));
        said("领取成功");
        // After claiming, only the first row hides its claim button; the second coupon stays
        // claimable.
        assertTrue(waitFor(() -> row(all, 0).findViewById(R.id.button_get).getVisibility() != View.VISIBLE));
        assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.button_get).getVisibility());
        press(coupons, R.id.textView_me);
        ListView mine = list(coupons.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.textView_me)).getView(), 1);
        assertEquals("通勤立减2元", text(row(mine, 0), R.id.textView_name));
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.imageView_ic_status).getVisibility());

        // Claims coupon 2 through the API, then adds a card for the payment below.
        api("coupon/getCouponExample?couponId=2");
        card();
        CBPayActivity pay = buy(1, 0, 2, 2, "¥10");
        press(pay, R.id.linearLayout_coupon);
        CBCouponChooseActivity choose = next(CBCouponChooseActivity.class);
        // One coupon is expected to be usable for this ¥10 order.
        ListView usable = list(choose, 1);
        assertEquals("通勤立减2元", text(row(usable, 0), R.id.textView_name));
        usable.performItemClick(row(usable, 0), 0, 0);
        result(pay, choose);
        assertEquals("-¥2 ¥8", text(pay, R.id.textView_coupon, R.id.textView_totalPrice));
        payByCard(pay);
        assertTrue(waitFor(pay::isFinishing));
        // The coupon brings ¥10 down to ¥8, and the card is left with 52 - 8 = 44.
        assertTrue(api("card/cardExampleList").contains("\"balance\":44.0"));
    }

    @Test
    public void profileSummaryRealNameTicketsNeedCommuteWishAndAbout() {
        // Without a real name, confirming a ticket opens the identity dialog.
        bus(false);
        View me = page("我的", R.id.radioButton_me);
        until(me, R.id.textView_account, phone);
        assertEquals("¥0", text(me, R.id.textView_balance));
        // Switches back to the home page, since ticket() opens the line from it.
        page("首页", R.id.radioButton_home);
        CBBuyTicketGJActivity buy = ticket(0, 0, 2, 1, "¥5");
        Dialog before = dialog();
        press(buy, R.id.button_confirm);
        // Waits for an AlertDialog other than the latest dialog seen before the tap.
        assertTrue(waitFor(() -> dialog() != before && dialog() instanceof AlertDialog));
        ok(dialog());
        CBIdentityActivity who = next(CBIdentityActivity.class);
        long opened = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - opened > 500); // its user-info reply fills the form first
        ((EditText) who.findViewById(R.id.editText_name)).setText("张三");
        ((EditText) who.findViewById(R.id.editText_id)).setText("110105194912310021");
        press(who, R.id.button_confirm);
        // The first identity number is rejected and the form stays open; the number in ID is
        // accepted.
        said("身份证号码不正确");
        assertFalse(who.isFinishing());
        ((EditText) who.findViewById(R.id.editText_id)).setText(ID);
        press(who, R.id.button_confirm);
        assertTrue(waitFor(who::isFinishing));
        assertEquals("提交成功", toast());
        // With the identity stored, confirming again opens payment.
        press(buy, R.id.button_confirm);
        next(CBPayActivity.class);

        page("我的", R.id.radioButton_me);
        press(me, R.id.linearLayout_collect);
        CBLineCollectActivity wish = next(CBLineCollectActivity.class);
        press(wish, R.id.button_confirm);
        // The wish form checks the home location first, then the work time.
        assertEquals("请选择家的位置", toast());
        for (int id : new int[]{R.id.textView_address_begin, R.id.editText_address_end}) {
            press(wish, id);
            CBChooseAddressActivity place = next(CBChooseAddressActivity.class);
            // The first child of the map view stands for a tap on the map; confirming becomes
            // possible once its button shows.
            click(((ViewGroup) place.findViewById(R.id.linearLayout_map)).getChildAt(0));
            assertTrue(waitFor(() -> place.findViewById(R.id.button_confirm).isShown()));
            press(place, R.id.button_confirm);
            result(wish, place);
            // The chosen address is expected to appear in the wish form's field.
            assertEquals(text(place, R.id.textView_address), text(wish, id));
        }
        press(wish, R.id.button_confirm);
        assertEquals("请选择上班时间", toast());
        for (int id : new int[]{R.id.textView_time_begin, R.id.textView_time_end}) {
            press(wish, id);
            // Each time field opens a picker dialog, which is confirmed at its preset value.
            click(find(v(dialog()), View.class, "确定"));
        }
        press(wish, R.id.button_confirm);
        assertTrue(waitFor(wish::isFinishing));
        assertEquals("提交成功", toast());

        press(me, R.id.linearLayout_about);
        // The about page's HTML is expected to start with 定制公交由.
        assertTrue(web(next(CBAboutActivity.class)).startsWith("定制公交由"));
    }

    @Test
    public void buyTicketsByStationAndDayRulesCreatesOrder() {
        bus(true);
        CBLineDetailGJActivity detail = line(R.id.radioButton_gj, CBLineDetailGJActivity.class);
        ViewGroup sites = detail.findViewById(R.id.linearLayout_sites);
        String[] said = new String[4];
        // Each step taps the listed stop views, with -1 meaning the first class tag, then presses
        // buy. The four expected toasts ask for a class, then a boarding stop, then an alighting
        // stop twice.
        int[][] taps = {{}, {-1, 4}, {2, 1}, {3, 0}};
        for (int i = 0; i < taps.length; i++) {
            for (int site : taps[i]) click(site < 0 ? ((ViewGroup) detail.findViewById(R.id.tagFlowLayout)).getChildAt(0) : sites.getChildAt(site));
            press(detail, R.id.button_buy);
            said[i] = toast();
        }
        assertEquals("[请选择班次, 请选择上车站点, 请选择下车站点, 请选择下车站点]", Arrays.toString(said));
        // Tapping the fifth stop then lets buy open the ticket screen, from 沈阳北站 to 浑南新区.
        click(sites.getChildAt(4));
        press(detail, R.id.button_buy);
        CBBuyTicketGJActivity buy = next(CBBuyTicketGJActivity.class);
        assertEquals("沈阳北站 浑南新区", text(buy, R.id.textView_sites_begin, R.id.textView_sites_end));
        CalendarView days = buy.findViewById(R.id.calendarView);
        // Steps back from run(0) by its day-of-week value to a Sunday: a Wednesday (3) goes back
        // three days. That day has no tickets.
        tap(days, run(0).minusDays(run(0).getDayOfWeek().getValue()));
        assertEquals("所选日期没有可售车票", toast());
        tap(days, run(0));
        until(buy, R.id.textView_price, "¥7");
        // Tapping a selected day again unselects it, so the price drops to ¥0 and confirming asks
        // for a date.
        tap(days, run(0));
        until(buy, R.id.textView_price, "¥0");
        press(buy, R.id.button_confirm);
        assertEquals("请选择乘坐日期", toast());
        tap(days, run(0));
        until(buy, R.id.textView_price, "¥7");
        press(buy, R.id.button_confirm);
        assertEquals("沈阳北站 浑南新区 早班 ¥7", text(next(CBPayActivity.class), R.id.textView_beginSiteName,
                R.id.textView_endSiteName, R.id.textView_classes, R.id.textView_totalPrice));
        // The order is expected on the server with totalPrice 7.0 and countDaikuikuan 1.
        assertTrue(api("passengerLine/V2/getOrders?size=10").contains("\"totalPrice\":7.0,\"countDaikuikuan\":1"));
    }

    @Test
    public void bcTicketTypesPriceGoRoundTripAndMonthAndShowInJourneys() {
        bus(true);
        CBLineDetailBCActivity detail = line(R.id.radioButton_bc, CBLineDetailBCActivity.class);
        ViewGroup sites = detail.findViewById(R.id.linearLayout_sites);
        click(sites.getChildAt(0));
        click(sites.getChildAt(4));
        press(detail, R.id.button_buy);
        CBBuyTicketBCActivity buy = next(CBBuyTicketBCActivity.class);
        CalendarView days = buy.findViewById(R.id.calendarView);
        tap(days, run(0));
        // One way on the first day costs ¥13; the multi-day type starts at ¥0 and adds ¥23.4 per
        // day, so two days are ¥46.8.
        until(buy, R.id.textView_price, "¥13");
        press(buy, R.id.radioButton_multi);
        until(buy, R.id.textView_price, "¥0");
        tap(days, run(0));
        until(buy, R.id.textView_price, "¥23.4");
        tap(days, run(1));
        until(buy, R.id.textView_price, "¥46.8");
        tap(days, run(1));
        until(buy, R.id.textView_price, "¥23.4");
        YearMonth next = YearMonth.now().plusMonths(1);
        int workdays = 0;
        // Counts Monday to Friday of next month; getValue() is 5 for Friday.
        for (int d = 1; d <= next.lengthOfMonth(); d++) workdays += next.atDay(d).getDayOfWeek().getValue() <= 5 ? 1 : 0;
        // "0.##" drops trailing zeros and rounds to two decimals: 21 workdays give 21 × 15.6 =
        // 327.6, shown as "¥327.6".
        String month = "¥" + new java.text.DecimalFormat("0.##").format(workdays * 15.6);
        press(buy, R.id.radioButton_month);
        until(buy, R.id.textView_price, month);
        // In the month type, a day tap leaves the price unchanged.
        tap(days, run(0));
        assertEquals(month, text(buy, R.id.textView_price));
        press(buy, R.id.button_confirm);
        until(next(CBPayActivity.class), R.id.textView_totalPrice, month);

        View journeys = page("行程", R.id.radioButton_journey);
        // The journeys page's default list is expected to be empty; the 班车 tab shows the monthly
        // ticket.
        list(journeys, 0);
        press(journeys, R.id.radioButton_bc);
        assertEquals("月票", text(row(list(journeys, 1), 0), R.id.textView_type));
    }
}
