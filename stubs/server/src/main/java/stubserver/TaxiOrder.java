// Backend stand-in (stubs/server) for the app's servers: the taxi order APIs.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static stubserver.Json.obj;

/** Layer A ride orders: order/*, special/*, carpooling/*, express/create, passenger/surcharge, littleWords. */
public final class TaxiOrder {
    /** how long a new order waits for a driver (ms). */
    static final long WAIT = 5 * 60 * 1000;

    private TaxiOrder() {
    }

    static void register() {
        Api.taxi("order/create", r -> create(r, 1));
        Api.taxi("special/create", r -> create(r, 2));
        Api.taxi("carpooling/create", r -> create(r, r.i("orderType", 3) == 4 ? 4 : 3));
        Api.taxi("express/create", r -> create(r, 5));
        Api.taxi("order/orderDetail", r -> info(r.st, mine(r)));
        Api.taxi("order/getStatusById", r -> String.valueOf(mine(r).status));
        Api.taxi("order/getOrderStatus", TaxiOrder::homeStatus);
        Api.taxi("order/list", TaxiOrder::list);
        Api.taxi("order/delOrder", TaxiOrder::delete);
        Api.taxi("order/cancel", TaxiOrder::cancel);
        Api.taxi("order/refreshOrder", TaxiOrder::recall);
        Api.taxi("order/insFare", TaxiOrder::insFare);
        Api.taxi("order/updateExpressOrder", r -> {
            State.Order o = mine(r);
            if (o.orderType != 5 || o.status != 5) throw Api.Fail.msg("订单状态已改变");
            if (!o.expressPaid) throw Api.Fail.msg("请先支付快递费用");
            o.status = 11;
            return null;
        });
        Api.taxi("order/setStatus", r -> info(r.st, Driver.setStatus(r.st, mine(r), r.i("status", 0))));
        Api.taxi("order/endOrder", r -> info(r.st, Driver.act(r.st, "fare", mine(r).id, null)));
        Api.taxi("passenger/surcharge", r -> {
            State.Order o = mine(r);
            if (o.status != 1) throw Api.Fail.msg("订单已被接单，不能再加价");
            o.surcharge = r.d("price", 0);
            return null;
        });
        Api.taxi("passenger/littleWords", r -> {
            State.Order o = mine(r);
            if (o.status > 4) throw Api.Fail.msg("订单状态已改变");
            o.remarks = r.p("content", "");
            return null;
        });
        Api.taxi("special/valuation", TaxiOrder::specialValuation);
        Api.taxi("carpooling/valuation", TaxiOrder::carpoolValuation);
        Api.taxi("carpooling/getCity", r -> {
            List<Object> out = new ArrayList<>();
            String key = r.i("type", 1) == 2 ? "destCity" : "originCity";
            for (Map<String, Object> l : r.st.list("crossCityLines")) {
                Map<String, Object> c = obj("city", l.get(key));
                if (!out.contains(c)) out.add(c);
            }
            return out;
        });
        Api.taxi("carpooling/getPlateByCity", r -> {
            List<Object> out = new ArrayList<>();
            String city = r.need("city");
            for (Map<String, Object> l : r.st.list("crossCityLines")) {
                for (String side : new String[]{"origin", "dest"}) {
                    if (!city.equals(l.get(side + "City"))) continue;
                    for (Object p : (List<?>) l.get(side + "Plates")) if (!out.contains(obj("place", p))) out.add(obj("place", p));
                }
            }
            return out;
        });
    }

    /** The caller's order named by orderId. */
    static State.Order mine(Req r) {
        State.Passenger p = r.user();
        State.Order o = r.st.orders.get(r.l("orderId", -1));
        if (o == null || o.passengerId != p.id) throw Api.Fail.msg("订单不存在");
        return o;
    }

    static Map<String, Object> addr(String address, double lat, double lng, String city) {
        return obj("address", address, "title", address, "city", city, "lat", lat, "lng", lng);
    }

