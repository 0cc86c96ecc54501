package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.toolbox.Volley;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.coupon.SelectCouponFrg;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.order.EvaluateFrg;
import com.cynemex.passenger.module.pay.PayFrg;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.OrderBean;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.module.complain.ComplainFrg;
import com.cynemex.taxicommon.module.driverinfo.DriverInfoFrg;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.module.order.PayDetailFrg;
import com.cynemex.taxicommon.module.orderList.OrderListFrg;
import com.cynemex.taxicommon.view.CommonAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sydj.taxi.passenger.wxapi.WXPayEntryActivity;

/** Pay a trip, rate the driver, trip history, complain, the driver's profile. */
public class TripTest extends AppTest {

    HomeActivity home;
    String phone, orderId;

    void start() {
        home = home();
        phone = newPhone();
        login(home, phone);
    }

    /** The passenger comes back to a screen (it pauses and resumes). */
    static void resume(Activity a) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
    }

    static RequestParams trip() {
        return new RequestParams.Builder().putParam("origin", "沈阳站").putParam("originLat", 41.7946).putParam("originLng", 123.3953)
                .putParam("dest", "沈阳北站").putParam("destLat", 41.8183).putParam("destLng", 123.4380)
                .putParam("departTime", System.currentTimeMillis()).putParam("type", "0").build();
    }

    /** The taxi call the home screen sends, through the app's request code; returns the order id. */
    String call() {
        RequestBean[] got = new RequestBean[1];
        RequestUtil.requestData(Volley.newRequestQueue(home), "CALL_TAXI", Urls.order_create(), RM.POST, OrderBean.class, trip(),
                new RequestCallback() {
                    public void requestSuccess(RequestBean b, Config c) {
                        got[0] = b;
                    }

                    public void requestFail(RequestBean b, Config c) {
                        throw new AssertionError(b == null ? "network" : b.getMessage());
                    }

                    public void requestTokenInvalid(String tag, Config c) {
                    }
                });
        assertTrue(waitFor(() -> got[0] != null));
        return ((OrderBean) got[0]).getData().getId();
    }

    /** The driver side acts on an order (id, then any further query, e.g. "&price=30"). */
    static void driver(String verb, String idAndQuery) {
        control("POST", "/control/driver/" + verb + "?orderId=" + idAndQuery);
    }

    static String order(String id) {
        for (String o : control("GET", "/control/orders").split("\\},\\{")) if (o.contains("\"id\":" + id + ",")) return o;
        return "";
    }

    /**
     * A taxi call the driver has taken to the end at the given fare; back on the home screen the passenger
     * follows its "to pay" notice to the trip.
     */
    OrderDetailAty pricedTrip(String price) {
        orderId = call();
        for (String verb : new String[]{"accept", "arrive", "aboard"}) driver(verb, orderId);
        driver("fare", orderId + "&price=" + price);
        resume(home);
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvBtn) != null));
        click(dialog().findViewById(R.id.tvBtn));
        OrderDetailAty order = next(OrderDetailAty.class);
        assertTrue(waitFor(() -> order.findViewById(R.id.edInput) != null
                && ((TextView) order.findViewById(R.id.edInput)).length() > 0));
        return order;
    }

    /** A trip at that fare, with a top-up first (the provider's notice), on the pay screen. */
    View payScreen(String price, int topUp) {
        start();
        if (topUp > 0) control("POST", "/control/pay?kind=topup&mobile=" + phone + "&amount=" + topUp);
        click(pricedTrip(price).findViewById(R.id.tvPayNext));
        return open(PayFrg.class).getView();
    }

    /** Waits for the app to open a CommonAty showing that fragment, creates it and returns the fragment. */
    @SuppressWarnings("unchecked")
    <F extends Fragment> F open(Class<F> cls) {
        Intent[] found = new Intent[1];
        assertTrue("not opened: " + cls.getSimpleName(), waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (cls.equals(i.getSerializableExtra(CommonAty.ARG_SHOW_TYPE))) found[0] = i;
            }
            return found[0] != null;
        }));
        CommonAty a = create(CommonAty.class, found[0]);
        return (F) a.getSupportFragmentManager().findFragmentByTag("commonFrg");
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    static void result(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Whether the app showed that toast in this test (screens left open by earlier tests may toast after it). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shows(View root, String text) {
        return texts(root).contains(text);
    }

    static List<?> rows(View root) {
        return ((MySimpleAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** Scrolls a list to its end, as a user does to load the next page. */
    static void scrollToEnd(View root) {
        scrollTo(root, ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1);
    }

    static void scrollTo(View root, int position) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The balance pays what the best coupon leaves (30 - 10), the order is paid and rating opens. */
    @Test
    public void balancePaysTheTrip() {
        View pay = payScreen("30", 50);
        assertEquals("20.0", text(pay, R.id.tvRemain));
        assertTrue(waitFor(() -> pay.findViewById(R.id.tvMoney).isEnabled()));
        click(pay.findViewById(R.id.tvMoney));
        idleFor(500);
        click(pay.findViewById(R.id.tvPay));
        EvaluateFrg rate = open(EvaluateFrg.class);
        assertTrue(toasted("支付成功"));
        assertEquals(orderId, rate.getArguments().getString("CONFIG"));
        assertTrue(((Activity) pay.getContext()).isFinishing());
        assertTrue(order(orderId).contains("\"status\":10"));
    }

    /** Opens the coupons for the order (SelectCouponFrg) and picks one (0 = "不使用") for the pay screen. */
    void pickCoupon(View pay, int index) {
        idleFor(500);
        click(pay.findViewById(R.id.laySelectCoupon));
        View coupons = open(SelectCouponFrg.class).getView();
        assertTrue(waitFor(() -> rows(coupons).size() == 2));
        RecyclerView rv = coupons.findViewById(R.id.recyclerView);
        click(index == 0 ? coupons.findViewById(R.id.tx_not_coupon)
                : rv.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.item_coupon_btn));
        result((Activity) pay.getContext(), (Activity) coupons.getContext());
    }

    /**
     * The balance covers what a coupon leaves: the 8折 coupon (at most 10 off) takes 6 off 30; with no
     * coupon the rest passes the balance, whose option greys out, and paying by balance is refused with the
     * server's message.
     */
    @Test
    public void droppingTheCouponLeavesTooLittleBalance() {
        View pay = payScreen("30", 25);
        assertTrue(waitFor(() -> pay.findViewById(R.id.tvMoney).isEnabled()));
        click(pay.findViewById(R.id.tvMoney));
        pickCoupon(pay, 2);
        assertEquals("24.0", text(pay, R.id.tvRemain));
        assertTrue(pay.findViewById(R.id.tvMoney).isEnabled());
        pickCoupon(pay, 0);
        assertEquals("30.0", text(pay, R.id.tvRemain));
        assertTrue(shows(pay, "不使用"));
        assertFalse(pay.findViewById(R.id.tvMoney).isEnabled());
        idleFor(500);
        click(pay.findViewById(R.id.tvPay));
        assertTrue(waitFor(() -> toasted("余额不足，请先充值")));
        assertTrue(order(orderId).contains("\"status\":5"));
    }

    /**
     * WeChat (the default) comes back unpaid: "支付失败" and the held coupon is given back; Alipay's page
     * left without paying keeps the trip on the pay screen, unpaid.
     */
    @Test
    public void wechatAndAlipayComeBackUnpaid() {
        View pay = payScreen("30", 0);
        click(pay.findViewById(R.id.tvPay));
        next(WXPayEntryActivity.class);
        assertTrue(waitFor(() -> toasted("支付失败")));
        assertTrue(waitFor(() -> !order(orderId).contains("couponId")));
        idleFor(500);
        click(pay.findViewById(R.id.tvAlipay));
        idleFor(500);
        click(pay.findViewById(R.id.tvPay));
        WebAty web = next(WebAty.class);
        assertTrue(web.getIntent().getStringExtra("url").contains("total_amount=20.0"));
        web.onBackPressed();
        result((Activity) pay.getContext(), web);
        assertFalse(((Activity) pay.getContext()).isFinishing());
        assertTrue(order(orderId).contains("\"status\":5"));
    }

    /**
     * A top-up of 100 brings a 10-yuan coupon without minimum, which covers an 8-yuan fare: no pay
     * way is offered and the coupon pays. Then the passenger rates 5 stars with a tag and words, goes home,
     * and the trip's detail shows the rating.
     */
    @Test
    public void couponCoversTheFareAndTheDriverIsRated() {
        View pay = payScreen("8", 100);
        assertEquals("0.0", text(pay, R.id.tvRemain));
        assertEquals(View.GONE, pay.findViewById(R.id.tvWechat).getVisibility());
        click(pay.findViewById(R.id.tvPay));
        View rate = open(EvaluateFrg.class).getView();
        RatingBar bar = rate.findViewById(R.id.ratingBar);
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
        assertTrue(waitFor(() -> withText(rate, "认路准确") != null)); // the server's tags, not the cached ones
        click(withText(rate, "服务热情"));
        ((EditText) rate.findViewById(R.id.edInputMore)).setText("师傅很好");
        click(rate.findViewById(R.id.tvSumbitEvaluate));
        next(HomeActivity.class);
        assertTrue(toasted("评价成功"));
        OrderDetailAty.actionStart(home, orderId);
        OrderDetailAty detail = next(OrderDetailAty.class);
        assertTrue(waitFor(() -> shows(detail.getWindow().getDecorView(), "已完成")));
        View root = detail.getWindow().getDecorView();
        assertEquals(5f, ((RatingBar) root.findViewById(R.id.rEvalScore)).getRating(), 0.01);
        assertTrue(shows(root, "服务热情") && shows(root, "师傅很好"));
    }

    /**
     * 我的行程 lists the ongoing trip and the first 10 done ones, scrolling loads the 11th, a done trip
     * opens its detail and fare breakdown, and two selected trips are deleted.
     */
    @Test
    public void tripHistoryPagesOpensAndDeletes() {
        View pay = payScreen("8", 100);
        click(pay.findViewById(R.id.tvPay));
        open(EvaluateFrg.class);
        String paid = orderId;
        for (int i = 0; i < 10; i++) driver("close", call());
        call();
        click(home.findViewById(R.id.menu_journey));
        View list = open(OrderListFrg.class).getView();
        assertTrue(waitFor(() -> rows(list).size() == 11));
        assertTrue(shows(list, "等待应答"));
        scrollToEnd(list);
        assertTrue(waitFor(() -> rows(list).size() == 12));
        OrderInfo done = (OrderInfo) rows(list).get(11);
        assertEquals(paid, done.getId());
        OrderDetailAty.actionStart(home, done);
        View detail = next(OrderDetailAty.class).getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(detail, "待评价")));
        click(detail.findViewById(R.id.tvFareDetail));
        View fare = open(PayDetailFrg.class).getView();
        assertTrue(texts(fare).toString(), shows(fare, "-8.0元"));

        click(list.findViewById(R.id.tvTopRight));
        assertEquals(11, rows(list).size());
        List<String> gone = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        scrollTo(list, 0);
        for (int i = 0; i < 2; i++) {
            gone.add(((OrderInfo) rows(list).get(i)).getId());
            click(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layItem));
        }
        idleFor(500);
        click(list.findViewById(R.id.tvTopRight));
        click(dialog().findViewById(R.id.comfirm_btn));
        assertTrue(waitFor(() -> rows(list).size() == 9));
        for (Object o : rows(list)) assertFalse(gone.contains(((OrderInfo) o).getId()));
    }

    /** From the trip waiting for payment, 投诉: the server's reasons; nothing chosen is refused; a reason and words are sent. */
    @Test
    public void complainAboutTheTrip() {
        start();
        OrderDetailAty order = pricedTrip("30");
        click(order.findViewById(R.id.headerView).findViewById(R.id.tvTopRight));
        View form = open(ComplainFrg.class).getView();
        assertTrue(waitFor(() -> withText(form, "车辆不符") != null));
        scrollToEnd(form);
        click(form.findViewById(R.id.btnSubmit));
        assertTrue(toasted("请选择投诉原因"));
        scrollTo(form, 0);
        click(withText(form, "司机绕路"));
        scrollToEnd(form);
        ((EditText) form.findViewById(R.id.edItem)).setText("多绕了两公里");
        idleFor(500);
        click(form.findViewById(R.id.btnSubmit));
        assertTrue(waitFor(() -> toasted("投诉已提交")));
        resume(order);
        assertTrue(waitFor(() -> shows(order.getWindow().getDecorView(), "投诉处理中")));
    }

    /** The driver card on the trip opens the driver's profile: header, impressions and reviews paged by 10. */
    @Test
    public void driverProfileWithPagedReviews() {
        start();
        OrderDetailAty order = pricedTrip("30");
        String plate = text(order.getWindow().getDecorView(), R.id.tv1);
        click(order.findViewById(R.id.layUserInfo));
        View profile = open(DriverInfoFrg.class).getView();
        assertTrue(waitFor(() -> rows(profile).size() == 10));
        assertTrue(shows(profile, plate));
        assertTrue(((RecyclerView) profile.findViewById(R.id.rv_driver_info_impression)).getAdapter().getItemCount() > 0);
        scrollToEnd(profile);
        assertTrue(waitFor(() -> rows(profile).size() > 10));
    }
}
