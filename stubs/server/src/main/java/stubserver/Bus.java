// Backend stand-in (stubs/server) for the app's servers: the custom-bus API.
package stubserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Json.obj;

/**
 * Layer C custom bus ("CB"): lines, classes and run dates, tickets (parent orders with one child per
 * run), stored-value cards, coupons, real name and commute wish. Lines come from data.json "busLines";
 * a run id is classesId * 100000 + (epoch day % 100000), so runs need no storage.
 */
public final class Bus {
    private static final String[] STATUS = {"未使用", "已使用", "已退款"};

    private Bus() {
    }

    static void register() {
        Api.user("passengerLine/V2/getSupportCity", r -> r.st.data.get("busCities"));
        Api.user("passengerLine/V2/getLines", r -> {
            List<Object> out = new ArrayList<>();
            String city = r.p("cityCode"), q = r.p("query", "");
            for (Map<String, Object> l : r.st.list("busLines")) {
                if (city != null && !city.equals(Json.s(l, "cityCode"))) continue;
                if (!q.isEmpty() && !(l.get("lineName") + "" + l.get("startStation") + l.get("endStation")).contains(q)) continue;
                out.add(obj("lineId", l.get("lineId"), "lineName", l.get("lineName"), "lineType", l.get("lineType"),
                        "startStation", l.get("startStation"), "endStation", l.get("endStation"),
                        "departureTime", l.get("departureTime"), "carCollectingTime", l.get("carCollectingTime")));
            }
            return out;
        });
        Api.user("passengerLine/V2/getLineDetail", r -> {
            Map<String, Object> l = line(r.st, r.l("lineId", -1));
            List<Object> classes = new ArrayList<>();
            for (Map<String, Object> c : Json.list(l.get("classes"))) {
                classes.add(obj("classesId", c.get("classesId"), "classesName", c.get("classesName"), "lineId", l.get("lineId"),
                        "departureTime", c.get("departureTime"), "backDepartureTime", c.get("backDepartureTime"),
                        "seating", c.get("seating"), "licensePlateNumber", c.get("licensePlateNumber"), "flag", "1",
                        "lineName", l.get("lineName"), "lineType", l.get("lineType")));
            }
            return obj("Sites", l.get("sites"), "Class", classes);
        });
        Api.user("passengerLine/V2/getClassRunDate", r -> {
            long classId = r.l("classId", -1);
            Map<String, Object> line = lineOfClass(r.st, classId);
            Map<String, Object> cls = cls(line, classId);
            List<Object> runs = new ArrayList<>(), month = new ArrayList<>();
            LocalDate today = LocalDate.now();
            YearMonth next = YearMonth.from(today).plusMonths(1);
            for (LocalDate d = today; !d.isAfter(next.atEndOfMonth()); d = d.plusDays(1)) {
                if (!runsOn(cls, d)) continue;
                Map<String, Object> run = run(line, cls, d);
                if (!d.isAfter(today.plusDays(14))) runs.add(run);
                if (YearMonth.from(d).equals(next)) month.add(run);
            }
            boolean supportMonth = Json.l(line, "supportMonthTicket") == 1;
            return obj("supportMonthTicket", supportMonth ? 1 : 0, "classes", runs, "monthTicketClasses", supportMonth ? month : List.of());
        });
        Api.user("passengerLine/getMoney", r -> {
            Map<String, Object> line = lineOfSite(r.st, r.l("beginSiteId", -1));
            double price = price(line, r.l("beginSiteId", -1), r.l("endSiteId", -1));
            YearMonth ym = YearMonth.of(r.i("cycleId", 0) / 100, Math.max(1, Math.min(12, r.i("cycleId", 0) % 100)));
            return obj("price", price, "doublePrice", Json.money(price * 2 * 0.9), "monthPrice", Json.money(price * 2 * workdays(ym) * 0.6));
        });
        Api.user("passengerNotify/searchPassengerNotify", r -> obj("notifyValue", Json.map(r.st.data.get("busNotify")).get(r.need("notifyKey"))));
        Api.user("passengerOrder/createPassengerOrder", Bus::createOrder);
        Api.user("passengerLine/V2/getOrders", r -> {
            State.Passenger p = r.user();
            long cursor = r.l("orderId", Long.MAX_VALUE);
            boolean less = !"false".equals(r.p("isLessThanOrderId"));
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>(r.st.busOrders.values());
            java.util.Collections.reverse(all);
            for (Map<String, Object> o : all) {
                long id = Json.l(o, "orderId");
                if (Json.l(o, "userId") != p.id || (cursor > 0 && (less ? id >= cursor : id <= cursor))) continue;
                if (out.size() < r.i("size", 10)) out.add(Json.pub(o));
            }
            return out;
        });
        Api.user("passengerLine/V2/getChildOrders", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Json.list(mine(r, r.l("orderId", -1)).get("_sons"))) out.add(Json.pub(c));
            return out;
        });
        Api.user("passengerLine/getOrderDetailByQrCode", r -> Json.pub(byQr(r)));
        Api.user("passengerPay/passengerRefund", Bus::refund);
        Api.user("ticket/check", r -> {
            Map<String, Object> c = byQr(r);
            if (!"1".equals(c.get("payStatus")) || !"0".equals(c.get("status"))) throw Api.Fail.msg("该票不可使用");
            if (LocalDate.parse(Json.s(c, "date")).isAfter(LocalDate.now())) throw Api.Fail.msg("未到乘车日期");
            long left = Json.l(c, "commuterTimes") - 1;
            c.put("commuterTimes", left);
            if (left <= 0) setStatus(c, "1");
            c.put("useTime", now());
            r.message = "验票成功";
            return obj();
        });
        Api.user("passengerPay/passengerCardPay", Bus::cardPay);
        Api.user("card/cardList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.list("busCards")) out.add(obj("id", c.get("id"), "name", c.get("name"), "payMoney", c.get("payMoney"), "getMoney", c.get("getMoney")));
            return out;
        });
        Api.user("card/cardExampleList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.user().cards) {
                c.put("balanceDay", daysLeft(c));
                out.add(c);
            }
            return out;
        });
        Api.user("card/buyCardPayList", r -> r.user().cardBuys);
        Api.user("coupon/couponList", r -> {
            State.Passenger p = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.list("busCoupons")) out.add(couponView(p, c));
            return out;
        });
        Api.user("coupon/couponExampleList", r -> {
            State.Passenger p = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : p.busCoupons) {
                Map<String, Object> c = r.st.find("busCoupons", "id", e.get("_couponId"));
                out.add(obj("id", e.get("id"), "status", e.get("status"), "overdue", LocalDate.parse(Json.s(c, "endTime").substring(0, 10)).isBefore(LocalDate.now()),
                        "passengerCoupon", couponView(p, c)));
            }
            return out;
        });
        Api.user("coupon/getCouponExample", r -> {
            State.Passenger p = r.user();
            Map<String, Object> c = r.st.find("busCoupons", "id", r.need("couponId"));
            if (c == null) throw Api.Fail.msg("优惠券不存在");
            if (!"1".equals(couponView(p, c).get("receiveFlag"))) throw Api.Fail.msg("您已领取过该优惠券");
            p.busCoupons.add(obj("id", r.st.next(), "status", "0", "_couponId", Json.l(c, "id")));
            r.message = "领取成功";
            return null;
        });
        Api.user("passengerMyDetail/searchMyDetail", r -> {
            State.Passenger p = r.user();
            double balance = 0;
            for (Map<String, Object> c : p.cards) balance += Json.d(c, "balance");
            return obj("userName", p.realName != null ? p.realName : p.name.isEmpty() ? TaxiCommon.mask(p.mobile) : p.name,
                    "userPhone", p.mobile, "balance", Json.money(balance));
        });
        Api.user("passengerMyDetail/complateUser", r -> {
            State.Passenger p = r.user();
            String name = r.need("realName"), no = r.need("identityNo").toUpperCase();
            if (!idValid(no)) throw Api.Fail.msg("身份证号码不正确");
            p.realName = name;
            p.identityNo = no;
            r.message = "提交成功";
            return null;
        });
        Api.user("passengerMyDetail/lineCollect", r -> {
            State.Passenger p = r.user();
            p.lineCollect = obj("home", r.need("home_location"), "homeLat", r.p("home_latitude"), "homeLng", r.p("home_longitude"),
                    "work", r.need("work_location"), "workLat", r.p("work_latitude"), "workLng", r.p("work_longitude"),
                    "up", r.need("up_time"), "down", r.need("down_time"), "time", now());
            System.out.println("[bus] line wish from " + p.mobile + ": " + p.lineCollect);
            r.message = "提交成功";
            return null;
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** China resident ID: 18 characters with the ISO 7064 check digit. */
    static boolean idValid(String no) {
        if (!no.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    private static Map<String, Object> couponView(State.Passenger p, Map<String, Object> c) {
        boolean claimed = false;
        for (Map<String, Object> e : p.busCoupons) if (Json.l(e, "_couponId") == Json.l(c, "id")) claimed = true;
        return obj("id", c.get("id"), "name", c.get("name"), "payMoney", c.get("payMoney"), "downMoney", c.get("downMoney"),
                "beginTime", c.get("beginTime"), "endTime", c.get("endTime"), "receiveFlag", claimed ? "3" : "1");
    }

    static Map<String, Object> line(State st, long lineId) {
        Map<String, Object> l = st.find("busLines", "lineId", lineId);
        if (l == null) throw Api.Fail.msg("线路不存在");
        return l;
    }

    private static Map<String, Object> lineOfClass(State st, long classId) {
        for (Map<String, Object> l : st.list("busLines")) if (cls(l, classId) != null) return l;
        throw Api.Fail.msg("班次不存在");
    }

    private static Map<String, Object> lineOfSite(State st, long siteId) {
        for (Map<String, Object> l : st.list("busLines")) if (site(l, siteId) != null) return l;
        throw Api.Fail.msg("站点不存在");
    }

    private static Map<String, Object> cls(Map<String, Object> line, long classId) {
        for (Map<String, Object> c : Json.list(line.get("classes"))) if (Json.l(c, "classesId") == classId) return c;
        return null;
    }

    private static Map<String, Object> site(Map<String, Object> line, long siteId) {
        for (Map<String, Object> s : Json.list(line.get("sites"))) if (Json.l(s, "lineSiteId") == siteId) return s;
        return null;
    }

    private static boolean runsOn(Map<String, Object> cls, LocalDate d) {
        return ((List<?>) cls.get("weekdays")).contains((long) d.getDayOfWeek().getValue());
    }

    private static Map<String, Object> run(Map<String, Object> line, Map<String, Object> cls, LocalDate d) {
        List<Map<String, Object>> sites = Json.list(line.get("sites"));
        return obj("classesRunId", Json.l(cls, "classesId") * 100000 + d.toEpochDay() % 100000, "classesId", cls.get("classesId"),
                "money", price(line, Json.l(sites.get(0), "lineSiteId"), Json.l(sites.get(sites.size() - 1), "lineSiteId")),
                "classesRuntime", d.toString(), "cycleId", d.getYear() * 100 + d.getMonthValue());
    }

    /** Single ride: base price plus a price per stop travelled. */
    private static double price(Map<String, Object> line, long begin, long end) {
        Map<String, Object> b = site(line, begin), e = site(line, end);
        if (b == null || e == null || Json.l(e, "siteSort") <= Json.l(b, "siteSort")) throw Api.Fail.msg("请选择正确的上下车站点");
        return Json.money(Json.d(line, "basePrice") + (Json.l(e, "siteSort") - Json.l(b, "siteSort")) * Json.d(line, "perStop"));
    }

    private static int workdays(YearMonth ym) {
        int n = 0;
        for (int i = 1; i <= ym.lengthOfMonth(); i++) if (ym.atDay(i).getDayOfWeek().getValue() <= 5) n++;
        return n;
    }

    private static Object createOrder(Req r) {
        State.Passenger p = r.user();
        if (p.realName == null) throw Api.Fail.code(6, "购票需先完成实名认证");
        Map<String, Object> line = line(r.st, r.l("lineId", -1));
        long begin = r.l("beginSiteId", -1), end = r.l("endSiteId", -1);
        double single = price(line, begin, end);
        int ticketType = Json.l(line, "lineType") == 2 ? r.i("ticketType", 1) : 0;
        List<LocalDate> dates = new ArrayList<>();
        Map<String, Object> cls = null;
        for (String s : r.need("classesRunIds").split(",")) {
            if (s.isBlank()) continue;
            long runId = Long.parseLong(s.trim());
            cls = cls(line, runId / 100000);
            LocalDate d = LocalDate.ofEpochDay(LocalDate.now().toEpochDay() / 100000 * 100000 + runId % 100000);
            if (cls == null || !runsOn(cls, d)) throw Api.Fail.msg("班次不存在");
            if (d.isBefore(LocalDate.now())) throw Api.Fail.msg("不能购买过去日期的车票");
            dates.add(d);
        }
        if (dates.isEmpty()) throw Api.Fail.msg("请选择乘坐日期");
        double each = switch (ticketType) {
            case 3 -> Json.money(single * 2 * 0.9);
            case 4 -> Json.money(single * 2 * workdays(YearMonth.from(dates.get(0))) * 0.6 / dates.size());
            default -> single;
        };
        long id = r.st.next();
        String beginName = Json.s(site(line, begin), "lineSiteName"), endName = Json.s(site(line, end), "lineSiteName");
        double total = Json.money(each * dates.size());
        List<Map<String, Object>> sons = new ArrayList<>();
        Map<String, Object> base = obj("userId", p.id, "beginSiteId", begin, "beginSiteName", beginName, "endSiteId", end,
                "endSiteName", endName, "disPrice", 0, "ctime", now(), "payStatus", "0", "commuterTicketType", ticketType,
                "classesName", cls.get("classesName"), "mobile", p.mobile, "name", p.name, "realName", p.realName, "idNumber", p.identityNo);
        for (LocalDate d : dates) {
            long cid = r.st.next();
            Map<String, Object> c = new java.util.LinkedHashMap<>(base);
            c.putAll(obj("orderId", cid, "orderNo", "CB" + cid, "classesRunId", Json.l(cls, "classesId") * 100000 + d.toEpochDay() % 100000,
                    "ticketPrice", each, "totalPrice", each, "parentOrderId", id, "qrCode", "CBQR" + cid + Long.toHexString(Double.doubleToLongBits(Math.random())),
                    "date", d.toString(), "departTime", ticketType == 2 ? null : cls.get("departureTime"),
                    "backDepartTime", ticketType == 1 || ticketType == 0 ? null : cls.get("backDepartureTime"),
                    "commuterTimes", ticketType >= 3 ? 2 : 1, "dispaly", true, "countDaikuikuan", 0));
            setStatus(c, "0");
            c.put("statusName", "待支付");
            sons.add(c);
        }
        Map<String, Object> o = new java.util.LinkedHashMap<>(base);
        o.putAll(obj("orderId", id, "orderNo", "CB" + id, "ticketPrice", each, "totalPrice", total, "countDaikuikuan", dates.size(),
                "status", "0", "statusName", "待支付", "_lineId", Json.l(line, "lineId"), "_sons", sons));
        r.st.busOrders.put(id, o);
        r.message = "下单成功";
        return obj("orderId", id, "beginSiteName", beginName, "endSiteName", endName, "ticketPrice", each, "totalPrice", total);
    }

    private static void setStatus(Map<String, Object> c, String status) {
        c.put("status", status);
        c.put("statusName", STATUS[Integer.parseInt(status)]);
    }

    static Map<String, Object> mine(Req r, long orderId) {
        State.Passenger p = r.user();
        Map<String, Object> o = r.st.busOrders.get(orderId);
        if (o == null || Json.l(o, "userId") != p.id) throw Api.Fail.msg("订单不存在");
        return o;
    }

    private static Map<String, Object> byQr(Req r) {
        State.Passenger p = r.user();
        String qr = r.need("qrCode");
        for (Map<String, Object> o : r.st.busOrders.values()) {
            if (Json.l(o, "userId") != p.id) continue;
            for (Map<String, Object> c : Json.list(o.get("_sons"))) if (qr.equals(c.get("qrCode"))) return c;
        }
        throw Api.Fail.msg("车票不存在");
    }

    /** Amount due on an unpaid ticket order with an optional claimed coupon (marked used when paying). */
    static double due(Req r, Map<String, Object> o, boolean use) {
        if (!"0".equals(o.get("payStatus"))) throw Api.Fail.msg("订单已支付");
        double total = Json.d(o, "totalPrice");
        String ce = r.p("couponExampleId");
        if (ce == null || ce.isEmpty() || ce.equals("0")) return total;
        for (Map<String, Object> e : r.user().busCoupons) {
            if (!ce.equals(Json.s(e, "id"))) continue;
            Map<String, Object> c = r.st.find("busCoupons", "id", e.get("_couponId"));
            if (!"0".equals(e.get("status")) || total < Json.d(c, "payMoney")
                    || LocalDate.parse(Json.s(c, "endTime").substring(0, 10)).isBefore(LocalDate.now())) {
                throw Api.Fail.msg("优惠券不可用");
            }
            if (use) e.put("status", "1");
            return Json.money(Math.max(0, total - Json.d(c, "downMoney")));
        }
        throw Api.Fail.msg("优惠券不存在");
    }

    static Map<String, Object> card(Req r, long cardExampleId) {
        for (Map<String, Object> c : r.user().cards) if (Json.l(c, "id") == cardExampleId) return c;
        throw Api.Fail.msg("储值卡不存在");
    }

    private static Object cardPay(Req r) {
        Map<String, Object> o = mine(r, r.l("orderId", -1));
        Map<String, Object> card = card(r, r.l("cardExampleId", -1));
        if (daysLeft(card) == 0) throw Api.Fail.msg("储值卡已过期");
        double amount = due(r, o, false);
        if (Json.d(card, "balance") + 1e-9 < amount) throw Api.Fail.code(5, "储值卡余额不足");
        due(r, o, true);
        card.put("balance", Json.money(Json.d(card, "balance") - amount));
        o.put("payType", "card");
        o.put("cardExampleId", Json.l(card, "id"));
        o.put("couponExampleId", r.p("couponExampleId"));
        o.put("disPrice", Json.money(Json.d(o, "totalPrice") - amount));
        o.put("payTime", now());
        o.put("payStatus", "1");
        o.put("statusName", "已支付");
        for (Map<String, Object> c : Json.list(o.get("_sons"))) {
            c.putAll(obj("payStatus", "1", "payType", "card", "payTime", now(), "cardExampleId", Json.l(card, "id")));
            setStatus(c, "0");
        }
        r.message = "支付成功";
        return null;
    }

    /** Refunds one child ticket (unused, paid, not past): to the card it was paid with. */
    private static Object refund(Req r) {
        State.Passenger p = r.user();
        long id = r.l("orderId", -1);
        for (Map<String, Object> o : r.st.busOrders.values()) {
            if (Json.l(o, "userId") != p.id) continue;
            for (Map<String, Object> c : Json.list(o.get("_sons"))) {
                if (Json.l(c, "orderId") != id) continue;
                if (!"1".equals(c.get("payStatus")) || !"0".equals(c.get("status"))) throw Api.Fail.msg("该票不能退款");
                if (LocalDate.parse(Json.s(c, "date")).isBefore(LocalDate.now())) throw Api.Fail.msg("已过乘车日期，不能退款");
                double back = Json.money(Json.d(c, "totalPrice") * (1 - Json.d(o, "disPrice") / Math.max(0.01, Json.d(o, "totalPrice"))));
                if (o.get("cardExampleId") != null) {
                    Map<String, Object> card = card(r, Json.l(o, "cardExampleId"));
                    card.put("balance", Json.money(Json.d(card, "balance") + back));
                }
                setStatus(c, "2");
                c.put("applyRefundTime", now());
                r.message = "退款成功，" + back + "元将原路退回";
                return null;
            }
        }
        throw Api.Fail.msg("订单不存在");
    }

    /** Days a card can still be used: validDate days from its startTime. */
    static long daysLeft(Map<String, Object> card) {
        LocalDate end = LocalDate.parse(Json.s(card, "startTime")).plusDays(Json.l(card, "validDate"));
        return Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), end));
    }

    /** A card bought through a completed payment (control port: the pay callback). */
    static Map<String, Object> addCard(State st, State.Passenger p, Map<String, Object> product) {
        LocalDate today = LocalDate.now();
        Map<String, Object> c = obj("id", st.next(), "cardName", product.get("name"), "validDate", Json.s(product, "validDays"),
                "balance", Json.d(product, "getMoney"), "balanceDay", Json.l(product, "validDays"), "startTime", today.toString());
        p.cards.add(c);
        p.cardBuys.add(0, obj("totalPrice", product.get("payMoney"), "payTime", now()));
        return c;
    }
}