    private static Object create(Req r, int orderType) {
        State.Passenger p = r.user();
        for (State.Order o : r.st.orders.values()) {
            if (o.passengerId == p.id && o.status >= 1 && o.status <= 5) throw Api.Fail.msg("您还有未完成的订单，请先完成");
        }
        State.Order o = new State.Order();
        o.id = r.st.next();
        o.passengerId = p.id;
        o.orderType = orderType;
        o.createdOn = System.currentTimeMillis();
        o.type = "1".equals(r.p("type")) ? "1" : "0";
        o.departTime = r.l("departTime", 0);
        if (o.departTime <= 0) o.departTime = o.createdOn;
        if (o.type.equals("1") && o.departTime < o.createdOn) throw Api.Fail.msg("预约时间不能早于当前时间");
        String oc = r.p("originCity"), dc = r.p("destCity");
        o.origin = addr(r.need("origin"), r.d("originLat", 0), r.d("originLng", 0), oc);
        o.dest = addr(r.need("dest"), r.d("destLat", 0), r.d("destLng", 0), dc);
        if (r.p("originPlate") != null) o.origin.put("district", r.p("originPlate"));
        if (r.p("destPlate") != null) o.dest.put("district", r.p("destPlate"));
        o.remarks = r.p("content", "");
        o.distance = r.d("distance", straight(o));
        o.num = r.i("num", 1);
        o.carType = r.i("carType", 1);
        o.crossCityLineId = r.p("crossCityLineId");
        switch (orderType) {
            case 1 -> {
                o.surcharge = r.d("price", 0);
                o.estimate = taxiPrice(r.st, o.distance, 0);
            }
            case 2 -> o.estimate = specialPrice(r.st, o.carType, o.distance, o.departTime);
            default -> {
                Map<String, Object> line = r.st.find("crossCityLines", "id", o.crossCityLineId);
                if (line == null) throw Api.Fail.msg("该路线暂未开通");
                double[] prices = linePrices(line, orderType, o.distance);
                o.estimate = prices[Math.max(1, Math.min(4, o.num)) - 1];
            }
        }
        if (orderType == 5) {
            o.username = r.need("username");
            o.userphone = r.need("userphone");
            o.goodsdescription = r.p("goodsdescription", "");
        }
        r.st.orders.put(o.id, o);
        System.out.println("[order] new order " + o.id + " (type " + orderType + ") " + o.origin.get("address") + " → "
                + o.dest.get("address") + ", estimate " + o.estimate + "; driver: accept " + o.id);
        r.message = "下单成功";
        return info(r.st, o);
    }

    static double straight(State.Order o) {
        double lat1 = Json.d(o.origin, "lat"), lng1 = Json.d(o.origin, "lng"), lat2 = Json.d(o.dest, "lat"), lng2 = Json.d(o.dest, "lng");
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.round(Math.sqrt(x * x + y * y) * 6371000 * 1.3);
    }

    private static Map<String, Object> tariff(State st, String key) {
        return Json.map(Json.map(st.data.get("tariffs")).get(key));
    }

    /** Taxi meter: start price covers startKm, then perKm; slow minutes beyond the distance's normal time. */
    static double taxiPrice(State st, double meters, double minutes) {
        Map<String, Object> t = tariff(st, "taxi");
        double km = meters / 1000;
        double slow = Math.max(0, minutes - km * Json.d(t, "minPerKm"));
        return Json.money(Json.d(t, "start") + Math.max(0, km - Json.d(t, "startKm")) * Json.d(t, "perKm")
                + slow * Json.d(t, "perSlowMin"));
    }

