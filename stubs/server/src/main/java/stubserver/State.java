// Backend stand-in (stubs/server) for the app's servers: the state it keeps.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server keeps in memory. All calls run under {@link #LOCK}; /control/reset replaces
 * the whole state with a fresh one built from data.json.
 */
public final class State {
    public static final Object LOCK = new Object();
    static Path dataFile = Path.of("data.json");
    private static State cur;

    /** data.json: what the app only reads. */
    public final Map<String, Object> data;
    private long seq = 1000;
    public final Map<Long, Passenger> passengers = new LinkedHashMap<>();
    private final Map<String, Passenger> tokens = new HashMap<>();
    /** mobile → last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** taxi-layer orders (taxi, special, carpool, charter, parcel) by id. */
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    /** lost-and-found posts (data.json "lostArticles" first), LostInfo shape, plus "_owner" (poster id) and "_driver" (posted by a driver). */
    public final List<Map<String, Object>> lost = new ArrayList<>();
    /** uploaded files by name, served under /upload/. */
    public final Map<String, Upload> uploads = new HashMap<>();
    /** custom-bus orders (parent orders with their "sons") by id. */
    public final Map<Long, Map<String, Object>> busOrders = new LinkedHashMap<>();
    /** rental orders by id. */
    public final Map<Long, Map<String, Object>> rentOrders = new LinkedHashMap<>();
    /** feedback, complaints and suggestions, as received. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** next driver picked by "accept" (round robin over data.json drivers). */
    public int nextDriver;

    public record Upload(byte[] bytes, String type) {
    }

    public static final class Passenger {
        public long id;
        public String mobile, token, name = "", nickName = "", userPic = "";
        public boolean male = true;
        public double balance;
        public int horseShoe;
        /** bound recommender's id, and how many passengers this one has recommended. */
        public Long recommender;
        public int recommendNumber, points;
        /** balance history, newest first: typeName, money, createdOn. */
        public final List<Map<String, Object>> payments = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        /** saved addresses by type (0 home, 1 work). */
        public final Map<Integer, Map<String, Object>> addresses = new LinkedHashMap<>();
        /** MessageInfo shape plus "_read". */
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> invoices = new ArrayList<>();
        public final List<Map<String, Object>> contacts = new ArrayList<>();
        /** custom bus: real name, commute wish, stored-value cards, claimed coupons, card purchases. */
        public String realName, identityNo;
        public Map<String, Object> lineCollect;
        public final List<Map<String, Object>> cards = new ArrayList<>();
        public final List<Map<String, Object>> busCoupons = new ArrayList<>();
        public final List<Map<String, Object>> cardBuys = new ArrayList<>();
        /** rental: GetUserInfoBean fields. */
        public final Map<String, Object> rentInfo = new LinkedHashMap<>();
    }

    /** A taxi-layer coupon (CouponData): status "1" usable, "2" used, "4" expired; type "0" cash, "1" discount rate. */
    public static final class Coupon {
        public int id;
        public String name, couponSn, useRemark, useScopeName = "通用", type = "0";
        public double money, astrict;
        public long useEndTime;
        public String status = "1";
        /** order holding it while a payment is open. */
        public Long orderId;
    }

    public static final class Order {
        public long id, passengerId, createdOn, departTime;
        /** 1 taxi, 2 special, 3 carpool, 4 charter, 5 parcel. */
        public int orderType;
        /** "0" now, "1" booked. */
        public String type = "0";
        public int status = 1;
        public Map<String, Object> origin, dest, driver, comment;
        public String remarks, cancelmsg, payType, username, userphone, goodsdescription, crossCityLineId;
        public int carType, num = 1;
        /** a parcel paid at pickup (expressstatus 1). */
        public boolean expressPaid;
        public double distance, estimate, surcharge;
        /** the fare the driver charged; null until "fare". */
        public Double price;
        public Integer couponId;
        public double couponPrice;
        public boolean deleted, invoiced;
        /** when the driver arrived at the start / the passenger got on. */
        public Long waitTime, startOffTime;
        public long arrivedAt;
        public Integer passengerCom, driverCom;
    }

    private State(Map<String, Object> data) {
        this.data = data;
        lost.addAll(list("lostArticles"));
    }

    public static State cur() {
        return cur;
    }

    public static void reset() throws IOException {
        cur = new State(Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8)));
    }

    public long next() {
        return ++seq;
    }

    public List<Map<String, Object>> list(String key) {
        return Json.list(data.get(key));
    }

    public Map<String, Object> find(String key, String idField, Object id) {
        for (Map<String, Object> m : list(key)) if (String.valueOf(id).equals(Json.s(m, idField))) return m;
        return null;
    }

    public Passenger byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public Passenger byMobile(String mobile) {
        for (Passenger p : passengers.values()) if (p.mobile.equals(mobile)) return p;
        return null;
    }

    /** Issues a new token (the previous one stops working). */
    public String login(Passenger p) {
        if (p.token != null) tokens.remove(p.token);
        p.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(p.token, p);
        return p.token;
    }

    public void logout(Passenger p) {
        tokens.remove(p.token);
        p.token = null;
    }

    /** Stores an upload and gives the URL it is served at on the given host prefix. */
    public String upload(String base, byte[] bytes, String type, String ext) {
        String name = next() + ext;
        uploads.put(name, new Upload(bytes, type));
        return base + "/upload/" + name;
    }
}
