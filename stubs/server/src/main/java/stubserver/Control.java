// Backend stand-in (stubs/server) for the app's servers: the control port and console (driver side, tests).
package stubserver;

import io.javalin.Javalin;
import io.javalin.http.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Json.obj;

/**
 * Control port (http://localhost:8099, for the driver side and tests) and the same commands on stdin:
 * accept|arrive|aboard|fare|close|cancel [orderId] [price], sms &lt;mobile&gt;, orders, reset, push &lt;token&gt; &lt;json&gt;;
 * HTTP only: /control/pay (payment callback, see Pay.complete), /control/audit (rental identity), /control/message,
 * /control/fail?path=&message= (that path's next call answers an error) and /control/menu (the next service menu).
 */
public final class Control {
    /** API path (/taxi/api/...) → message: /control/fail makes that path's next call answer this error. */
    static final Map<String, String> FAILS = new java.util.concurrent.ConcurrentHashMap<>();
    /** /control/menu?switch=&list=: the next common/getMenuDisplayList answers this menu instead of data.json's. */
    static Map<String, Object> nextMenu;
    static final String HELP = "accept|arrive|aboard|fare|close|cancel [orderId] [price] · sms <mobile> · orders · reset · push <token> <json>";

    private Control() {
    }

    static void register(Javalin app) {
        for (String verb : Driver.VERBS.split("\\|")) {
            app.post("/control/driver/" + verb, ctx -> driver(ctx, verb));
            app.get("/control/driver/" + verb, ctx -> driver(ctx, verb));
        }
        app.get("/control/sms", ctx -> {
            String code;
            synchronized (State.LOCK) {
                code = State.cur().smsCodes.get(ctx.queryParam("mobile"));
            }
            if (code == null) ctx.status(404);
            ctx.contentType("application/json").result(Json.str(obj("mobile", ctx.queryParam("mobile"), "code", code)));
        });
        app.post("/control/pay", ctx -> locked(ctx, () -> Pay.complete(State.cur(), flat(ctx))));
        app.post("/control/audit", ctx -> locked(ctx, () -> audit(flat(ctx))));
        app.post("/control/fail", ctx -> locked(ctx, () -> FAILS.put(ctx.queryParam("path"), flat(ctx).getOrDefault("message", "服务器维护中"))));
        app.post("/control/menu", ctx -> locked(ctx, () -> nextMenu = obj("menuMainSwitch", ctx.queryParam("switch"), "menuDisplayList", ctx.queryParam("list"))));
        app.post("/control/message", ctx -> locked(ctx, () -> message(flat(ctx))));
        app.get("/control/orders", ctx -> ctx.contentType("application/json").result(Json.str(orders())));
        app.post("/control/reset", ctx -> {
            reset();
            ctx.contentType("application/json").result(Json.str(obj("ok", true)));
        });
        app.post("/control/push", ctx -> {
            State.Passenger p;
            synchronized (State.LOCK) {
                p = State.cur().byToken(ctx.queryParam("token"));
            }
            if (p == null) {
                ctx.status(404).result("{\"ok\":false,\"message\":\"unknown token\"}");
                return;
            }
            ctx.contentType("application/json").result(Json.str(obj("sent", Push.sendRaw(p.id, ctx.queryParam("json")))));
        });
    }

    private static void driver(Context ctx, String verb) {
        String id = ctx.queryParam("orderId"), price = ctx.queryParam("price");
        ctx.contentType("application/json; charset=utf-8");
        synchronized (State.LOCK) {
            try {
                State st = State.cur();
                State.Order o = Driver.act(st, verb, id == null || id.isBlank() ? null : Long.parseLong(id),
                        price == null || price.isBlank() ? null : Double.parseDouble(price));
                ctx.result(Json.str(obj("ok", true, "order", TaxiOrder.info(st, o))));
            } catch (Api.Fail | NumberFormatException e) {
                ctx.status(400).result(Json.str(obj("ok", false, "message", e.getMessage())));
            }
        }
    }

