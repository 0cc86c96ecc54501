package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.baidu.trace.LBSTraceClient;
import com.cynemex.passenger.R;
import com.cynemex.passenger.model.UserModel;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.note.WordAty;
import com.cynemex.passenger.module.order.PassengerOngoingFrg;
import com.cynemex.passenger.module.small.SmallAty;
import com.cynemex.passenger.module.surcharge.SelectSurchargeAty;
import com.cynemex.passenger.module.time.SelectStartTimeAty;
import com.cynemex.taxicommon.module.addr.AddressAty;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.module.order.OrderDetailFrg;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.WheelAty;
import com.cynemex.taxicommon.wheel.hh.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.Properties;

/** Hailing a ride from the map home, waiting for the driver, the ride and its cancelling. */
public class RideTest extends AppTest {

    private String phone;
    private HomeActivity home;

    /** Each test is a new run of the app: screens of earlier tests must not hear its events. */

    @After
    public void driversOff() {
        LBSTraceClient.removeEntity("driver_9701");
        LBSTraceClient.removeEntity("driver_9702");
    }

    /** The home locates, shows the place, the taxis around (not other car types), and after a restart the balance and the open trip. */
    @Test
    public void mapHomeLocatesCountsCarsAndOffersOpenTrip() {
        LBSTraceClient.putEntity("driver_9701", 41.8070, 123.4330, Map.of("driverType", "1"));
        LBSTraceClient.putEntity("driver_9702", 41.8070, 123.4340, Map.of("driverType", "2"));
        OrderDetailAty waiting = callTaxi();
        assertEquals("市府广场", text(home, R.id.tvStart));
        assertEquals("附近有1辆车", text(home, R.id.tvNum));
        control("POST", "/control/pay?kind=topup&amount=50&mobile=" + phone);

        launch();
        next(HomeActivity.class);
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        assertEquals("您有一个正在进行中的行程", text(dlg(), R.id.tvContent));
        assertEquals(50.0, UserModel.getInstance().getPassenger().getMoney(), 0.001);
        click(dlg().findViewById(R.id.tvBtn));
        assertEquals(waiting.getOrderId(), next(OrderDetailAty.class).getOrderId());
    }

    /** In a city without service the home says the area isn't open and takes no call from there. */
    @Test
    public void unservedCityIsNotOpen() {
        Properties saved = (Properties) System.getProperties().clone();
        System.setProperty("stub.location.lat", "38.9210");
        System.setProperty("stub.location.lng", "121.6190");
        try {
            start();
            assertTrue(waitFor(() -> "该区域暂未开通".equals(text(home, R.id.tvAddr))));
            click(home.findViewById(R.id.layAddr));
            assertEquals("该区域暂未开通，请重新选择出发地", toast());
        } finally {
            System.setProperties(saved);
        }
    }

    /** Start and end are searched in the city, an unknown keyword says so, and both return to the home's order panel. */
    @Test
    public void addressesSearchedAndReturnedToHome() {
        start();
        click(home.findViewById(R.id.tvEnd));
        AddressAty end = next(AddressAty.class);
        ((EditText) end.findViewById(R.id.edInput)).setText("外滩");
        assertTrue(waitFor(() -> "没有搜索到结果".equals(toast())));
        pick(end, "北陵");
        View panel = home.findViewById(R.id.layStart);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("北陵公园", text(panel, R.id.tvStartOrderEnd));

        click(panel.findViewById(R.id.tvStartOrderStart));
        pick(next(AddressAty.class), "中街");
        assertEquals("中街步行街", text(panel, R.id.tvStartOrderStart));
        assertEquals("中街步行街", text(home, R.id.tvStart));
    }

    /** The special car's price comes from the server for the route and class; the chosen class is ordered. */
    @Test
    public void specialCarPricedByClassAndCalled() {
        start();
        tab(1);
        click(home.findViewById(R.id.tvEnd));
        pick(next(AddressAty.class), "北陵");
        View panel = home.findViewById(R.id.layStart);
        assertTrue(waitFor(() -> text(panel, R.id.tv_predict_money).startsWith("约")));
        double comfort = money(text(panel, R.id.tv_predict_money));
        click(panel.findViewById(R.id.tv_special_2));
        double business = money(text(panel, R.id.tv_predict_money));
        assertTrue(business > comfort);
        click(panel.findViewById(R.id.tvSure));
        OrderDetailAty order = next(OrderDetailAty.class);
        assertEquals(business, estimate(order), 0.051);
    }