    /** Special car (carType 1..3): start + per km + per expected minute, night rate at departure. */
    static double specialPrice(State st, int carType, double meters, long departTime) {
        List<Map<String, Object>> cars = Json.list(tariff(st, "special").get("cars"));
        Map<String, Object> t = cars.get(Math.max(1, Math.min(cars.size(), carType)) - 1);
        double km = meters / 1000, min = km * Json.d(tariff(st, "special"), "minPerKm");
        double v = Math.max(Json.d(t, "min"), Json.d(t, "start") + km * Json.d(t, "perKm") + min * Json.d(t, "perMin"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(departTime > 0 ? departTime : System.currentTimeMillis());
        int h = c.get(Calendar.HOUR_OF_DAY);
        if (h >= 23 || h < 5) v *= Json.d(tariff(st, "special"), "nightRate");
        return Json.money(v);
    }

    /** Cross-city line prices for 1..4 seats (carpool), the whole car (charter) or a parcel. */
    static double[] linePrices(Map<String, Object> line, int lineType, double meters) {
        double seat = Json.d(line, "seatBase") + meters / 1000 * Json.d(line, "seatPerKm");
        double[] out = new double[4];
        for (int n = 1; n <= 4; n++) {
            out[n - 1] = Json.money(switch (lineType) {
                case 4 -> seat * Json.d(line, "charterSeats");
                case 5 -> Json.d(line, "parcelBase") + meters / 1000 * Json.d(line, "parcelPerKm");
                default -> seat * n * (1 - 0.05 * (n - 1));
            });
        }
        return out;
    }

    private static Object specialValuation(Req r) {
        double meters = r.d("distance", 0);
        if (meters <= 0) throw Api.Fail.msg("距离无效");
        long depart = r.l("departTime", 0);
        return obj("distance", meters, "type1", specialPrice(r.st, 1, meters, depart),
                "type2", specialPrice(r.st, 2, meters, depart), "type3", specialPrice(r.st, 3, meters, depart));
    }

    private static Object carpoolValuation(Req r) {
        String oc = r.p("originCity"), dc = r.p("destCity"), op = r.p("originPlate"), dp = r.p("destPlate");
        for (Map<String, Object> l : r.st.list("crossCityLines")) {
            if (!String.valueOf(oc).equals(l.get("originCity")) || !String.valueOf(dc).equals(l.get("destCity"))) continue;
            if (op != null && !((List<?>) l.get("originPlates")).contains(op)) continue;
            if (dp != null && !((List<?>) l.get("destPlates")).contains(dp)) continue;
            double[] p = linePrices(l, r.i("linetype", 3), r.d("distance", 0));
            return obj("crossCityLineId", Json.s(l, "id"), "type1", p[0], "type2", p[1], "type3", p[2], "type4", p[3]);
        }
        r.ctx.attribute("status", "1");
        r.message = "该路线暂未开通";
        return null;
    }

    private static Object homeStatus(Req r) {
        State.Passenger p = r.user();
        State.Order cur = null;
        for (State.Order o : r.st.orders.values()) {
            if (o.passengerId == p.id && o.status >= 1 && o.status <= 5 && !o.deleted) cur = o;
        }
        if (cur == null) return obj("status", "0");
        String s = cur.status == 5 ? "3" : cur.type.equals("1") && cur.status <= 2 ? "4" : "2";
        return obj("status", s, "order", info(r.st, cur));
    }

    private static Object list(Req r) {
        State.Passenger p = r.user();
        List<Object> doing = new ArrayList<>();
        List<Object> done = new ArrayList<>();
        List<State.Order> all = new ArrayList<>(r.st.orders.values());
        java.util.Collections.reverse(all);
        for (State.Order o : all) {
            if (o.passengerId != p.id || o.deleted) continue;
            (o.status >= 1 && o.status <= 5 ? doing : done).add(info(r.st, o));
        }
        return obj("orderDoing", r.i("nowPage", 1) <= 1 ? doing : List.of(), "orderDone", r.page(done, "nowPage", 10));
    }

    /** Deletes done orders; answers the first page of the done orders left (the list's new page 1). */
    private static Object delete(Req r) {
        State.Passenger p = r.user();
        for (String id : r.need("ids").split(",")) {
            State.Order o = r.st.orders.get(Long.parseLong(id.trim()));
            if (o == null || o.passengerId != p.id) continue;
            if (o.status >= 1 && o.status <= 5) throw Api.Fail.msg("进行中的订单不能删除");
            o.deleted = true;
        }
        r.message = "删除成功";
        return Json.map(list(r)).get("orderDone");
    }

    private static Object cancel(Req r) {
        State.Order o = mine(r);
        if (o.status >= 5) throw Api.Fail.msg("订单当前状态不能取消");
        o.cancelmsg = r.p("cancelMsg", "乘客取消");
        o.status = 22;
        if (o.couponId != null) Wallet.releaseCoupon(r.st, o);
        System.out.println("[order] passenger cancelled order " + o.id + ": " + o.cancelmsg);
        r.message = "订单已取消";
        return null;
    }

    private static Object recall(Req r) {
        State.Order o = mine(r);
        if (o.status != 1 && o.status != 22) throw Api.Fail.msg("订单已被接单");
        o.status = 1;
        o.createdOn = System.currentTimeMillis();
        if (o.type.equals("0")) o.departTime = o.createdOn;
        System.out.println("[order] order " + o.id + " called again; driver: accept " + o.id);
        return info(r.st, o);
    }

    /** The passenger confirms the trip price (status 5, a parcel at pickup): answers the price breakdown with the best coupon. */
    private static Object insFare(Req r) {
        State.Order o = mine(r);
        if (!payable(o)) throw Api.Fail.msg("订单当前状态不能结算");
        double price = r.d("price", o.price == null ? 0 : o.price);
        if (price <= 0) throw Api.Fail.msg("金额不能为0");
        o.price = Json.money(price);
        return Wallet.orderPrice(r.st, o);
    }

    /** Settled at status 5; a parcel also at pickup (3, 4) until paid. */
    static boolean payable(State.Order o) {
        return o.status == 5 || o.orderType == 5 && (o.status == 3 || o.status == 4) && !o.expressPaid;
    }

    /** OrderInfo as the app reads it. */
    static Map<String, Object> info(State st, State.Order o) {
        long now = System.currentTimeMillis();
        long countdown = 0;
        if (o.status == 1) countdown = o.orderType == 3 ? now - o.createdOn : Math.max(0, o.createdOn + WAIT - now);
        else if (o.status == 2 && o.type.equals("1")) countdown = Math.max(0, o.departTime - now);
        State.Passenger p = st.passengers.get(o.passengerId);
        Double fare = o.price != null ? Json.money(o.price + o.surcharge) : o.estimate > 0 ? o.estimate : null;
        return obj("id", String.valueOf(o.id), "status", o.status, "orderType", o.orderType, "type", o.type,
                "fare", fare, "price", o.price, "surcharge", String.valueOf(o.surcharge > 0 ? o.surcharge : 0),
                "couponPrice", o.couponPrice, "payType", o.payType, "departTime", o.departTime, "createdOn", o.createdOn,
                "passenger", p == null ? null : obj("name", p.name, "mobile", p.mobile, "userPic", p.userPic),
                "driver", o.driver, "origin", o.origin, "dest", o.dest, "remarks", o.remarks, "cancelmsg", o.cancelmsg,
                "countdown", countdown, "comment", o.comment, "passengerCom", o.passengerCom, "driverCom", o.driverCom,
                "overTime", o.status == 1 && countdown == 0 && o.orderType != 3 ? "1" : "0",
                "expressstatus", o.expressPaid ? 1 : 0, "username", o.username,
                "userphone", o.userphone, "goodsdescription", o.goodsdescription, "peopleNum", o.num,
                "waitTime", o.waitTime, "startOffTime", o.startOffTime);
    }
}
