// Backend stand-in (stubs/server) for the app's servers: balance, coupons, pay and invoices.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Json.obj;

/** Layer A money: passenger/getBalance, coupons, top-up offers, pay/*, invoice/*. */
public final class Wallet {

    private Wallet() {
    }

    static void register() {
        Api.taxi("passenger/getBalance", r -> {
            State.Passenger p = r.user();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : r.page(p.payments, "nowPage", 10)) {
                rows.add(obj("typeName", m.get("typeName"), "money", m.get("money"), "createdOnStr", time(Json.l(m, "createdOn"))));
            }
            return obj("balance", Json.money(p.balance), "payment", rows);
        });
        Api.taxi("passenger/getHorseShoe", r -> obj("horseShoe", r.user().horseShoe));
        Api.taxi("passenger/getChongzhiCouponList", r -> {
            r.user();
            return r.page(r.st.list("rechargeOffers"), "nowPage", 10);
        });
        Api.taxi("passenger/getCouponList", r -> {
            State.Passenger p = r.user();
            List<Object> using = new ArrayList<>(), used = new ArrayList<>();
            for (State.Coupon c : coupons(p)) (c.status.equals("1") ? using : used).add(coupon(c));
            return obj("usingList", r.page(using, "nowPage", 10), "usedList", r.page(used, "nowPage", 10));
        });
        Api.taxi("passenger/getCouponUsingList", r -> {
            List<Object> using = new ArrayList<>();
            for (State.Coupon c : coupons(r.user())) if (c.status.equals("1")) using.add(coupon(c));
            return obj("usingList", using, "usedList", List.of());
        });
        Api.taxi("passenger/getCouponOrderList", r -> {
            State.Order o = TaxiOrder.mine(r);
            double fare = fare(o);
            List<Object> using = new ArrayList<>();
            for (State.Coupon c : coupons(r.user())) {
                if (c.status.equals("1") && (c.orderId == null || c.orderId == o.id) && (!c.type.equals("0") || fare >= c.astrict)) using.add(coupon(c));
            }
            return obj("usingList", r.page(using, "nowPage", 10), "usedList", List.of());
        });
        Api.taxi("passenger/cancelCoupon", r -> {
            State.Passenger p = r.user();
            for (State.Coupon c : p.coupons) {
                if (c.id == r.i("couponId", -1) && c.status.equals("1")) {
                    State.Order o = c.orderId == null ? null : r.st.orders.get(c.orderId);
                    if (o != null) releaseCoupon(r.st, o);
                    c.orderId = null;
                }
            }
            return null;
        });
        Api.taxi("pay/balance/tradeUrl", r -> {
            State.Passenger p = r.user();
            State.Order o = TaxiOrder.mine(r);
            double amount = due(r, o);
            if (Math.abs(r.d("total_fee", amount) - amount) > 0.01) throw Api.Fail.msg("支付金额有误，请刷新后重试");
            if (p.balance + 1e-9 < amount) throw Api.Fail.msg("余额不足，请先充值");
            p.balance = Json.money(p.balance - amount);
            history(p, "订单支付", -amount);
            paid(r, o, "4");
            return null;
        });
        Api.taxi("pay/coupon", r -> {
            State.Order o = TaxiOrder.mine(r);
            double amount = due(r, o);
            if ("4".equals(r.p("type")) && amount > 0.001) throw Api.Fail.msg("优惠券不足以抵扣全款");
            paid(r, o, amount > 0.001 ? "0" : "4");
            return null;
        });
        Api.taxi("pay/wx/tradeUrl", r -> {
            Trade t = trade(r);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id here is built from the local trade number, and appid and partnerid are
            // fixed strings; in WeChat Pay, the prepay id comes from its unified order call. So
            // the app's WeChat SDK receives no order that WeChat itself issued.
            return obj("appid", "YOUR_WX_APPID", "partnerid", "1900000109", "prepayid", "wx" + t.no, "pkg", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", md5("appid=YOUR_WX_APPID&noncestr=" + nonce + "&package=Sign=WXPay"
                            + "&partnerid=1900000109&prepayid=wx" + t.no + "&timestamp=" + ts).toUpperCase());
        });
        Api.taxi("pay/alipay/tradeUrl", r -> {
            Trade t = trade(r);
            return "https://www.taxi-service.example/taxi/pay/alipay?out_trade_no=" + t.no + "&total_amount=" + t.amount
                    + "&subject=" + java.net.URLEncoder.encode(t.subject, "UTF-8");
        });
        Api.taxi("pay/bestpay/tradeUrl", r -> {
            Trade t = trade(r);
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String cents = String.valueOf(Math.round(t.amount * 100));
            return obj("merchantId", "043101180050000", "subMerchantId", "", "merchantPwd", "344C4FB521F5A52EA28FB7FC79AEA889",
                    "orderSeq", t.no, "orderReqtrnSeq", t.no + "0001", "orderTime", now, "orderValidityTime", "",
                    "productDesc", t.subject, "customerId", String.valueOf(r.user().id), "orderAmount", cents,
                    "productAmount", cents, "attachAmount", "0", "curType", "RMB",
                    "backMerchantUrl", "https://www.taxi-service.example/taxi/api/pay/bestpay/notify", "attach", t.orderId,
                    "productId", "04", "divDetails", "", "key", "344C4FB521F5A52EA28FB7FC79AEA889", "accountId", "", "busiType", "04");
        });
        Api.taxi("invoice/list", r -> {
            State.Passenger p = r.user();
            List<Object> out = new ArrayList<>();
            for (State.Order o : r.st.orders.values()) {
                if (o.passengerId != p.id || o.invoiced || (o.status != 10 && o.status != 11)) continue;
                double paid = Json.money(fare(o) - o.couponPrice);
                out.add(0, obj("id", o.id, "orderType", o.orderType, "departTime", o.departTime, "fare", paid,
                        "origin", obj("address", o.origin.get("address")), "dest", obj("address", o.dest.get("address"))));
            }
            return obj("orderDone", r.page(out, "nowPage", 10));
        });
        Api.taxi("invoice/save", r -> {
            State.Passenger p = r.user();
            double sum = 0;
            List<State.Order> list = new ArrayList<>();
            for (String id : r.need("order_ids").split(",")) {
                if (id.isBlank()) continue;
                State.Order o = r.st.orders.get(Long.parseLong(id.trim()));
                if (o == null || o.passengerId != p.id || o.invoiced || (o.status != 10 && o.status != 11)) throw Api.Fail.msg("订单" + id + "不能开票");
                list.add(o);
                sum += fare(o) - o.couponPrice;
            }
            if (list.isEmpty()) throw Api.Fail.msg("请选择行程");
            double money = r.d("invoiceMoney", sum);
            if (Math.abs(money - sum) > 0.01) throw Api.Fail.msg("开票金额有误");
            p.invoices.add(0, obj("createTime", System.currentTimeMillis(), "status", 0, "invoiceMoney", Json.money(sum),
                    "invoiceTitle", r.need("invoiceTitle"), "receiverName", r.need("receiverName"),
                    "receiverMobile", r.need("receiverMobile"), "receiverAddress", r.need("receiverAddress"),
                    "payMoney", r.d("payMoney", 0)));
            for (State.Order o : list) o.invoiced = true;
            r.message = "申请成功";
            return null;
        });
        Api.taxi("invoice/getInvoiceHistory", r -> r.page(r.user().invoices, "nowPage", 10));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static void history(State.Passenger p, String typeName, double money) {
        p.payments.add(0, obj("typeName", typeName, "money", Json.money(money), "createdOn", System.currentTimeMillis()));
    }

    /** The passenger's coupons, marking expired ones. */
    static List<State.Coupon> coupons(State.Passenger p) {
        long now = System.currentTimeMillis();
        for (State.Coupon c : p.coupons) if (c.status.equals("1") && c.useEndTime < now) c.status = "4";
        return p.coupons;
    }

    static Map<String, Object> coupon(State.Coupon c) {
        return obj("id", c.id, "couponSn", c.couponSn, "name", c.name, "money", Json.s(obj("m", c.money), "m"),
                "status", c.status, "useEndTime", c.useEndTime, "useRemark", c.useRemark, "type", c.type,
                "astrict", c.astrict, "useScopeName", c.useScopeName);
    }

    /** price + surcharge of an order (what it costs before coupons). */
    static double fare(State.Order o) {
        return Json.money((o.price == null ? o.estimate : o.price) + o.surcharge);
    }

    /** What a coupon takes off a fare (the app's SelectCouponFrg rule). */
    static double discount(State.Coupon c, double fare) {
        if (c.type.equals("0")) return fare < c.astrict ? 0 : Math.min(fare, c.money);
        double off = fare - Math.round(c.money * 0.1 * fare * 10) / 10.0;
        return Json.money(c.astrict > 0 && off > c.astrict ? c.astrict : off);
    }

    /** OrderPrice for a priced order, with the coupon it holds or the best one it could use. */
    static Map<String, Object> orderPrice(State st, State.Order o) {
        State.Passenger p = st.passengers.get(o.passengerId);
        double fare = fare(o);
        State.Coupon best = null;
        for (State.Coupon c : coupons(p)) {
            if (!c.status.equals("1") || (c.orderId != null && c.orderId != o.id)) continue;
            if (o.couponId != null && o.couponId == c.id) {
                best = c;
                break;
            }
            if (discount(c, fare) > 0 && (best == null || discount(c, fare) > discount(best, fare))) best = c;
        }
        return obj("orderId", String.valueOf(o.id), "orderType", o.orderType, "price", o.price == null ? o.estimate : o.price,
                "surcharge", o.surcharge, "fare", fare, "couponId", best == null ? 0 : best.id,
                "money", best == null ? 0 : discount(best, fare), "cashBack", 0);
    }

    /** Amount still to pay for a payable order with the request's couponId (held for it). */
    private static double due(Req r, State.Order o) {
        if (!TaxiOrder.payable(o)) throw Api.Fail.msg(o.status == 10 || o.status == 11 || o.expressPaid ? "订单已支付" : "订单当前状态不能支付");
        if (o.price == null) o.price = o.estimate;
        State.Coupon c = holdCoupon(r, o);
        return Json.money(Math.max(0, fare(o) - (c == null ? 0 : discount(c, fare(o)))));
    }

    private static State.Coupon holdCoupon(Req r, State.Order o) {
        int id = r.i("couponId", 0);
        if (id == 0) {
            releaseCoupon(r.st, o);
            return null;
        }
        for (State.Coupon c : coupons(r.st.passengers.get(o.passengerId))) {
            if (c.id != id) continue;
            if (!c.status.equals("1") || (c.orderId != null && c.orderId != o.id)) throw Api.Fail.msg("优惠券不可用");
            if (o.couponId != null && o.couponId != id) releaseCoupon(r.st, o);
            c.orderId = o.id;
            o.couponId = id;
            return c;
        }
        throw Api.Fail.msg("优惠券不存在");
    }

    static void releaseCoupon(State st, State.Order o) {
        if (o.couponId == null) return;
        for (State.Coupon c : st.passengers.get(o.passengerId).coupons) {
            if (c.id == o.couponId && c.status.equals("1")) c.orderId = null;
        }
        o.couponId = null;
    }

    /** Marks an order paid: coupon used, points added, push 300 to the passenger. */
    static void paid(Req r, State.Order o, String payType) {
        State.Passenger p = r.st.passengers.get(o.passengerId);
        o.couponPrice = 0;
        for (State.Coupon c : p.coupons) {
            if (o.couponId != null && c.id == o.couponId) {
                o.couponPrice = discount(c, fare(o));
                c.status = "2";
            }
        }
        o.payType = payType;
        if (o.orderType == 5 && o.status < 5) o.expressPaid = true;
        else o.status = 10;
        p.horseShoe += (int) (fare(o) - o.couponPrice);
        TaxiCommon.message(p, "支付成功", "您的订单" + o.id + "已支付" + Json.money(fare(o) - o.couponPrice) + "元，感谢乘坐。", null);
        Push.send(p.id, "300", obj("orderId", String.valueOf(o.id)), "支付成功", o.id);
        System.out.println("[order] order " + o.id + " paid (payType " + payType + ")");
        r.message = "支付成功";
    }

    record Trade(String no, String orderId, double amount, String subject) {
    }

    /** A third-party payment: order id, "9_<amount>" top-up or "8_10" invoice postage. Nothing is paid here. */
    private static Trade trade(Req r) {
        State.Passenger p = r.user();
        String id = r.need("orderId");
        double amount;
        String subject;
        if (id.startsWith("9_")) {
            amount = Double.parseDouble(id.substring(2));
            if (amount < 20 || amount > 5000) throw Api.Fail.msg("充值金额须在20-5000元之间");
            subject = "余额充值";
        } else if (id.startsWith("8_")) {
            amount = Double.parseDouble(id.substring(2));
            subject = "发票邮费";
        } else {
            amount = due(r, TaxiOrder.mine(r));
            subject = "出行订单" + id;
        }
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.st.next();
        System.out.println("[pay] trade " + no + " for " + subject + " " + amount + " (passenger " + p.id + "), awaiting the pay SDK");
        return new Trade(no, id, Json.money(amount), subject);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
