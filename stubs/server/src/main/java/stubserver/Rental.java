// Backend stand-in (stubs/server) for the app's servers: the car-rental API.
package stubserver;

import io.javalin.http.UploadedFile;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Json.obj;

/**
 * Layer C rent-a-car ("RC"): cities, stores, service areas, car models and their tariffs from
 * data.json; rental orders priced from the dates, pick-up/return mode, insurance and driver option;
 * the renter's identity documents (audited through the control port).
 */
public final class Rental {
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String HOST = "https://bus.example/user";

    private Rental() {
    }

    static void register() {
        Api.user("adInfo/getAdInfoList", r -> r.st.data.get("rentAds"));
        Api.user("city/getCityList", r -> r.st.data.get("rentCities"));
        Api.user("store/getStoreDistrictList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : r.st.list("storeDistricts")) {
                if (r.l("cityId", 1) == Json.l(d, "cityId")) out.add(obj("storeDistrictId", d.get("storeDistrictId"), "district", d.get("district")));
            }
            return out;
        });
        Api.user("store/getStoreList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            double lat = r.d("lat", 0), lng = r.d("lng", 0);
            String name = r.p("storeName", "");
            for (Map<String, Object> s : stores(r)) {
                if (r.l("storeDistrictId", 0) != 0 && r.l("storeDistrictId", 0) != Json.l(s, "storeDistrictId")) continue;
                if (!name.isEmpty() && !Json.s(s, "storeName").contains(name)) continue;
                out.add(obj("storeId", s.get("storeId"), "storeName", s.get("storeName"), "address", s.get("address"), "lat", s.get("lat"), "lng", s.get("lng")));
            }
            if (lat != 0) out.sort(Comparator.comparingDouble(s -> km(lat, lng, Json.d(s, "lat"), Json.d(s, "lng"))));
            return out;
        });
        Api.user("store/getStoreDetail", r -> {
            Map<String, Object> s = store(r.st, r.l("storeId", -1));
            List<Object> imgs = new ArrayList<>();
            for (Object u : (List<?>) s.get("images")) imgs.add(obj("imageUrl", u));
            return obj("storeName", s.get("storeName"), "businessTime", s.get("beginTime") + "-" + s.get("endTime"),
                    "address", s.get("address"), "storeTel", s.get("storeTel"), "storeImageResultList", imgs);
        });
        Api.user("car/getNearStore", r -> {
            Map<String, Object> best = nearest(r, r.d("lat", 0), r.d("lng", 0));
            if (best == null) throw Api.Fail.code(3, "该城市暂无门店");
            return obj("storeId", best.get("storeId"), "storeName", best.get("storeName"));
        });
        Api.user("car/getCityScope", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : stores(r)) {
                for (Object d : (List<?>) s.get("scope")) if (!out.contains(obj("district", d))) out.add(obj("district", d));
            }
            return out;
        });
        Api.user("car/getStoreScope", r -> {
            List<Object> out = new ArrayList<>();
            for (Object d : (List<?>) store(r.st, r.l("storeId", -1)).get("scope")) out.add(obj("district", d));
            return out;
        });
        Api.user("car/verifyServe", r -> {
            Map<String, Object> s = nearest(r, r.d("lat", 0), r.d("lng", 0));
            if (s == null || km(r.d("lat", 0), r.d("lng", 0), Json.d(s, "lat"), Json.d(s, "lng")) > Json.d(s, "radiusKm")) {
                throw Api.Fail.code(4, "该地址不在上门送取服务范围内");
            }
            return obj("storeId", s.get("storeId"), "storeName", s.get("storeName"));
        });
        Api.user("car/verifyStoreServe", r -> {
            Map<String, Object> s = store(r.st, r.l("storeId", -1));
            if (km(r.d("lat", 0), r.d("lng", 0), Json.d(s, "lat"), Json.d(s, "lng")) > Json.d(s, "radiusKm")) {
                throw Api.Fail.code(4, "该地址不在该门店的服务范围内");
            }
            return null;
        });
        Api.user("car/getBusinessTimeList", r -> {
            List<Object> out = new ArrayList<>();
            // door service (beginType 2) keeps its own hours and needs no store
            LocalTime t = LocalTime.of(7, 0), end = LocalTime.of(22, 0);
            if (r.i("beginType", 1) != 2) {
                Map<String, Object> s = store(r.st, r.l("storeId", -1));
                t = LocalTime.parse(Json.s(s, "beginTime"));
                end = LocalTime.parse(Json.s(s, "endTime"));
            }
            for (; !t.isAfter(end); t = t.plusMinutes(30)) {
                out.add(obj("time", t.toString()));
                if (t.equals(LocalTime.of(23, 30))) break;
            }
            return obj("timeListResultList", out);
        });
        Api.user("car/getCarTypeList", r -> r.st.data.get("carTypes"));
        Api.user("car/getCarPriceList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.st.list("carPrices")) out.add(obj("priceId", p.get("priceId"), "priceName", p.get("priceName")));
            return out;
        });
        Api.user("car/getCashModelList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.st.list("carModels")) {
                Map<String, Object> s = store(r.st, Json.l(m, "storeId"));
                if (Json.l(s, "cityId") == r.l("cityId", 1) && Boolean.TRUE.equals(m.get("featured"))) out.add(listItem(r.st, m));
            }
            return out;
        });
        Api.user("car/getCarModelList", r -> {
            List<Object> out = new ArrayList<>();
            long storeId = r.l("beginStoreId", 0);
            Map<String, Object> price = r.st.find("carPrices", "priceId", r.p("priceId", "0"));
            if (storeId == 0) {
                Map<String, Object> near = nearest(r, r.d("beginLat", 0), r.d("beginLng", 0));
                storeId = near == null ? 0 : Json.l(near, "storeId");
            }
            for (Map<String, Object> m : r.st.list("carModels")) {
                if (Json.l(m, "storeId") != storeId) continue;
                if (r.l("carTypeId", 0) != 0 && r.l("carTypeId", 0) != Json.l(m, "carTypeId")) continue;
                if (price != null && (Json.d(m, "mondayPrice") < Json.d(price, "min") || Json.d(m, "mondayPrice") > Json.d(price, "max"))) continue;
                out.add(listItem(r.st, m));
            }
            return out;
        });
        Api.user("car/getCarModelDetail", r -> {
            Map<String, Object> m = model(r.st, r.l("carModelStoreId", -1));
            Map<String, Object> s = store(r.st, Json.l(m, "storeId"));
            Map<String, Object> out = Json.pub(m);
            out.putAll(obj("now", LocalDateTime.now().format(FULL), "nowDate", java.time.LocalDate.now().toString(),
                    "storeBeginTime", s.get("beginTime"), "storeEndTime", s.get("endTime")));
            return out;
        });
        Api.user("order/createOrder", Rental::createOrder);
        Api.user("order/getOrderList", r -> {
            State.Passenger p = r.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : r.st.rentOrders.values()) if (Json.l(o, "_userId") == p.id) mine.add(0, Json.pub(o));
            return r.page(mine, "pageIndex", 10);
        });
        Api.user("order/getOrderDetail", r -> Json.pub(mine(r)));
        Api.user("order/doCancel", r -> {
            Map<String, Object> o = mine(r);
            if (Json.l(o, "state") != 1 && Json.l(o, "state") != 2) throw Api.Fail.msg("当前订单不能取消");
            o.put("state", -1);
            r.message = "取消成功";
            return null;
        });
        Api.user("user/getUserInfo", r -> {
            State.Passenger p = r.user();
            Map<String, Object> out = obj("name", p.name.isEmpty() ? TaxiCommon.mask(p.mobile) : p.name, "headUrl", p.userPic,
                    "realName", p.realName, "identityNo", p.identityNo, "isAudit", 0);
            out.putAll(p.rentInfo);
            for (String k : new String[]{"identityUp", "identityDown", "drivingUp", "drivingDown"}) {
                String key = "show" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
                out.put(key, out.get(k));
            }
            return out;
        });
        Api.user("user/doUploadImage", r -> {
            r.user();
            UploadedFile f = r.file("uploadfile");
            if (f == null) throw Api.Fail.msg("请选择图片");
            return obj("imageUrl", r.st.upload(HOST, f.content().readAllBytes(), f.contentType(), TaxiCommon.ext(f.filename())));
        });
        Api.user("user/doComplete", r -> {
            State.Passenger p = r.user();
            Object audit = p.rentInfo.get("isAudit");
            if (audit != null && (Json.l(p.rentInfo, "isAudit") == 1 || Json.l(p.rentInfo, "isAudit") == 2)) throw Api.Fail.msg("资料已提交，请勿重复提交");
            String no = r.need("identityNo").toUpperCase();
            if (!Bus.idValid(no)) throw Api.Fail.msg("身份证号码不正确");
            p.rentInfo.putAll(obj("realName", r.need("realName"), "identityNo", no, "identityUp", r.need("identityUp"),
                    "identityDown", r.need("identityDown"), "drivingUp", r.need("drivingUp"), "drivingDown", r.need("drivingDown"),
                    "isAudit", 1, "failReason", null));
            System.out.println("[rent] identity of " + p.mobile + " waits for audit: POST /control/audit?mobile=" + p.mobile + "&pass=true");
            r.message = "提交成功，请等待审核";
            return null;
        });
        Api.user("suggestion/save", r -> {
            State.Passenger p = r.user();
            r.st.feedback.add(obj("kind", "rent-suggestion", "passenger", p.id, "content", r.need("content"), "time", System.currentTimeMillis()));
            System.out.println("[rent] complaint from " + p.mobile + ": " + r.p("content"));
            r.message = "提交成功";
            return null;
        });
    }

    private static List<Map<String, Object>> stores(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : r.st.list("stores")) if (Json.l(s, "cityId") == r.l("cityId", 1)) out.add(s);
        return out;
    }

    static Map<String, Object> store(State st, long id) {
        Map<String, Object> s = st.find("stores", "storeId", id);
        if (s == null) throw Api.Fail.msg("门店不存在");
        return s;
    }

    private static Map<String, Object> model(State st, long id) {
        Map<String, Object> m = st.find("carModels", "carModelStoreId", id);
        if (m == null) throw Api.Fail.msg("车型不存在");
        return m;
    }

    private static Map<String, Object> nearest(Req r, double lat, double lng) {
        Map<String, Object> best = null;
        for (Map<String, Object> s : stores(r)) {
            if (best == null || km(lat, lng, Json.d(s, "lat"), Json.d(s, "lng")) < km(lat, lng, Json.d(best, "lat"), Json.d(best, "lng"))) best = s;
        }
        return best;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private static Map<String, Object> listItem(State st, Map<String, Object> m) {
        return obj("carModelStoreId", m.get("carModelStoreId"), "carModelName", m.get("carModelName"), "carImageUrl", m.get("carImageUrl"),
                "carModelDesc", m.get("carModelDesc"), "modelPrice", Json.s(m, "mondayPrice"), "driverDayPrice", Json.s(m, "driverDayPrice"),
                "storeId", m.get("storeId"), "storeName", store(st, Json.l(m, "storeId")).get("storeName"));
    }

    private static Map<String, Object> mine(Req r) {
        State.Passenger p = r.user();
        Map<String, Object> o = r.st.rentOrders.get(r.l("orderId", -1));
        if (o == null || Json.l(o, "_userId") != p.id) throw Api.Fail.msg("订单不存在");
        return o;
    }

    private static LocalDateTime time(Req r, String k) {
        try {
            return LocalDateTime.parse(r.need(k), FULL);
        } catch (java.time.format.DateTimeParseException e) {
            throw Api.Fail.msg("时间格式错误");
        }
    }

    /** submitType 1 = price preview, 2 = place the order (needs an audited renter). */
    private static Object createOrder(Req r) {
        State.Passenger p = r.user();
        Map<String, Object> m = model(r.st, r.l("carModelStoreId", -1));
        Map<String, Object> s = store(r.st, Json.l(m, "storeId"));
        LocalDateTime begin = time(r, "beginTime"), end = time(r, "endTime");
        if (!begin.isAfter(LocalDateTime.now().minusMinutes(30))) throw Api.Fail.msg("取车时间不能早于当前时间");
        long minutes = Duration.between(begin, end).toMinutes();
        if (minutes < 24 * 60) throw Api.Fail.msg("租期至少1天");
        int days = (int) (minutes / (24 * 60));
        int timeOut = (int) Math.ceil((minutes % (24 * 60)) / 60.0);
        if (timeOut > 4) {
            days++;
            timeOut = 0;
        }
        boolean driver = r.i("rentType", 1) == 2;
        double rent = 0;
        for (int i = 0; i < days; i++) {
            DayOfWeek d = begin.plusDays(i).getDayOfWeek();
            rent += days >= 30 ? Json.d(m, "monthPrice") : days >= 15 ? Json.d(m, "subMonthPrice") : days >= 7 ? Json.d(m, "weekPrice")
                    : d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY ? Json.d(m, "saturdayPrice")
                    : d == DayOfWeek.FRIDAY ? Json.d(m, "fridayPrice") : Json.d(m, "mondayPrice");
            if (driver) rent += days >= 30 ? Json.d(m, "driverMonthPrice") : Json.d(m, "driverDayPrice");
        }
        rent = Json.money(rent);
        boolean takeDoor = r.i("beginType", 1) == 2, replyDoor = r.i("endType", 1) == 2;
        double take = takeDoor ? Json.d(s, "deliveryPrice") : 0, reply = replyDoor ? Json.d(s, "deliveryPrice") : 0;
        double takeNight = takeDoor && night(s, begin.toLocalTime()) ? Json.d(m, "nightPrice") : 0;
        double replyNight = replyDoor && night(s, end.toLocalTime()) ? Json.d(m, "nightPrice") : 0;
        double insure = Json.d(m, driver ? "driverInsurePrice" : "insurePrice"), duty = Json.d(m, "insureDutyPrice");
        boolean isDuty = r.i("isDuty", 1) == 2;
        double timeOutPrice = Json.d(m, driver ? "driverTimeOutPrice" : "timeOutPrice");
        double total = Json.money(rent + take + reply + takeNight + replyNight + insure * days + (isDuty ? duty * days : 0) + timeOut * timeOutPrice);
        Map<String, Object> price = obj("rentDays", days, "rentPrice", Json.money(rent / days), "rentTotalPrice", rent,
                "takePrice", take, "replyPrice", reply, "takeNightPrice", takeNight, "replyNightPrice", replyNight,
                "insurePrice", insure, "insureDutyPrice", duty, "timeOut", timeOut, "timeOutPrice", timeOutPrice,
                "timeOutTotalPrice", Json.money(timeOut * timeOutPrice), "totalPrice", total,
                "carImageUrl", m.get("carImageUrl"), "carModelDesc", m.get("carModelDesc"), "carModelName", m.get("carModelName"));
        if (r.i("submitType", 1) != 2) {
            price.put("orderId", 0);
            return price;
        }
        if (p.rentInfo.get("isAudit") == null || Json.l(p.rentInfo, "isAudit") != 2) {
            throw Api.Fail.code(2, p.rentInfo.get("isAudit") != null && Json.l(p.rentInfo, "isAudit") == 1
                    ? "您的资料正在审核中，审核通过后才能租车" : "租车前请先完成实名及驾照认证");
        }
        long id = r.st.next();
        int payMode = r.i("payMode", 1);
        Map<String, Object> o = obj("orderId", id, "_userId", p.id, "state", 1, "payMode", payMode, "rentType", driver ? 2 : 1,
                "isDuty", isDuty ? 2 : 1, "beginType", takeDoor ? 2 : 1, "endType", replyDoor ? 2 : 1,
                "beginTime", begin.format(FULL), "endTime", end.format(FULL),
                "beginAddress", takeDoor ? r.p("beginAddress") : s.get("address"), "beginLat", takeDoor ? r.d("beginLat", 0) : s.get("lat"),
                "beginLng", takeDoor ? r.d("beginLng", 0) : s.get("lng"),
                "endAddress", replyDoor ? r.p("endAddress") : store(r.st, r.l("endStoreId", Json.l(s, "storeId"))).get("address"),
                "endLat", r.d("endLat", 0), "endLng", r.d("endLng", 0), "cashPrice", m.get("cashPrice"),
                "insureTotalPrice", Json.money(insure * days), "insureDutyTotalPrice", isDuty ? Json.money(duty * days) : 0,
                "price", total, "isTimeOut", timeOut > 0 ? 1 : 0, "isTimeOutMil", 0, "timeOutMil", 0, "timeOutMilTotalPrice", 0,
                "_carModelStoreId", Json.l(m, "carModelStoreId"));
        price.put("orderId", id);
        o.putAll(price);
        o.put("rentPrice", rent); // the order's detail: its whole rent and the duty price it pays
        o.put("insureDutyPrice", isDuty ? duty : 0);
        r.st.rentOrders.put(id, o);
        System.out.println("[rent] order " + id + " " + m.get("carModelName") + " " + days + "天 ¥" + total);
        r.message = "提交成功";
        return price;
    }

    private static boolean night(Map<String, Object> s, LocalTime t) {
        return t.isBefore(LocalTime.parse(Json.s(s, "beginTime"))) || t.isAfter(LocalTime.parse(Json.s(s, "endTime")));
    }
}
