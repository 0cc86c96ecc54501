/*
 * Robolectric tests that drive the rental section of the home screen end to end: featured cars and
 * banner, door-to-door and store pickup setup, car search with filters, order confirmation and
 * pricing, the store list and map, identity and complaint screens, payment, and the order list.
 * Static helpers find views, open and confirm picker dialogs, centre the Baidu map and tap it, and
 * pass activity results back to the starter by hand through Robolectric's receiveResult. Each test
 * begins on the home screen switched to the rental tab. Tests that place orders first log in a
 * fresh phone number, upload identity documents and post an approval to the server's
 * /control/audit path.
 */
package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.http.bean.order.CreateOrderBean;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCarModelListRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.car.*;
import com.cynemex.passenger.module.function.module.rentcart.home.*;
import com.cynemex.passenger.module.function.module.rentcart.me.*;
import com.cynemex.passenger.module.function.module.rentcart.order.*;
import com.cynemex.passenger.module.function.module.rentcart.pay.*;
import com.cynemex.passenger.module.function.module.rentcart.store.*;
import com.cynemex.passenger.module.home.HomeActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import sydj.taxi.passenger.wxapi.WXPayEntryActivity;

/** The rental tab (租车) of the home screen against the stand-in's layers C and D. */
public class RentalTest extends AppTest {

