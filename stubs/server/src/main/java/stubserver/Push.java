// Backend stand-in (stubs/server) for the app's servers: the WebSocket pushes.
package stubserver;

import io.javalin.websocket.WsConfig;
import io.javalin.websocket.WsContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Layer E, wss://www.taxi-service.example/taxi/api/webSocketServer: the client sends the login token
 * as the "token" header of the upgrade request; frames are MsgBaseBean {type, data (JSON text), report}.
 */
public final class Push {
    /** passenger id → open sockets. */
    private static final Map<Long, Set<WsContext>> SOCKETS = new ConcurrentHashMap<>();

    private Push() {
    }

    static void config(WsConfig ws) {
        ws.onConnect(ctx -> {
            State.Passenger p;
            synchronized (State.LOCK) {
                p = State.cur().byToken(ctx.header("token"));
            }
            if (p == null) {
                ctx.closeSession(4001, "token invalid");
                return;
            }
            ctx.attribute("pid", p.id);
            SOCKETS.computeIfAbsent(p.id, k -> ConcurrentHashMap.newKeySet()).add(ctx);
            System.out.println("[ws] passenger " + p.id + " connected");
        });
        ws.onClose(ctx -> {
            Long pid = ctx.attribute("pid");
            if (pid != null && SOCKETS.containsKey(pid)) SOCKETS.get(pid).remove(ctx);
        });
        ws.onError(ctx -> {
            Long pid = ctx.attribute("pid");
            if (pid != null && SOCKETS.containsKey(pid)) SOCKETS.get(pid).remove(ctx);
        });
        ws.onMessage(ctx -> {
        });
    }

    /** Sends {type, data, report, orderId} to all of a passenger's sockets; returns how many got it. */
    public static int send(long passengerId, String type, Object data, String report, Object orderId) {
        return sendRaw(passengerId, Json.str(Json.obj("type", type, "data", data == null ? null : Json.str(data),
                "report", report, "orderId", orderId == null ? null : String.valueOf(orderId))));
    }

    public static int sendRaw(long passengerId, String frame) {
        int n = 0;
        for (WsContext ctx : SOCKETS.getOrDefault(passengerId, Set.of())) {
            try {
                ctx.send(frame);
                n++;
            } catch (Exception e) {
                System.out.println("[ws] send failed: " + e);
            }
        }
        System.out.println("[ws] → passenger " + passengerId + " (" + n + " sockets): " + frame);
        return n;
    }

    /** Closes a passenger's sockets (logout, reset). */
    public static void drop(Long passengerId) {
        for (Long id : passengerId == null ? Set.copyOf(SOCKETS.keySet()) : Set.of(passengerId)) {
            Set<WsContext> set = SOCKETS.remove(id);
            if (set != null) for (WsContext c : set) c.closeSession();
        }
    }
}