    /** Carpool: the end city from the server's prefix list, the seats, the line's price for them, the order; an end
     *  no line serves isn't open and can't be called. */
    @Test
    public void carpoolPrefixSeatsPriceAndCall() {
        start();
        tab(2);
        click(home.findViewById(R.id.tvEnd));
        AddressAty none = next(AddressAty.class);
        prefixCity("沈阳市");
        pick(none, "五里河");
        WheelAty one = next(WheelAty.class);
        click(one.findViewById(R.id.tvConfirm));
        back(home, one);
        View panel = home.findViewById(R.id.layStart);
        assertTrue(waitFor(() -> panel.findViewById(R.id.car_pooling_money).isShown()));
        assertEquals("该路线暂未开通", text(panel, R.id.car_pooling_money));
        assertFalse(panel.findViewById(R.id.tvSure).isEnabled());

        click(panel.findViewById(R.id.tvStartOrderEnd));
        AddressAty end = next(AddressAty.class);
        prefixCity("抚顺市");
        pick(end, "抚顺北站");
        click(panel.findViewById(R.id.layStartOrderPerson));
        WheelAty seats = next(WheelAty.class);
        ((WheelView) ((ViewGroup) seats.findViewById(R.id.wheel_container)).getChildAt(0)).setCurrentItem(1);
        click(seats.findViewById(R.id.tvConfirm));
        back(home, seats);
        assertEquals("2人", text(panel, R.id.tvStartOrderPerson));
        assertTrue(waitFor(() -> text(panel, R.id.car_pooling_money).endsWith("元")));
        double price = money(text(panel, R.id.car_pooling_money));
        click(panel.findViewById(R.id.tvSure));
        OrderDetailAty order = next(OrderDetailAty.class);
        assertTrue(texts(screen(order)).contains("正在为您匹配同行乘客"));
        String o = server(order);
        assertTrue(o, o.contains("\"orderType\":3,") && o.contains("\"num\":2,"));
        assertEquals(price, estimate(order), 0.051);
    }

    /** A tip, a note cut to 12 characters with the app's warning and a later start go into the order; the tip can be raised while waiting. */
    @Test
    public void optionsGoIntoTheOrder() {
        start();
        click(home.findViewById(R.id.tvEnd));
        pick(next(AddressAty.class), "北陵");
        View panel = home.findViewById(R.id.layStart);
        click(panel.findViewById(R.id.laySurcharge));
        SelectSurchargeAty tip = next(SelectSurchargeAty.class);
        ((WheelView) tip.findViewById(R.id.wheelItem)).setCurrentItem(3);
        click(tip.findViewById(R.id.tvConfirm));
        back(home, tip);
        assertEquals("10元", text(panel, R.id.tvSurcharge));

        click(panel.findViewById(R.id.layWords));
        WordAty word = next(WordAty.class);
        ((EditText) word.findViewById(R.id.noteValue)).setText("请到东门二号入口等我谢谢师傅");
        assertEquals("最多输入12个字", toast());
        click(word.findViewById(R.id.tvTopRight));
        back(home, word);
        assertEquals("请到东门二号入口等我谢谢", text(panel, R.id.tvWords));

        click(panel.findViewById(R.id.tvStartOrderTime));
        SelectStartTimeAty time = next(SelectStartTimeAty.class);
        ((WheelView) time.findViewById(R.id.wheelItem1)).setCurrentItem(1);
        click(time.findViewById(R.id.tvConfirm));
        back(home, time);
        assertTrue(!text(panel, R.id.tvStartOrderTime).contains("现在"));

        click(panel.findViewById(R.id.tvSure));
        OrderDetailAty order = next(OrderDetailAty.class);
        String o = server(order);
        assertTrue(o, o.contains("\"type\":\"1\"") && o.contains("\"surcharge\":10.0"));
        assertTrue(o, o.contains("\"remarks\":\"请到东门二号入口等我谢谢\""));

        // the tip is raised while waiting
        assertEquals("10元", text(screen(order), R.id.tvSurcharge));
        tap(screen(order).findViewById(R.id.laySurcharge));
        SelectSurchargeAty more = next(SelectSurchargeAty.class);
        ((WheelView) more.findViewById(R.id.wheelItem)).setCurrentItem(4);
        click(more.findViewById(R.id.tvConfirm));
        back(order, more);
        assertTrue(waitFor(() -> "20元".equals(text(screen(order), R.id.tvSurcharge))));
        assertTrue(server(order).contains("\"surcharge\":20.0"));
    }