    /**
     * JUnit creates this folder before each test and deletes it after, so the PNG that identify
     * writes is never shared between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Selects the home screen's 租车 tab, as a user taps it. */
    private static HomeActivity rental(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Every tab whose text equals 租车 is selected; if none matches, the tab stays as it was and
        // later lookups of rental views fail.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("租车".equals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Idling the main looper lets the fragment switch run before the caller looks up the
        // rental section's views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps a tab of the rental section's bottom bar (首页 门店 订单 我的). */
    private static void tab(HomeActivity home, int id) {
        // The ids passed here are the bottom bar's radio buttons: radioButton_home,
        // radioButton_store, radioButton_order and radioButton_me.
        click(home.findViewById(id));
    }

    private static View tabView(HomeActivity home, int id) {
        // The child fragment is found by the decimal string of its radio button id inside the
        // fragment tagged rcFrg. If that tab was never opened, findFragmentByTag returns null and
        // getView throws.
        return home.getSupportFragmentManager().findFragmentByTag("rcFrg").getChildFragmentManager()
                .findFragmentByTag(String.valueOf(id)).getView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // A fresh row is built from the adapter with no convert view, so this reads the adapter's
        // current data even for a row not laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void tapRow(ListView list, int position) {
        // The click uses a freshly built row and id 0; the listener's position argument selects
        // the item. Idling afterwards lets the activity it starts be queued before next() looks
        // for it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of an activity the app started for a result back to its starter. */
    private static void answer(Activity starter, Activity started) {
        // The started activity's own intent is passed so Robolectric can match it to the starter's
        // pending startActivityForResult and recover the request code. The result code and data
        // are whatever the started activity set before finishing.
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static boolean dialogSays(String message) {
        // This is false when no dialog exists or the last one is dismissed, so it can be polled
        // while a reply is still pending.
        return dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(message);
    }

    /** The views of a type under root; with a label, only those showing it. */
    private static <T extends View> List<T> views(View root, Class<T> type, String label) {
        List<T> out = new ArrayList<>();
        // The label test casts to TextView, so a label may only be given with TextView or a
        // subclass. A non-null label with another view type throws ClassCastException.
        if (type.isInstance(root) && (label == null || label.contentEquals(((TextView) root).getText()))) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, so the list follows layout order. get(0)
            // in callers is the first match in that order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type, label));
        }
        return out;
    }

    private static void ok() {
        // Taps the first view labelled 确定 in the current dialog; it throws
        // IndexOutOfBoundsException if the dialog has no such button.
        click(views(dialog().getWindow().getDecorView(), TextView.class, "确定").get(0));
    }

    private static List<NumberPicker> wheels() {
        // The wheels come back in layout order. returnOn relies on that order being year, month,
        // day.
        return views(dialog().getWindow().getDecorView(), NumberPicker.class, null);
    }

    /** Taps v and returns the first wheel's entries of the picker the app shows. */
    private static List<String> options(View v) {
        // The dialog shown before the tap is remembered, so a leftover dialog is not mistaken for
        // the new picker; the assertion fails if no new dialog appears.
        Object before = dialog();
        click(v);
        assertTrue(waitFor(() -> dialog() != before && dialog().isShowing()));
        return Arrays.asList(wheels().get(0).getDisplayedValues());
    }

    /** Turns the first wheel to the entry and confirms. */
    private static void pick(String entry) {
        NumberPicker w = wheels().get(0);
        // The wheel's value is set to the entry's position among its displayed values; 确定 then
        // commits whatever the app reads from the wheel.
        w.setValue(Arrays.asList(w.getDisplayedValues()).indexOf(entry));
        ok();
    }

    /** Sets the return date on the confirm screen's date picker to days from today. */
    private static void returnOn(RCOrderConfirmActivity confirm, int days) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year. From day 31 of month 0, adding one day gives
        // MONTH 1 and day 1, so the wheels get month 2 and day 1.
        day.add(Calendar.DAY_OF_MONTH, days);
        // Tapping the end date opens the date dialog that wheels() then reads.
        click(confirm.findViewById(R.id.textView_end_date));
        List<NumberPicker> date = wheels();
        date.get(0).setValue(day.get(Calendar.YEAR));
        // Calendar months count from 0, and the month wheel is set one higher to a 1 to 12 value.
        date.get(1).setValue(day.get(Calendar.MONTH) + 1);
        date.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        ok();
    }

    /** Moves a map to the point and taps it there. */
    private static void tapMap(View mapHolder, double lat, double lng) {
        // The first child of linearLayout_map must be the MapView; otherwise the cast fails.
        MapView map = (MapView) ((ViewGroup) mapHolder.findViewById(R.id.linearLayout_map)).getChildAt(0);
        // The map is centred on the point before the MapView is clicked. The address checks in the
        // tests depend on this position, as the out-of-range coordinates that bring up
        // service-area dialogs show.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).build()));
        click(map);
    }

    /** Taps an address on a map screen, confirms it and hands it back; returns the address. */
    private static String chooseAddress(Activity starter, Activity chooser, double lat, double lng) {
        tapMap(chooser.getWindow().getDecorView(), lat, lng);
        // The confirm button shows only once the tapped point has a resolved address, so the
        // address text is read after this wait.
        assertTrue(waitFor(() -> chooser.findViewById(R.id.button_confirm).getVisibility() == View.VISIBLE));
        // The address is read before confirming, because confirming finishes the chooser.
        String address = text(chooser, R.id.textView_address);
        click(chooser.findViewById(R.id.button_confirm));
        assertTrue(chooser.isFinishing());
        answer(starter, chooser);
        return address;
    }

    /** The quoted confirm screen for the first featured car, at its store from tomorrow for a day. */
    private RCOrderConfirmActivity confirmFeatured(HomeActivity home) {
        // The first featured car slot must show 大众朗逸 before it is tapped, so the confirm screen is
        // reached for that model.
        assertTrue(waitFor(() -> "大众朗逸".equals(text(home, R.id.textView_car_1))));
        click(home.findViewById(R.id.linearLayout_car_1));
        // Choosing on the reserve screen keeps its default store and dates.
        click(next(RCReserveCarActivity.class).findViewById(R.id.button_choose));
        RCOrderConfirmActivity confirm = next(RCOrderConfirmActivity.class);
        // The total starts with ¥ only once a quote has arrived, so callers can parse the number
        // after the first character.
        assertTrue(waitFor(() -> text(confirm, R.id.textView_total_price).startsWith("¥")));
        return confirm;
    }

    /** Sends name, identity number and four document photos from the identity screen of 我的. */
    private void identify(HomeActivity home) throws Exception {
        try (FileOutputStream out = new FileOutputStream(tmp.newFile("id.png"))) {
            // A 4 by 4 ARGB bitmap is written as PNG at quality 100, giving the gallery folder
            // exactly one picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The stub.gallery.dir property is set to that folder before any photo is picked.
        System.setProperty("stub.gallery.dir", tmp.getRoot().getPath());
        tab(home, R.id.radioButton_me);
        // A fresh account must show 未申请 before upload; after a refused audit the status differs,
        // so this helper only fits an account that never applied.
        assertTrue(waitFor(() -> "未申请".equals(text(home, R.id.textView_identification))));
        click(home.findViewById(R.id.linearLayout_identification));
        RCIdentificationActivity id = next(RCIdentificationActivity.class);
        click(id.findViewById(R.id.button_upload));
        // Uploading with nothing filled in must report the missing name first.
        assertEquals("请输入姓名", toast());
        // The loop variable is effectively final, so the lambda below can capture it. Each photo
        // must gain a tag from the picked image before the next photo view is tapped.
        for (int photo : new int[]{R.id.imageView_idcard_front, R.id.imageView_idcard_reverse, R.id.imageView_licence_front, R.id.imageView_licence_reverse}) {
            click(id.findViewById(photo));
            answer(id, next(ImageGridActivity.class));
            assertTrue(waitFor(() -> id.findViewById(photo).getTag() != null));
        }
        ((EditText) id.findViewById(R.id.editText_name)).setText("张三");
        ((EditText) id.findViewById(R.id.editText_idcard)).setText("210102199001011237");
        click(id.findViewById(R.id.button_upload));
        // The identity screen finishes once the app accepts the upload.
        assertTrue(waitFor(id::isFinishing));
    }

    /** Logs a new passenger in and has the stand-in approve the identity sent from the app. */
    private void auditedRenter(HomeActivity home) throws Exception {
        // newPhone gives each test its own account, so audit state and orders from other tests
        // cannot leak in.
        String phone = newPhone();
        login(home, phone);
        identify(home);
        // The approval is posted only after identify has finished, so there is a submission to
        // approve.
        control("POST", "/control/audit?mobile=" + phone + "&pass=true");
        // Returning to the home tab puts the featured cars back on screen for confirmFeatured.
        tab(home, R.id.radioButton_home);
    }

    @Test
    public void homeShowsBannerAndFeaturedModels() {
        HomeActivity home = rental(home());
        assertTrue(waitFor(() -> "大众朗逸".equals(text(home, R.id.textView_car_1))));
        assertEquals("128", text(home, R.id.textView_price_1));
        // The banner's ViewPager is reached as the first child of the first child of
        // linearLayout_banner.
        ViewPager banner = (ViewPager) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.linearLayout_banner)).getChildAt(0)).getChildAt(0);
        assertTrue(waitFor(() -> banner.getChildCount() > 0));
        click(banner.getChildAt(0));
        assertTrue(texts(next(RCAdInfoDetailActivity.class).getWindow().getDecorView()).contains("新用户租车首日立减50元"));

