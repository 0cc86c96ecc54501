// Backend stand-in (stubs/server) for the app's servers: its route table.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Route table: every API handler class registers its endpoints here from its register() method. */
public final class Api {

    public interface H {
        Object handle(Req r) throws Exception;
    }

    /** Full path → handler; "/taxi/api/..." answers in the taxi envelope, "/user/api/..." in the function one. */
    static final Map<String, H> ROUTES = new LinkedHashMap<>();

    private Api() {
    }

    /** Layers A and B: https://www.taxi-service.example/taxi/api/... (errCode 0 = success). */
    public static void taxi(String path, H h) {
        ROUTES.put("/taxi/api/" + path, h);
    }

    /** Layers C and D: https://bus.example/user/api/... (status 1 = success). */
    public static void user(String path, H h) {
        ROUTES.put("/user/api/" + path, h);
    }

    /** A refused call: answered in the layer's envelope with the given code. */
    public static class Fail extends RuntimeException {
        /** taxi errCode / user status; null = the layer's generic error (taxi 1, user -2). */
        final Integer code;
        final boolean login;

        Fail(Integer code, String msg, boolean login) {
            super(msg);
            this.code = code;
            this.login = login;
        }

        public static Fail login() {
            return new Fail(null, "登录信息已失效，请重新登录", true);
        }

        public static Fail msg(String msg) {
            return new Fail(null, msg, false);
        }

        public static Fail code(int code, String msg) {
            return new Fail(code, msg, false);
        }
    }
}
