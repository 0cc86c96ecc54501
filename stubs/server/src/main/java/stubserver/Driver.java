// Backend stand-in (stubs/server) for the app's servers: the driver's actions on an order.
package stubserver;

import java.util.Map;

import static stubserver.Json.obj;

/**
 * The driver side: an order moves only when the "driver" acts (control port or console). Each step
 * changes the order and pushes the WebSocket message the passenger app listens for.
 */
public final class Driver {
    static final String VERBS = "accept|arrive|aboard|fare|close|cancel";

    private Driver() {
    }

    /** Runs a verb on an order; with no id, on the newest order the verb fits. */
    static State.Order act(State st, String verb, Long orderId, Double price) {
        State.Order o = orderId != null ? st.orders.get(orderId) : null;
        if (orderId == null) {
            for (State.Order x : st.orders.values()) if (fits(verb, x.status)) o = x;
        }
        if (o == null) throw Api.Fail.msg("没有可" + verb + "的订单");
        if (!fits(verb, o.status)) throw Api.Fail.msg("订单" + o.id + "状态" + o.status + "不能" + verb);
        long now = System.currentTimeMillis();
        String id = String.valueOf(o.id);
        switch (verb) {
            case "accept" -> {
                java.util.List<Map<String, Object>> drivers = st.list("drivers");
                Map<String, Object> d = drivers.get(st.nextDriver++ % drivers.size());
                o.driver = obj("id", Json.s(d, "id"), "name", d.get("name"), "mobile", d.get("mobile"), "userPic", d.get("userPic"),
                        "plateNum", d.get("plateNum"), "carType", d.get("carType"), "companyName", d.get("companyName"),
                        "taxi", d.get("taxi"), "score", d.get("score"), "successNum", d.get("successNum"));
                o.status = 2;
                Push.send(o.passengerId, "3", TaxiOrder.info(st, o), "司机" + d.get("name") + "已接单，车牌" + d.get("plateNum"), o.id);
            }
            case "arrive" -> {
                o.status = 3;
                o.arrivedAt = now;
                Push.send(o.passengerId, "4", obj("orderId", id), "司机已到达上车地点", o.id);
            }
            case "aboard" -> {
                o.status = 4;
                o.startOffTime = now;
                o.waitTime = o.arrivedAt > 0 ? now - o.arrivedAt : 0L;
                Push.send(o.passengerId, "11", obj("orderId", id), "乘客已上车", o.id);
            }
            case "fare" -> {
                double minutes = o.startOffTime == null ? 0 : (now - o.startOffTime) / 60000.0;
                o.price = Json.money(price != null ? price : o.orderType == 1 ? TaxiOrder.taxiPrice(st, o.distance, minutes) : o.estimate);
                o.status = 5;
                Map<String, Object> p = Wallet.orderPrice(st, o);
                Push.send(o.passengerId, "100", p, "本次行程费用" + o.price + "元", o.id);
            }
            case "close" -> {
                o.status = 23;
                if (o.couponId != null) Wallet.releaseCoupon(st, o);
                Push.send(o.passengerId, "12", obj("orderId", id, "companyPhone", st.data.get("companyPhone")), "订单已被关闭", o.id);
            }
            case "cancel" -> {
                o.status = 24;
                o.cancelmsg = "司机取消";
                Push.send(o.passengerId, "24", obj("orderId", id), "司机已取消订单", o.id);
            }
            default -> throw Api.Fail.msg("未知操作" + verb);
        }
        System.out.println("[driver] " + verb + " order " + o.id + " → status " + o.status);
        return o;
    }

    private static boolean fits(String verb, int status) {
        return switch (verb) {
            case "accept" -> status == 1;
            case "arrive" -> status == 2;
            case "aboard" -> status == 3;
            case "fare" -> status == 4 || status == 5;
            case "close" -> status >= 1 && status <= 5;
            case "cancel" -> status >= 2 && status <= 4;
            default -> false;
        };
    }

    /** order/setStatus (driver app call): the verb that leads to that status. */
    static State.Order setStatus(State st, State.Order o, int status) {
        String verb = switch (status) {
            case 2 -> "accept";
            case 3 -> "arrive";
            case 4 -> "aboard";
            case 5 -> "fare";
            case 23 -> "close";
            case 24 -> "cancel";
            default -> throw Api.Fail.msg("不支持的状态" + status);
        };
        return act(st, verb, o.id, null);
    }
}