        click(home.findViewById(R.id.textView_more));
        RCCarMoreActivity more = next(RCCarMoreActivity.class);
        TagFlowLayout tags = more.findViewById(R.id.tagFlowLayout);
        // The more screen must show four model tags. The second one opens the reserve screen for
        // 丰田凯美瑞.
        assertTrue(waitFor(() -> tags.getChildCount() == 4));
        click(tags.getChildAt(1));
        assertEquals("丰田凯美瑞", text(next(RCReserveCarActivity.class), R.id.textView_name));
    }

    @Test
    public void deliverySetupChecksServiceArea() {
        HomeActivity home = rental(home());
        click(home.findViewById(R.id.linearLayout_come));
        RCComeOrGetActivity come = next(RCComeOrGetActivity.class);
        assertTrue(waitFor(() -> "中街店".equals(text(come, R.id.textView_storename_take))));
        // The rental length defaults to one day.
        assertEquals("1", text(come, R.id.textView_days));
        control("POST", "/control/fail?path=/user/api/car/getNearStore"); // one leg's nearest store fails to load
        assertEquals(Arrays.asList("沈阳市", "大连市"), options(come.findViewById(R.id.textView_city_take)));
        pick("沈阳市");
        // Because != compares the two isEmpty results, this holds only when exactly one leg lost
        // its store. Which leg failed is not fixed, so the test accepts either.
        assertTrue(waitFor(() -> text(come, R.id.textView_storename_take).isEmpty() != text(come, R.id.textView_storename_return).isEmpty()));
        boolean takeLost = text(come, R.id.textView_storename_take).isEmpty();
        // The leg without a store must still offer hours that start at 07:00.
        assertEquals("07:00", options(come.findViewById(takeLost ? R.id.textView_begin_time : R.id.textView_end_time)).get(0));
        // The picker is closed without confirming, so no time is changed.
        dialog().dismiss();
        click(come.findViewById(R.id.button_choose));
        // Continuing without a delivery address must be refused with a toast, and the return
        // address cannot be chosen before the take address.
        assertEquals("请输入送车地址", toast());
        click(come.findViewById(R.id.textView_address_return));
        assertEquals("请选择送车地址", toast());

        click(come.findViewById(R.id.textView_address_take));
        RCComeOrGetAddressChooseActivity take = next(RCComeOrGetAddressChooseActivity.class);
        idleFor(500);
        // A point around 41.30, 122.90 lies outside the delivery area and must bring up the
        // out-of-area dialog; ok() closes it and the chooser stays open.
        tapMap(take.getWindow().getDecorView(), 41.30, 122.90);
        assertTrue(waitFor(() -> dialogSays("该地址不在上门送取服务范围内")));
        ok();
        // The take address returned here is later compared with the search request's begin
        // address.
        String address = chooseAddress(come, take, 41.800, 123.430);

        click(come.findViewById(R.id.textView_address_return));
        chooseAddress(come, next(RCComeOrGetAddressChooseActivity.class), 41.805, 123.440);

        List<String> hours = options(come.findViewById(R.id.textView_begin_time));
        assertEquals("07:00", hours.get(0));
        pick("10:00");
        assertEquals("10:00", text(come, R.id.textView_begin_time));
        click(come.findViewById(R.id.button_choose));
        RCChooseCarActivity cars = next(RCChooseCarActivity.class);
        // The car list receives its search as the serializable extra obj. beginType 2 and the
        // chosen address show that the delivery setup reached the query.
        GetCarModelListRequestBean search = (GetCarModelListRequestBean) cars.getIntent().getSerializableExtra("obj");
        assertEquals(2, search.getBeginType());
        assertEquals(address, search.getBeginAddress());

        ListView list = cars.findViewById(R.id.listView_choose_car);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        tapRow(list, 0);
        click(next(RCCarDetailActivity.class).findViewById(R.id.button_confirm));
        RCOrderConfirmActivity confirm = next(RCOrderConfirmActivity.class);
        // The confirm screen must keep the 07:00 first hour for the begin time.
        assertEquals("07:00", options(confirm.findViewById(R.id.textView_begin_time)).get(0));
    }

    @Test
    public void storePickupSetup() {
        HomeActivity home = rental(home());
        assertTrue(waitFor(() -> "大众朗逸".equals(text(home, R.id.textView_car_1))));
        click(home.findViewById(R.id.linearLayout_car_1));
        RCReserveCarActivity reserve = next(RCReserveCarActivity.class);
        assertEquals("沈阳站店", text(reserve, R.id.textView_storename_take));
        assertEquals("1", text(reserve, R.id.textView_days));
        List<String> hours = options(reserve.findViewById(R.id.textView_end_time));
        // The end-time wheel must run from 08:00 to 20:00; only its first and last entries are
        // checked.
        assertEquals(Arrays.asList("08:00", "20:00"), Arrays.asList(hours.get(0), hours.get(hours.size() - 1)));
        pick("20:00");
        assertEquals("20:00", text(reserve, R.id.textView_end_time));

        click(reserve.findViewById(R.id.imageView_type_take));
        click(reserve.findViewById(R.id.textView_address_take));
        RCReserveCarAddressChooseActivity take = next(RCReserveCarAddressChooseActivity.class);
        idleFor(500);
        // This point is outside the store's service range; chooseAddress then moves the map to an
        // accepted point on the same chooser.
        tapMap(take.getWindow().getDecorView(), 41.60, 123.00);
        assertTrue(waitFor(() -> dialogSays("该地址不在该门店的服务范围内")));
        String address = chooseAddress(reserve, take, 41.79, 123.40);
        click(reserve.findViewById(R.id.textView_address_return));
        chooseAddress(reserve, next(RCReserveCarAddressChooseActivity.class), 41.79, 123.41);
        click(reserve.findViewById(R.id.button_choose));
        RCOrderConfirmActivity confirm = next(RCOrderConfirmActivity.class);
        GetCarModelListRequestBean search = (GetCarModelListRequestBean) confirm.getIntent().getSerializableExtra("obj");
        assertEquals(address, search.getBeginAddress());
        // The confirm screen's search must carry the chosen take address and an end type of 2.
        assertEquals(2, search.getEndType());
    }

    @Test
    public void chooseCarByFilterAndShowDetail() {
        HomeActivity home = rental(home());
        click(home.findViewById(R.id.linearLayout_get));
        RCComeOrGetActivity get = next(RCComeOrGetActivity.class);
        assertTrue(waitFor(() -> "中街店".equals(text(get, R.id.textView_storename_return))));
        click(get.findViewById(R.id.button_choose));
        RCChooseCarActivity cars = next(RCChooseCarActivity.class);
        ListView list = cars.findViewById(R.id.listView_choose_car);
        // Unfiltered, the store shows two models.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        click(cars.findViewById(R.id.button_submit));
        RCChooseCarFilterActivity filter = next(RCChooseCarFilterActivity.class);
        TagFlowLayout tags = filter.findViewById(R.id.tagFlowLayout);
        // The filter first shows three price tags, and switching to the type tab shows four.
        // Tapping the second price tag and the third type tag yields the summary 150-300元 SUV and
        // leaves one model.
        assertTrue(waitFor(() -> tags.getChildCount() == 3));
        click(tags.getChildAt(1));
        click(filter.findViewById(R.id.radioButton_type));
        assertTrue(waitFor(() -> tags.getChildCount() == 4));
        click(tags.getChildAt(2));
        click(filter.findViewById(R.id.button_finish));
        // The filter result is handed to the car list by hand, and the list reloads with the
        // filter applied.
        answer(cars, filter);
        assertEquals("150-300元 SUV", text(cars, R.id.textView_choose_car_filter));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        tapRow(list, 0);
        RCCarDetailActivity detail = next(RCCarDetailActivity.class);
        assertEquals("大众途观L", text(detail, R.id.textView_name));
        // The detail's week price comes in after the screen opens, so it is awaited. The store
        // opening time is checked once it has arrived.
        assertTrue(waitFor(() -> "¥268".equals(text(detail, R.id.textView_weekPrice))));
        assertEquals("08:30", text(detail, R.id.textView_storeBeginTime));
        click(detail.findViewById(R.id.button_confirm));
        next(RCOrderConfirmActivity.class);
    }

    @Test
    public void confirmQuotesOptionsAndSendsUnverifiedRenterToIdentification() {
        RCOrderConfirmActivity confirm = confirmFeatured(rental(loggedInHome()));
        String total = text(confirm, R.id.textView_total_price);
        click(confirm.findViewById(R.id.linearLayout_all_price));
        RCMoneyDetailActivity money = next(RCMoneyDetailActivity.class);
        assertEquals(total, text(money, R.id.textView_all_price));
        // Insurance is shown as unit price times days, here 40 x 1 = 40 for the one-day default.
        assertEquals("40 x 1 = 40", text(money, R.id.textView_insure_price));
        click(confirm.findViewById(R.id.linearLayout_duty));
        assertTrue(waitFor(() -> !total.equals(text(confirm, R.id.textView_total_price))));
        // Tapping the duty option adds 30 to the total. If the total were ¥158.0, the new total
        // must parse to 188.0, within 0.001.
        assertEquals(Double.parseDouble(total.substring(1)) + 30, Double.parseDouble(text(confirm, R.id.textView_total_price).substring(1)), 0.001);

        // Pickup is tomorrow, so a return tomorrow gives a zero-day rental and the 租期至少1天 toast; a
        // return in two days gives one day and is accepted.
        returnOn(confirm, 1);
        assertTrue(waitFor(() -> "租期至少1天".equals(toast())));
        returnOn(confirm, 2);

        // The agreement starts out accepted and each tap toggles it. The first tap clears it so
        // upload is refused, and the second accepts it again.
        click(confirm.findViewById(R.id.linearLayout_deal));
        click(confirm.findViewById(R.id.button_upload));
        assertEquals("请同意订单说明及退改规则", toast());
        click(confirm.findViewById(R.id.linearLayout_deal));
        click(confirm.findViewById(R.id.button_upload));
        // A logged-in renter without an approved identity is stopped by a dialog. Its 确定 opens the
        // identification screen and finishes the confirm screen.
        assertTrue(waitFor(() -> dialogSays("租车前请先完成实名及驾照认证")));
        ok();
        next(RCIdentificationActivity.class);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void storesByDistrictOnMapAndRentHere() {
        HomeActivity home = rental(home());
        tab(home, R.id.radioButton_store);
        View store = tabView(home, R.id.radioButton_store);
        ListView stores = store.findViewById(R.id.listView);
        // The district radio group sits three parents above the list.
        RadioGroup districts = ((View) stores.getParent().getParent().getParent()).findViewById(R.id.radioGroup_area);
        assertTrue(waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1));
        assertEquals("沈阳站店", rowText(stores, 0, R.id.textView_name));
        assertEquals(3, districts.getChildCount());
        click(districts.getChildAt(2));
        // Picking the third district must change the first item, by its toString, to 桃仙机场店.
        assertTrue(waitFor(() -> stores.getAdapter().getItem(0).toString().equals("桃仙机场店")));
        tapRow(stores, 0);
        RCStoreDetailActivity detail = next(RCStoreDetailActivity.class);
        assertTrue(waitFor(() -> "06:00-23:30".equals(text(detail, R.id.textView_time))));
        click(detail.findViewById(R.id.button_reserve));
        ListView cars = next(RCChooseCarActivity.class).findViewById(R.id.listView_choose_car);
        // Reserving from a store detail opens the car list, which must show two models.
        assertTrue(waitFor(() -> cars.getAdapter().getCount() == 2));

        click(store.findViewById(R.id.linearLayout_search));
        RCChooseCityAndSearchActivity search = next(RCChooseCityAndSearchActivity.class);
        ((EditText) search.findViewById(R.id.editText_search)).setText("站");
        click(search.findViewById(R.id.button_search));
        // The search screen's result goes to the home activity, which owns the store tab. The tab
        // then shows the query 站, a single store and the first district checked again.
        answer(home, search);
        assertEquals("站", ((TextView) store.findViewById(R.id.textView_search)).getText().toString());
        assertTrue(waitFor(() -> stores.getAdapter().getCount() == 1 && districts.getCheckedRadioButtonId() == districts.getChildAt(0).getId()));

        // Replies still in flight are allowed to land before the map is opened, and again after,
        // so the store markers are placed before the tap.
        letRepliesLand();
        click(store.findViewById(R.id.imageView_map));
        letRepliesLand(); // the stores' markers
        // Tapping at 41.803, 123.456 must open the detail of 中街店.
        tapMap(store, 41.803, 123.456);
        assertTrue(waitFor(() -> "中街店".equals(text(next(RCStoreDetailActivity.class), R.id.textView_name))));
    }

    @Test
    public void profileIdentityRefusedAndComplaint() throws Exception {
        HomeActivity home = rental(home());
        String phone = newPhone();
        login(home, phone);
        tab(home, R.id.radioButton_me);
        // The name shows the phone masked: for an 11-digit number, the first three digits are
        // followed by four asterisks and the last four digits.
        assertTrue(waitFor(() -> (phone.substring(0, 3) + "****" + phone.substring(7)).equals(text(home, R.id.textView_name))));
        click(home.findViewById(R.id.textView_name));
        RCUserInfoActivity info = next(RCUserInfoActivity.class);
        assertTrue(waitFor(() -> text(home, R.id.textView_name).equals(text(info, R.id.textView_name))));

        identify(home);
        assertEquals("提交成功", toast());
        // Switching tabs away and back reloads the status, which first reads 审核中 and, after the
        // refusing audit, 拒绝.
        tab(home, R.id.radioButton_home);
        tab(home, R.id.radioButton_me);
        assertTrue(waitFor(() -> "审核中".equals(text(home, R.id.textView_identification))));
        control("POST", "/control/audit?mobile=" + phone + "&pass=false");
        tab(home, R.id.radioButton_home);
        tab(home, R.id.radioButton_me);
        assertTrue(waitFor(() -> "拒绝".equals(text(home, R.id.textView_identification))));
        click(home.findViewById(R.id.linearLayout_identification));
        RCIdentificationActivity id = next(RCIdentificationActivity.class);
        // A refused application shows the reason, keeps the submitted name and leaves upload
        // visible so it can be sent again.
        assertTrue(waitFor(() -> "证件照片不清晰".equals(text(id, R.id.textView_failReason))));
        assertEquals("张三", text(id, R.id.editText_name));
        assertEquals(View.VISIBLE, id.findViewById(R.id.button_upload).getVisibility());

        click(home.findViewById(R.id.linearLayout_complaint));
        RCComplaintActivity complaint = next(RCComplaintActivity.class);
        // An empty complaint is refused with 请输入内容; a filled one finishes the screen with 提交成功.
        click(complaint.findViewById(R.id.button_upload));
        assertEquals("请输入内容", toast());
        ((EditText) complaint.findViewById(R.id.editText_content)).setText("车辆不干净");
        click(complaint.findViewById(R.id.button_upload));
        assertTrue(waitFor(() -> complaint.isFinishing() && "提交成功".equals(toast())));
    }

    @Test
    public void payOpensWechatAndAlipayAndOrderStaysUnpaid() throws Exception {
        HomeActivity home = rental(home());
        auditedRenter(home);
        RCOrderConfirmActivity confirm = confirmFeatured(home);
        String total = text(confirm, R.id.textView_total_price);
        click(confirm.findViewById(R.id.button_upload));
        RCPayActivity pay = next(RCPayActivity.class);
        assertEquals("提交成功", toast());
        // The pay screen shows the same total as the confirm screen without the ¥ sign.
        assertEquals(total.substring(1), text(pay, R.id.TextView_all_price));
        click(pay.findViewById(R.id.button_pay));
        // WeChat pay opens WXPayEntryActivity, and the payment must end with 支付取消.
        next(WXPayEntryActivity.class);
        assertTrue(waitFor(() -> "支付取消".equals(toast())));
        idleFor(500);
        // Alipay is selected before paying again; the failure toast must leave the pay screen
        // open.
        click(pay.findViewById(R.id.textView_alipay));
        click(pay.findViewById(R.id.button_pay));
        assertTrue(waitFor(() -> "支付失败".equals(toast())));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void myOrdersListDetailPaidAndCancel() throws Exception {
        HomeActivity home = rental(home());
        auditedRenter(home);
        RCOrderConfirmActivity confirm = confirmFeatured(home);
        String oneDay = text(confirm, R.id.textView_total_price);
        // Returning on day three must change the quote. The rent read from the money detail after
        // this change is compared with the order detail below.
        returnOn(confirm, 3);
        assertTrue(waitFor(() -> !oneDay.equals(text(confirm, R.id.textView_total_price))));
        click(confirm.findViewById(R.id.linearLayout_all_price));
        String rent = text(next(RCMoneyDetailActivity.class), R.id.textView_rent_price);
        String threeDays = text(confirm, R.id.textView_total_price);
        click(confirm.findViewById(R.id.button_upload));
        // The created order's id is read from the pay screen's obj extra and is used below to mark
        // the order paid.
        long orderId = ((CreateOrderBean) next(RCPayActivity.class).getIntent().getSerializableExtra("obj")).getOrderId();
        returnOn(confirm, 2); // left unpaid, a changed date is quoted again, not ordered again
        assertTrue(waitFor(() -> !threeDays.equals(text(confirm, R.id.textView_total_price))));
        tab(home, R.id.radioButton_order);
        ListView list = tabView(home, R.id.radioButton_order).findViewById(R.id.listView);
        // Only one order may be listed, since the changed date after the order was quoted again
        // and not ordered.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("未支付", rowText(list, 0, R.id.textView_order_state));
        tapRow(list, 0);
        RCOrderDetailActivity detail = next(RCOrderDetailActivity.class);
        assertTrue(waitFor(() -> "未支付".equals(text(detail, R.id.textView_order_state1))));
        assertEquals(rent, text(detail, R.id.textView_rent_price));
        // Insurance on the order is 0 x 2 = 0.
        assertEquals("0 x 2 = 0", text(detail, R.id.textView_insureDuty_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_pay).getVisibility());

        // The server marks the rent paid for this order id, and switching tabs reloads the list to
        // show 待取车.
        control("POST", "/control/pay?kind=rent&orderId=" + orderId);
        tab(home, R.id.radioButton_home);
        tab(home, R.id.radioButton_order);
        assertTrue(waitFor(() -> "待取车".equals(rowText(list, 0, R.id.textView_order_state))));
        tapRow(list, 0);
        RCOrderDetailActivity paid = next(RCOrderDetailActivity.class);
        assertTrue(waitFor(() -> "待取车".equals(text(paid, R.id.textView_order_state1))));
        // Once paid, the pay button is gone and the delivery address is shown in the detail.
        assertEquals(View.GONE, paid.findViewById(R.id.button_pay).getVisibility());
        assertEquals("沈阳市和平区胜利北街2号", text(paid, R.id.textView_begin_address));
        // The submit button cancels the order. The detail then finishes with 取消成功, and the list
        // later shows 用户取消.
        click(paid.findViewById(R.id.button_submit));
        assertTrue(waitFor(() -> paid.isFinishing() && "取消成功".equals(toast())));
        tab(home, R.id.radioButton_home);
        tab(home, R.id.radioButton_order);
        assertTrue(waitFor(() -> "用户取消".equals(rowText(list, 0, R.id.textView_order_state))));
    }
}