    /** Sender details are checked, calling needs an end that a line serves; the parcel is paid from the balance at pickup and its receipt confirmed. */
    @Test
    public void parcelSentPaidAtPickupAndReceived() {
        start();
        click(home.findViewById(R.id.xiaojian));
        View panel = home.findViewById(R.id.layStart);
        click(panel.findViewById(R.id.xiaojian_thing));
        SmallAty small = next(SmallAty.class);
        ((EditText) small.findViewById(R.id.small_remark)).setText("文件一袋");
        ((EditText) small.findViewById(R.id.small_name)).setText("刘女士");
        ((EditText) small.findViewById(R.id.small_phone)).setText("1380000");
        click(small.findViewById(R.id.tvTopRight));
        assertEquals("请填写正确的手机号码", toast());
        ((EditText) small.findViewById(R.id.small_phone)).setText("13800001111");
        idleFor(500);
        click(small.findViewById(R.id.tvTopRight));
        back(home, small);
        click(panel.findViewById(R.id.tvSure));
        assertEquals("请填写目的地", toast());

        click(panel.findViewById(R.id.tvStartOrderEnd));
        AddressAty none = next(AddressAty.class);
        prefixCity("沈阳市");
        pick(none, "五里河");
        assertTrue(waitFor(() -> "该路线暂未开通".equals(text(panel, R.id.xiaojian_price))));
        assertFalse(panel.findViewById(R.id.tvSure).isEnabled());

        click(panel.findViewById(R.id.tvStartOrderEnd));
        AddressAty end = next(AddressAty.class);
        prefixCity("抚顺市");
        pick(end, "抚顺站");
        assertTrue(waitFor(() -> text(panel, R.id.xiaojian_price).endsWith("元") && !text(panel, R.id.xiaojian_price).startsWith("0.0")));
        click(panel.findViewById(R.id.tvSure));
        OrderDetailAty order = next(OrderDetailAty.class);
        assertTrue(text(screen(order), R.id.xiaojian_thing).contains("刘女士"));

        control("POST", "/control/pay?kind=topup&amount=100&mobile=" + phone);
        driver("accept", order);
        assertTrue(waitFor(() -> fragment(order) instanceof PassengerOngoingFrg));
        driver("arrive", order);
        assertTrue(waitFor(() -> payButton(order).equals("支付快递")));
        click(screen(order).findViewById(R.id.tvPay));
        CommonAty pay = next(CommonAty.class);
        assertTrue(waitFor(() -> text(pay, R.id.tvMoney).contains("可用余额100")));
        click(pay.findViewById(R.id.tvMoney));
        idleFor(500);
        click(pay.findViewById(R.id.tvPay));
        assertTrue(waitFor(pay::isFinishing));
        assertTrue(waitFor(() -> texts(screen(order)).contains("快递正在派送中")));

        driver("aboard", order);
        driver("fare", order);
        assertTrue(waitFor(() -> payButton(order).equals("确认收到快递")));
        click(screen(order).findViewById(R.id.tvPay));
        assertTrue(waitFor(order::isFinishing));
        assertTrue(server(order).contains("\"status\":11,"));
    }

    /** The taxi call waits counting down; a word is sent, no answer in 5 minutes offers a re-call, the accept opens the ride. */
    @Test
    public void waitSendsWordRecallsAndMovesOnAccept() {
        OrderDetailAty order = callTaxi();
        assertTrue(server(order).contains("\"dest\":\"北陵公园\""));
        String count = text(order, R.id.tvTime);
        idleFor(1000);
        assertTrue(!count.equals(text(order, R.id.tvTime)));
        tap(order.findViewById(R.id.layWords));
        WordAty word = next(WordAty.class);
        ((EditText) word.findViewById(R.id.noteValue)).setText("我在路边等您");
        click(word.findViewById(R.id.tvTopRight));
        back(order, word);
        assertTrue(waitFor(() -> "我在路边等您".equals(text(order, R.id.tvWords))));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals("暂无司机应答", text(dlg(), R.id.tvTitle));
        click(dlg().findViewById(R.id.tvBtn0));
        idleFor(6000);
        assertTrue(server(order).contains("\"status\":1,"));
        assertTrue(server(order).contains("\"remarks\":\"我在路边等您\""));

        driver("accept", order);
        assertTrue(waitFor(() -> fragment(order) instanceof PassengerOngoingFrg));
        assertTrue(shows(order, "等待司机"));
    }

