// Backend stand-in (stubs/server) for the app's servers: common, version, userinfo and lost-and-found APIs.
package stubserver;

import io.javalin.http.UploadedFile;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static stubserver.Json.obj;

/** Layer A: common/* (SMS code, login, addresses, messages, help), version, userinfo/*, lostArticle/*. */
public final class TaxiCommon {
    static final String HOST = "https://www.taxi-service.example/taxi";

    private TaxiCommon() {
    }

    static void register() {
        Api.taxi("common/newIdentify", TaxiCommon::newIdentify);
        Api.taxi("common/login", TaxiCommon::login);
        Api.taxi("common/logout", r -> {
            State.Passenger p = r.user();
            r.st.logout(p);
            Push.drop(p.id);
            r.message = "退出成功";
            return null;
        });
        Api.taxi("common/newAddress", r -> {
            State.Passenger p = r.user();
            int type = r.i("type", 0);
            if (type != 0 && type != 1) throw Api.Fail.msg("地址类型错误");
            p.addresses.put(type, obj("type", type, "isdefault", 1, "title", r.p("title", r.need("address")),
                    "address", r.need("address"), "province", r.p("province"), "city", r.p("city"),
                    "district", r.p("district"), "lat", r.d("lat", 0), "lng", r.d("lng", 0)));
            r.message = "保存成功";
            return null;
        });
        Api.taxi("common/getAddress", r -> new ArrayList<>(r.user().addresses.values()));
        Api.taxi("common/message", r -> {
            State.Passenger p = r.user();
            List<Map<String, Object>> page = r.page(p.messages, "nowPage", 10);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page) {
                m.put("_read", true);
                out.add(Json.pub(m));
            }
            return obj("list", out, "count", p.messages.size());
        });
        Api.taxi("common/getMessageSum", r -> {
            int n = 0;
            for (Map<String, Object> m : r.user().messages) if (m.get("_read") == null) n++;
            return n;
        });
        Api.taxi("common/activity", r -> Json.s(r.st.data, "lotteryOpen"));
        Api.taxi("common/help", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : r.st.list("help")) out.add(obj("title", h.get("title"), "url", HOST + "/help/" + Json.s(h, "id")));
            return out;
        });
        Api.taxi("passenger/getBusinessDistrict", TaxiCommon::businessDistrict);
        Api.taxi("common/getMemberToken", r -> obj("token", Wallet.md5("member:" + r.user().token)));
        Api.taxi("common/version", TaxiCommon::version);
        Api.taxi("version/getNewVersion", TaxiCommon::version);
        Api.taxi("userinfo/getInfo", r -> {
            State.Passenger p = r.user();
            if (r.p("driverId") == null) return passenger(p);
            return driverImpress(r, r.st.find("drivers", "id", r.p("driverId")));
        });
        Api.taxi("userinfo/setInfo", r -> {
            State.Passenger p = r.user();
            if (r.p("nickName") != null) p.nickName = r.p("nickName");
            if (r.p("name") != null) p.name = r.p("name");
            if (r.p("sex") != null) p.male = !"0".equals(r.p("sex"));
            r.message = "保存成功";
            return passenger(p);
        });
        Api.taxi("userinfo/avatar", r -> {
            State.Passenger p = r.user();
            UploadedFile f = r.file("avatar");
            if (f == null) throw Api.Fail.msg("请选择头像");
            p.userPic = r.st.upload(HOST, f.content().readAllBytes(), f.contentType(), ext(f.filename()));
            r.message = "上传成功";
            return passenger(p);
        });
        Api.taxi("userinfo/getCommentMsg", r -> r.st.data.get("commentTags"));
        Api.taxi("userinfo/comment", TaxiCommon::comment);
        Api.taxi("userinfo/getComplaintMsg", r -> r.st.data.get("complaintTags"));
        Api.taxi("userinfo/complaint", r -> {
            State.Order o = TaxiOrder.mine(r);
            if (r.p("content", r.p("remark", "")).isEmpty()) throw Api.Fail.msg("请选择投诉原因");
            o.passengerCom = 1;
            r.st.feedback.add(obj("kind", "complaint", "passenger", o.passengerId, "orderId", o.id, "content", r.p("content"),
                    "remark", r.p("remark"), "time", System.currentTimeMillis()));
            System.out.println("[complaint] order " + o.id + ": " + r.p("content") + " " + r.p("remark", ""));
            r.message = "投诉成功，我们会尽快处理";
            return null;
        });
        Api.taxi("userinfo/feedback", r -> {
            State.Passenger p = r.user();
            r.st.feedback.add(obj("kind", "feedback", "passenger", p.id, "content", r.need("content"), "time", System.currentTimeMillis()));
            System.out.println("[feedback] " + p.mobile + ": " + r.p("content"));
            r.message = "感谢您的反馈";
            return null;
        });
        Api.taxi("lostArticle/list", r -> lostList(r, null, null));
        Api.taxi("lostArticle/findLostByTitle", r -> lostList(r, r.p("title", ""), null));
        Api.taxi("lostArticle/getMyList", r -> lostList(r, null, r.user().id));
        Api.taxi("lostArticle/info", r -> Json.pub(lost(r)));
        Api.taxi("lostArticle/setLostStatus", r -> {
            Map<String, Object> m = lost(r);
            if (Json.l(m, "_owner") != r.user().id) throw Api.Fail.msg("只能修改自己发布的信息");
            m.put("finish", true);
            r.message = "已标记为找到";
            return Json.pub(m);
        });
        Api.taxi("lostArticle/saveArticle", TaxiCommon::saveLost);
    }

    private static Object newIdentify(Req r) {
        String mobile = r.need("mobile"), nonce = r.need("noncestr");
        if (!mobile.matches("1\\d{10}")) throw Api.Fail.msg("手机号不正确");
        if (!Wallet.md5("mobile=" + mobile + "&noncestr=" + nonce + "&key=YOUR_CLIENT_SIGN_KEY").equalsIgnoreCase(r.need("sign"))) {
            throw Api.Fail.msg("签名错误");
        }
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        r.st.smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " 验证码 " + code);
        r.message = "验证码已发送";
        return null;
    }

    private static Object login(Req r) {
        String mobile = r.need("mobile"), code = r.need("identifyCode");
        if (!code.equals(r.st.smsCodes.get(mobile))) throw Api.Fail.code(2002, "验证码错误");
        if (((List<?>) r.st.data.get("bannedMobiles")).contains(mobile)) throw Api.Fail.code(2004, "您的账号已被封，如有疑问请联系客服");
        r.st.smsCodes.remove(mobile);
        State.Passenger p = r.st.byMobile(mobile);
        if (p == null) p = newPassenger(r.st, mobile);
        r.st.login(p);
        System.out.println("[login] " + mobile + " → passenger " + p.id + " token " + p.token);
        r.message = "登录成功";
        return passenger(p);
    }

    /** A first login: welcome coupons and message from data.json. */
    static State.Passenger newPassenger(State st, String mobile) {
        State.Passenger p = new State.Passenger();
        p.id = st.next();
        p.mobile = mobile;
        st.passengers.put(p.id, p);
        for (Map<String, Object> c : st.list("welcomeCoupons")) addCoupon(st, p, c);
        message(p, "欢迎加入", "感谢您注册，新人优惠券已放入您的账户。", null);
        return p;
    }

    static void addCoupon(State st, State.Passenger p, Map<String, Object> tpl) {
        State.Coupon c = new State.Coupon();
        c.id = (int) st.next();
        c.couponSn = "CP" + c.id;
        c.name = Json.s(tpl, "name");
        c.type = Json.s(tpl, "type");
        c.money = Json.d(tpl, "money");
        c.astrict = Json.d(tpl, "astrict");
        c.useRemark = Json.s(tpl, "useRemark");
        c.useEndTime = System.currentTimeMillis() + Json.l(tpl, "days") * 86400000L;
        p.coupons.add(c);
    }

    static void message(State.Passenger p, String title, String content, String url) {
        p.messages.add(0, obj("title", title, "content", content, "pic", "", "url", url, "isShare", 0,
                "createdOn", System.currentTimeMillis()));
    }

    static Map<String, Object> passenger(State.Passenger p) {
        int coupons = 0;
        for (State.Coupon c : Wallet.coupons(p)) if (c.status.equals("1")) coupons++;
        return obj("id", String.valueOf(p.id), "userToken", p.token, "mobile", p.mobile, "name", p.name, "nickName", p.nickName,
                "male", p.male, "userPic", p.userPic, "money", Json.money(p.balance), "couponSum", coupons);
    }

    /** The served plate at the point: the given area if it is one, else the city's nearest; none outside the served cities. */
    private static Object businessDistrict(Req r) {
        String city = r.need("city"), area = r.p("area");
        double lat = r.d("lat", 0), lng = r.d("lng", 0), best = Double.MAX_VALUE;
        Object plate = null;
        for (Map<String, Object> p : r.st.list("plates")) {
            if (!city.equals(p.get("city"))) continue;
            if (p.get("plate").equals(area)) return obj("city", city, "businessDistrict", area);
            double d = Math.hypot(Json.d(p, "lat") - lat, (Json.d(p, "lng") - lng) * Math.cos(Math.toRadians(lat)));
            if (d < best) {
                best = d;
                plate = p.get("plate");
            }
        }
        return plate == null ? obj("city", "", "businessDistrict", "") : obj("city", city, "businessDistrict", plate);
    }

    private static Object version(Req r) {
        Map<String, Object> v = Json.map(r.st.data.get("version"));
        boolean isNew = r.l("versionCode", 0) < Json.l(v, "versionCode");
        // the same version in the fields UpgradeManager reads (settings' check): isUsed = optional (versionType 0), fileSize in KB
        return obj("isNew", isNew ? 1 : 0, "introduce", v.get("introduce"), "downLoadUrl", v.get("downLoadUrl"),
                "versionType", v.get("versionType"), "update", isNew, "isUsed", Json.l(v, "versionType") == 0,
                "updUrl", v.get("downLoadUrl"), "updContent", v.get("introduce"),
                "fileSize", Pages.size(r.st, URI.create(Json.s(v, "downLoadUrl")).getPath()) / 1024.0);
    }

    private static Object driverImpress(Req r, Map<String, Object> d) {
        if (d == null) throw Api.Fail.msg("司机不存在");
        List<Map<String, Object>> comments = r.page(Json.list(d.get("comments")), "nowPage", 10);
        return obj("userPic", d.get("userPic"), "name", d.get("name"), "male", d.get("male"), "taxi", d.get("taxi"),
                "companyName", d.get("companyName"), "carType", d.get("carType"), "plateNum", d.get("plateNum"),
                "successNum", d.get("successNum"), "score", d.get("score"), "mstList", d.get("tags"), "commentList", comments);
    }

    /** Rates the driver of a paid order: the order completes, the driver's score and tags move. */
    private static Object comment(Req r) {
        State.Order o = TaxiOrder.mine(r);
        if (o.status != 10 && o.status != 11 && o.status != 5) throw Api.Fail.msg("订单当前状态不能评价");
        if (o.comment != null) throw Api.Fail.msg("您已评价过该订单");
        double score = Math.max(1, Math.min(5, r.d("score", 5)));
        String text = r.p("comment", "");
        List<String> tags = new ArrayList<>();
        for (String id : r.p("commentId", "").split(",")) {
            for (Object bucket : Json.map(r.st.data.get("commentTags")).values()) {
                for (Map<String, Object> t : Json.list(bucket)) if (id.trim().equals(Json.s(t, "id"))) tags.add(Json.s(t, "comment"));
            }
        }
        // OrderComment: comment = the chosen tags (comma list), remark = the passenger's words
        o.comment = obj("score", String.valueOf(score), "comment", String.join(",", tags), "remark", text);
        if (o.status == 10) o.status = 11;
        Map<String, Object> d = o.driver == null ? null : r.st.find("drivers", "id", o.driver.get("id"));
        if (d != null) {
            List<Map<String, Object>> comments = Json.list(d.get("comments"));
            comments.add(0, obj("name", mask(r.st.passengers.get(o.passengerId).mobile), "comment", text.isEmpty() ? String.join(",", tags) : text, "score", score));
            d.put("comments", comments);
            double n = comments.size();
            d.put("score", Json.money((Json.d(d, "score") * (n - 1) + score) / n));
            for (String id : r.p("commentId", "").split(",")) {
                for (Map<String, Object> t : Json.list(d.get("tags"))) {
                    if (id.trim().equals(Json.s(t, "id"))) t.put("num", String.valueOf(Json.l(t, "num") + 1));
                }
            }
        }
        r.message = "评价成功";
        return null;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static Map<String, Object> lost(Req r) {
        r.user();
        for (Map<String, Object> m : r.st.lost) if (Json.l(m, "id") == r.l("lostArticleId", -1)) return m;
        throw Api.Fail.msg("信息不存在");
    }

    private static Object lostList(Req r, String title, Long owner) {
        r.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : r.st.lost) {
            if (title != null && !String.valueOf(m.get("title")).contains(title)) continue;
            // the centre lists the other side's open posts (drivers' found notices for passengers); "my posts" lists all of mine
            if (owner != null ? Json.l(m, "_owner") != owner
                    : Boolean.TRUE.equals(m.get("finish")) || Boolean.TRUE.equals(m.get("_driver")) == "1".equals(r.p("isDriver"))) continue;
            out.add(Json.pub(m));
        }
        return r.page(out, "nowPage", 10);
    }

    private static Object saveLost(Req r) throws Exception {
        State.Passenger p = r.user();
        UploadedFile f = r.file("pic");
        String pic = f == null ? "" : r.st.upload(HOST, f.content().readAllBytes(), f.contentType(), ext(f.filename()));
        int gold = r.i("gold", 0);
        if (gold < 0) throw Api.Fail.msg("酬金不能为负数");
        Map<String, Object> m = obj("id", r.st.next(), "title", r.need("title"), "content", r.p("content", ""), "pic", pic,
                "name", r.p("name", p.name), "mobile", p.mobile, "gold", gold, "loseOn", r.l("loseOn", System.currentTimeMillis()),
                "bucket", r.p("bucket"), "createdOn", System.currentTimeMillis(), "finish", false, "_owner", p.id,
                "_driver", "1".equals(r.p("isDriver")));
        r.st.lost.add(0, m);
        r.message = "发布成功";
        return obj("lostArticleId", m.get("id"), "driverCount", r.st.list("drivers").size());
    }

    static String ext(String name) {
        return name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
    }
}
