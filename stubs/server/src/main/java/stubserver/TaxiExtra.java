// Backend stand-in (stubs/server) for the app's servers: the taxi Retrofit layer.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Json.obj;

/** Layer B (taxi Retrofit): service menu, adverts, recommend binding and QR, emergency contacts. */
public final class TaxiExtra {

    private TaxiExtra() {
    }

    static void register() {
        Api.taxi("common/getMenuDisplayList", r -> {
            Object menu = Control.nextMenu != null ? Control.nextMenu : r.st.data.get("menu");
            Control.nextMenu = null;
            return menu;
        });
        Api.taxi("advertisement/getNewAdvertisement", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.st.list("advertisements")) {
                if (r.p("showType") == null || r.p("showType").equals(Json.s(a, "showType"))) {
                    out.add(obj("title", a.get("title"), "imageUrl", a.get("imageUrl"), "linkType", a.get("linkType"), "linkUrl", a.get("linkUrl")));
                }
            }
            return out;
        });
        Api.taxi("common/bindingRecommend", r -> {
            State.Passenger p = r.user();
            State.Passenger rec = r.st.passengers.get(r.l("recommendId", -1));
            if (rec == null) throw Api.Fail.msg("推荐人不存在");
            if (rec == p) throw Api.Fail.msg("不能绑定自己");
            if (p.recommender != null) throw Api.Fail.msg("您已绑定过推荐人");
            p.recommender = rec.id;
            rec.recommendNumber++;
            rec.points += 10;
            r.message = "绑定推荐关系成功！";
            return null;
        });
        Api.taxi("passenger/getPassengerRmQRCode", r -> {
            State.Passenger p = r.user();
            return obj("rmQRCodeUrl", TaxiCommon.HOST + "/resources/qrcode/recommend_" + p.id + ".png?recommendId=" + p.id,
                    "recommendNumber", String.valueOf(p.recommendNumber), "pointNumber", String.valueOf(p.points));
        });
        Api.taxi("emergencyContact/getEmergencyContactList", r -> r.user().contacts);
        Api.taxi("emergencyContact/addEmergencyContact", r -> {
            State.Passenger p = r.user();
            if (p.contacts.size() >= 5) throw Api.Fail.msg("最多添加5位紧急联系人");
            String phone = phone(r);
            for (Map<String, Object> c : p.contacts) if (phone.equals(c.get("contactPhone"))) throw Api.Fail.msg("该联系人已存在");
            p.contacts.add(obj("id", r.st.next(), "contactType", type(r), "contactPhone", phone));
            r.message = "添加成功";
            return null;
        });
        Api.taxi("emergencyContact/updateEmergencyContact", r -> {
            Map<String, Object> c = contact(r);
            c.put("contactType", type(r));
            c.put("contactPhone", phone(r));
            r.message = "修改成功";
            return null;
        });
        Api.taxi("emergencyContact/delEmergencyContactById", r -> {
            r.user().contacts.remove(contact(r));
            r.message = "删除成功";
            return null;
        });
    }

    private static int type(Req r) {
        int t = r.i("contactType", -1);
        if (t != 0 && t != 1) throw Api.Fail.msg("请选择联系人关系");
        return t;
    }

    private static String phone(Req r) {
        String phone = r.need("contactPhone");
        if (!phone.matches("1\\d{10}")) throw Api.Fail.msg("手机号格式不正确");
        return phone;
    }

    private static Map<String, Object> contact(Req r) {
        for (Map<String, Object> c : r.user().contacts) if (Json.l(c, "id") == r.l("id", -1)) return c;
        throw Api.Fail.msg("联系人不存在");
    }
}