    /** When no driver answers in 5 minutes and the passenger doesn't choose, the call cancels itself. */
    @Test
    public void unansweredCallCancelsItself() {
        OrderDetailAty order = callTaxi();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals("暂无司机应答", text(dlg(), R.id.tvTitle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(order::isFinishing));
        assertEquals("订单已取消", toast());
    }

    /** The driver's arrival, the passenger aboard and the fare reach the screen through the socket. */
    @Test
    public void rideFollowsDriver() {
        OrderDetailAty order = callTaxi();
        driver("accept", order);
        assertTrue(shows(order, "司机正在赶来，请在上车点等候"));
        assertTrue(texts(screen(order)).toString().contains("辽A"));
        driver("arrive", order);
        assertTrue(shows(order, "司机已到达"));
        driver("aboard", order);
        assertTrue(shows(order, "行程中"));
        control("POST", "/control/driver/fare?price=23.5&orderId=" + order.getOrderId());
        assertTrue(waitFor(() -> fragment(order) instanceof OrderDetailFrg));
        assertTrue(shows(order, "23.5"));
    }

    /** The driver closing the order shows the closed notice with the company's phone. */
    @Test
    public void closedByDriverShowsNotice() {
        OrderDetailAty order = callTaxi();
        driver("accept", order);
        assertTrue(waitFor(() -> fragment(order) instanceof PassengerOngoingFrg));
        driver("close", order);
        assertTrue(waitFor(() -> dialog() != null && texts(dlg()).contains("订单已关闭")));
    }

    /** Cancelling the call while waiting. */
    @Test
    public void cancelWhileWaiting() {
        OrderDetailAty order = callTaxi();
        tap(screen(order).findViewById(R.id.tvTopRight));
        click(dlg().findViewById(R.id.tvBtn1));
        assertTrue(waitFor(order::isFinishing));
        assertEquals("订单已取消", toast());
        assertTrue(server(order).contains("\"status\":22,"));
    }

    /** Cancelling the trip asks for a reason from the list and sends it. */
    @Test
    public void cancelRideNeedsReason() {
        OrderDetailAty order = callTaxi();
        driver("accept", order);
        assertTrue(waitFor(() -> fragment(order) instanceof PassengerOngoingFrg));
        tap(screen(order).findViewById(R.id.tvTopRight));
        click(dlg().findViewById(R.id.tvBtn1));
        View reasons = dlg();
        click(reasons.findViewById(R.id.tvBtn1));
        assertEquals("请选择取消原因", toast());
        RecyclerView list = reasons.findViewById(R.id.recyclerView);
        click(list.getChildAt(1));
        click(reasons.findViewById(R.id.tvBtn1));
        assertTrue(waitFor(order::isFinishing));
        assertEquals("行程已取消", toast());
        assertTrue(server(order).contains("\"cancelmsg\":\"司机迟到\""));
    }

    /** A new passenger's home, logged in and located. */
    private HomeActivity start() {
        phone = newPhone();
        home = home();
        login(home, phone);
        assertTrue(waitFor(() -> text(home, R.id.tvStart).length() > 0));
        return home;
    }

    /** From start: the end 北陵 and the call button, landing on the order screen. */
    private OrderDetailAty callTaxi() {
        start();
        click(home.findViewById(R.id.tvEnd));
        pick(next(AddressAty.class), "北陵");
        click(home.findViewById(R.id.layStart).findViewById(R.id.tvSure));
        return next(OrderDetailAty.class);
    }

    /** Searches the keyword on the address screen and picks the first place found. */
    private void pick(AddressAty aty, String keyword) {
        idleFor(300);
        ((EditText) aty.findViewById(R.id.edInput)).setText(keyword);
        RecyclerView list = aty.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvAddr).contains(keyword)));
        click(list.getChildAt(0));
        back(home, aty);
    }

    /** Picks the city on the address screen's prefix list, which the server fills. */
    private static void prefixCity(String city) {
        idleFor(300);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.rcv_pop_address_prefix);
        assertTrue(waitFor(() -> texts(list).contains(city)));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(city)) {
                click(list.getChildAt(i));
                return;
            }
        }
    }

    private void tab(int index) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The amount in a price text such as "约 23.5 元". */
    private static double money(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }

    /** The price the server estimated for the order. */
    private static double estimate(OrderDetailAty order) {
        return money(server(order).replaceAll(".*\"estimate\":([0-9.]+).*", "$1"));
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity to, Activity from) {
        assertTrue(waitFor(from::isFinishing));
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void driver(String verb, OrderDetailAty order) {
        String r = control("POST", "/control/driver/" + verb + "?orderId=" + order.getOrderId());
        assertTrue(r, r.contains("\"ok\":true"));
    }

    /** The stand-in's summary of the order. */
    private static String server(OrderDetailAty order) {
        String all = control("GET", "/control/orders");
        int i = all.indexOf("{\"id\":" + order.getOrderId() + ",");
        return all.substring(i, all.indexOf('}', i) + 1);
    }

    /** The ride screen's pay button text, empty while it is hidden. */
    private static String payButton(OrderDetailAty order) {
        TextView b = screen(order).findViewById(R.id.tvPay);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /** The order fragment's view (the activity's header has the same ids). */
    private static View screen(OrderDetailAty order) {
        return ((Fragment) fragment(order)).getView();
    }

    private static Object fragment(OrderDetailAty order) {
        return order.getSupportFragmentManager().findFragmentById(R.id.layFrg);
    }

    /** Waits until the screen shows the text. */
    private static boolean shows(Activity a, String text) {
        return waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    private static View dlg() {
        return dialog().getWindow().getDecorView();
    }

    /** A user's tap, on a view on screen. */
    private static void tap(View v) {
        assertTrue(v.isShown());
        click(v);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