    private static Map<String, String> flat(Context ctx) {
        Map<String, String> q = new java.util.HashMap<>();
        ctx.queryParamMap().forEach((k, v) -> q.put(k, v.get(0)));
        return q;
    }

    /** Runs an operator action under the state lock: 200 {ok, data} or 400 {ok:false, message}. */
    private static void locked(Context ctx, java.util.function.Supplier<Object> action) {
        ctx.contentType("application/json; charset=utf-8");
        synchronized (State.LOCK) {
            try {
                ctx.result(Json.str(obj("ok", true, "data", action.get())));
            } catch (Api.Fail | NumberFormatException | NullPointerException e) {
                ctx.status(400).result(Json.str(obj("ok", false, "message", String.valueOf(e.getMessage()))));
            }
        }
    }

    /** Rental identity audit: pass=true approves, otherwise refuses with reason. */
    private static Object audit(Map<String, String> q) {
        State.Passenger p = State.cur().byMobile(q.get("mobile"));
        if (p == null || p.rentInfo.get("isAudit") == null) throw Api.Fail.msg("没有待审核的资料");
        boolean pass = "true".equals(q.get("pass"));
        p.rentInfo.put("isAudit", pass ? 2 : 3);
        p.rentInfo.put("failReason", pass ? null : q.getOrDefault("reason", "证件照片不清晰"));
        return p.rentInfo;
    }

    /** The back office sends a message to a passenger's message centre; url (a web page) and isShare=1 are optional. */
    private static Object message(Map<String, String> q) {
        State.Passenger p = State.cur().byMobile(q.get("mobile"));
        if (p == null) throw Api.Fail.msg("乘客不存在");
        TaxiCommon.message(p, q.get("title"), q.getOrDefault("content", ""), q.get("url"));
        p.messages.get(0).put("isShare", "1".equals(q.get("isShare")) ? 1 : 0);
        return p.messages.size();
    }

    private static void reset() throws Exception {
        synchronized (State.LOCK) {
            State.reset();
        }
        Push.drop(null);
        System.out.println("[control] state reset");
    }

    private static List<Object> orders() {
        List<Object> out = new ArrayList<>();
        synchronized (State.LOCK) {
            for (State.Order o : State.cur().orders.values()) {
                out.add(obj("id", o.id, "passengerId", o.passengerId, "orderType", o.orderType, "status", o.status,
                        "price", o.price, "estimate", o.estimate, "origin", o.origin.get("address"), "dest", o.dest.get("address"),
                        "type", o.type, "num", o.num, "surcharge", o.surcharge, "remarks", o.remarks, "cancelmsg", o.cancelmsg, "couponId", o.couponId));
            }
        }
        return out;
    }

    /** One console line. */
    static String command(String line) {
        String[] a = line.split("\\s+", 3);
        try {
            switch (a[0]) {
                case "sms" -> {
                    synchronized (State.LOCK) {
                        return "code: " + State.cur().smsCodes.get(a.length > 1 ? a[1] : "");
                    }
                }
                case "orders" -> {
                    return Json.str(orders());
                }
                case "reset" -> {
                    reset();
                    return "state reset";
                }
                case "push" -> {
                    State.Passenger p;
                    synchronized (State.LOCK) {
                        p = State.cur().byToken(a.length > 1 ? a[1] : null);
                    }
                    return p == null ? "unknown token" : "sent to " + Push.sendRaw(p.id, a.length > 2 ? a[2] : "{}") + " sockets";
                }
                default -> {
                    if (!a[0].matches(Driver.VERBS)) return "commands: " + HELP;
                    synchronized (State.LOCK) {
                        State.Order o = Driver.act(State.cur(), a[0], a.length > 1 ? Long.parseLong(a[1]) : null,
                                a.length > 2 ? Double.parseDouble(a[2]) : null);
                        return "order " + o.id + " status " + o.status;
                    }
                }
            }
        } catch (Exception e) {
            return "error: " + e.getMessage();
        }
    }
}
