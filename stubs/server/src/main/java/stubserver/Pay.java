// Backend stand-in (stubs/server) for the app's servers: the prepay calls and payment notifications.
package stubserver;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import static stubserver.Json.obj;

/**
 * Layer D (EasyPay prepay, POST with query params + token): WeChat/Alipay trade data for rental
 * orders, bus tickets (optionally with a stored-value card) and card purchases. Nothing is paid
 * here; {@link #complete} is the payment callback, reached through POST /control/pay.
 */
public final class Pay {

    private Pay() {
    }

    static void register() {
        for (String way : new String[]{"wechat", "ali"}) {
            boolean wx = way.equals("wechat");
            Api.user(wx ? "pay/wechat" : "pay/aliPay", r -> prepay(r, wx, rentDue(r), "租车订单" + r.p("orderId")));
            Api.user(wx ? "passengerPay/passengerWechat" : "passengerPay/passengerAliPay",
                    r -> prepay(r, wx, Bus.due(r, Bus.mine(r, r.l("orderId", -1)), false), "定制公交车票" + r.p("orderId")));
            Api.user(wx ? "passengerPay/passengerCardWechatPay" : "passengerPay/passengerCardAliPay", r -> {
                double due = Bus.due(r, Bus.mine(r, r.l("orderId", -1)), false);
                double card = Json.d(Bus.card(r, r.l("cardExampleId", -1)), "balance");
                return prepay(r, wx, Json.money(Math.max(0, due - card)), "定制公交车票" + r.p("orderId") + "(储值卡补差)");
            });
            Api.user(wx ? "card/buyCardWeChat" : "card/buyCardAliPay", r -> {
                r.user();
                Map<String, Object> c = r.st.find("busCards", "id", r.need("cardId"));
                if (c == null) throw Api.Fail.msg("储值卡不存在");
                return prepay(r, wx, Json.d(c, "payMoney"), "购买" + c.get("name"));
            });
        }
    }

    private static double rentDue(Req r) {
        State.Passenger p = r.user();
        Map<String, Object> o = r.st.rentOrders.get(r.l("orderId", -1));
        if (o == null || Json.l(o, "_userId") != p.id) throw Api.Fail.msg("订单不存在");
        if (Json.l(o, "state") != 1) throw Api.Fail.msg("订单当前状态不能支付");
        return Json.d(o, "totalPrice");
    }

    private static Object prepay(Req r, boolean wx, double amount, String subject) throws Exception {
        String no = LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + r.st.next();
        System.out.println("[pay] " + (wx ? "wechat" : "alipay") + " trade " + no + ": " + subject + " ¥" + amount + ", awaiting the pay SDK");
        if (wx) {
            String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign is Wallet.md5 of the joined fields, uppercased, with nothing appended after
            // timestamp; WeChat Pay's v2 MD5 signing appends "&key=" and the merchant's API key to
            // that string before hashing.
            return obj("appid", "YOUR_WX_APPID", "partnerid", "1900000109", "prepayid", "wx" + no, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", Wallet.md5("appid=YOUR_WX_APPID&noncestr=" + nonce
                            + "&package=Sign=WXPay&partnerid=1900000109&prepayid=wx" + no + "&timestamp=" + ts).toUpperCase());
        }
        String biz = Json.str(obj("out_trade_no", no, "total_amount", String.format("%.2f", amount), "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        String body = "app_id=2016000000000000&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + java.net.URLEncoder.encode(LocalDateTime.now().format(Rental.FULL), "UTF-8")
                + "&version=1.0";
        // The sign is Wallet.md5 of the body, not an RSA signature, even though the body declares
        // sign_type RSA2, which Alipay defines as an RSA signature over SHA-256.
        return obj("body", body + "&sign=" + Wallet.md5(body));
    }

    /**
     * A completed third-party payment. kind: topup (mobile, amount), card (mobile, cardId), rent
     * (orderId), bus (orderId, couponExampleId?, cardExampleId?). Returns what changed.
     */
    static Object complete(State st, Map<String, String> q) {
        String kind = String.valueOf(q.get("kind"));
        switch (kind) {
            case "topup" -> {
                State.Passenger p = passenger(st, q.get("mobile"));
                double amount = Double.parseDouble(q.get("amount"));
                p.balance = Json.money(p.balance + amount);
                Wallet.history(p, "充值", amount);
                Map<String, Object> best = null;
                for (Map<String, Object> o : st.list("rechargeOffers")) {
                    if (Json.d(o, "astrict") <= amount && (best == null || Json.d(o, "money") > Json.d(best, "money"))) best = o;
                }
                if (best != null) {
                    TaxiCommon.addCoupon(st, p, obj("name", best.get("name"), "type", "0", "money", best.get("money"), "astrict", 0,
                            "useRemark", best.get("useRemark"), "days", best.get("useExpireTime")));
                }
                return obj("balance", p.balance);
            }
            case "card" -> {
                Map<String, Object> c = st.find("busCards", "id", q.get("cardId"));
                if (c == null) throw Api.Fail.msg("储值卡不存在");
                return Bus.addCard(st, passenger(st, q.get("mobile")), c);
            }
            case "rent" -> {
                Map<String, Object> o = st.rentOrders.get(Long.parseLong(q.get("orderId")));
                if (o == null || Json.l(o, "state") != 1) throw Api.Fail.msg("订单不存在或已支付");
                o.put("state", 2);
                return Json.pub(o);
            }
            case "bus" -> {
                Map<String, Object> o = st.busOrders.get(Long.parseLong(q.get("orderId")));
                if (o == null || !"0".equals(o.get("payStatus"))) throw Api.Fail.msg("订单不存在或已支付");
                State.Passenger p = st.passengers.get(Json.l(o, "userId"));
                double total = Json.d(o, "totalPrice"), off = 0;
                for (Map<String, Object> e : p.busCoupons) {
                    if (Json.s(e, "id").equals(q.get("couponExampleId")) && "0".equals(e.get("status"))) {
                        off = Math.min(total, Json.d(st.find("busCoupons", "id", e.get("_couponId")), "downMoney"));
                        e.put("status", "1");
                    }
                }
                for (Map<String, Object> c : p.cards) {
                    if (Json.s(c, "id").equals(q.get("cardExampleId"))) c.put("balance", Json.money(Math.max(0, Json.d(c, "balance") - (total - off))));
                }
                o.putAll(obj("payStatus", "1", "payType", "online", "payTime", Bus.now(), "disPrice", off, "statusName", "已支付"));
                for (Map<String, Object> c : Json.list(o.get("_sons"))) c.putAll(obj("payStatus", "1", "payType", "online", "statusName", "未使用"));
                return Json.pub(o);
            }
            default -> throw Api.Fail.msg("kind: topup|card|rent|bus");
        }
    }

    private static State.Passenger passenger(State st, String mobile) {
        State.Passenger p = mobile == null ? null : st.byMobile(mobile);
        if (p == null) throw Api.Fail.msg("乘客不存在");
        return p;
    }
}
