// Backend stand-in (stubs/server) for the app's servers: ports, TLS and envelopes.
package stubserver;

import io.javalin.Javalin;
import io.javalin.http.Context;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in for the passenger app: one program, in-memory state, loopback only.
 *
 * Ports: https 443 and http 80 (same routes, all host names; routed by path), control http 8099.
 * Routes: /taxi/api/... layers A (Volley, Urls) and B (taxi Retrofit), envelope
 * {status, errCode, message, data}, errCode 0 = success (status "0"; "1" = carpool line not open,
 * "-1" = error), 410 = login invalid; /user/api/... layers C
 * (function Retrofit) and D (EasyPay prepay), envelope {status, msg, data}, status 1 = success,
 * -1 = login invalid; WebSocket /taxi/api/webSocketServer (Push); static pages (Pages).
 *
 * Structure: Main (ports, TLS, envelopes, console) → Api (route table, Fail) → one class per area,
 * each with register(): TaxiCommon (common, version, userinfo, lostArticle), TaxiOrder (order,
 * special, carpooling, express, passenger/surcharge+littleWords), Wallet (balance, coupons, pay,
 * invoice), TaxiExtra (layer B), Bus (custom bus), Rental (rent car), Pay (layer D prepay), Driver
 * (driver actions + pushes), Control (port 8099 and stdin), Pages (static/web). Shared: State (all
 * data, reset from data.json), Req (parameters, token), Json, Push (sockets).
 *
 * Arguments (all optional): --https=443 --http=80 --control=8099 --bind=127.0.0.1
 * --data=&lt;data.json&gt; --keystore=&lt;keystore.p12&gt; (password changeit).
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        System.setProperty("java.awt.headless", "true");
        Map<String, String> opt = new HashMap<>();
        for (String a : args) {
            if (a.startsWith("--") && a.contains("=")) opt.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        Path base = baseDir();
        State.dataFile = Path.of(opt.getOrDefault("data", base.resolve("data.json").toString()));
        String keystore = opt.getOrDefault("keystore", base.resolve("keystore.p12").toString());
        String bind = opt.getOrDefault("bind", "127.0.0.1");
        int httpsPort = Integer.parseInt(opt.getOrDefault("https", "443"));
        int httpPort = Integer.parseInt(opt.getOrDefault("http", "80"));
        int controlPort = Integer.parseInt(opt.getOrDefault("control", "8099"));
        State.reset();

        TaxiCommon.register();
        TaxiOrder.register();
        Wallet.register();
        TaxiExtra.register();
        Bus.register();
        Rental.register();
        Pay.register();

        Javalin app = Javalin.create(cfg -> {
            cfg.showJavalinBanner = false;
            cfg.router.ignoreTrailingSlashes = true;
            cfg.jetty.modifyWebSocketServletFactory(f -> f.setIdleTimeout(Duration.ofMinutes(10)));
            cfg.jetty.addConnector((server, http) -> {
                HttpConfiguration https = new HttpConfiguration(http);
                SecureRequestCustomizer src = new SecureRequestCustomizer();
                src.setSniHostCheck(false);
                https.addCustomizer(src);
                SslContextFactory.Server ssl = new SslContextFactory.Server();
                ssl.setKeyStorePath(keystore);
                ssl.setKeyStorePassword("changeit");
                ssl.setKeyStoreType("PKCS12");
                ServerConnector c = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
                        new HttpConnectionFactory(https));
                c.setHost(bind);
                c.setPort(httpsPort);
                return c;
            });
            cfg.jetty.addConnector((server, http) -> {
                ServerConnector c = new ServerConnector(server, new HttpConnectionFactory(http));
                c.setHost(bind);
                c.setPort(httpPort);
                return c;
            });
        });
        Api.ROUTES.forEach((path, h) -> {
            app.get(path, ctx -> serve(ctx, h));
            app.post(path, ctx -> serve(ctx, h));
        });
        app.ws("/taxi/api/webSocketServer", Push::config);
        Pages.register(app);
        app.start();

        Javalin control = Javalin.create(cfg -> {
            cfg.showJavalinBanner = false;
            cfg.router.ignoreTrailingSlashes = true;
        });
        Control.register(control);
        control.start(bind, controlPort);

        System.out.println("stub server: https " + bind + ":" + httpsPort + ", http " + bind + ":" + httpPort
                + ", control http://" + bind + ":" + controlPort + " (data " + State.dataFile + ")");
        System.out.println("console: " + Control.HELP);
        Thread console = new Thread(Main::console, "console");
        console.setDaemon(true);
        console.start();
    }

    /** Folder holding data.json and keystore.p12: the jar's ../ (target/..) or the working folder. */
    private static Path baseDir() {
        try {
            Path jar = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path dir = jar.getParent() == null ? null : jar.getParent().getParent();
            if (dir != null && Files.exists(dir.resolve("data.json"))) return dir;
        } catch (Exception ignored) {
        }
        Path cwd = Path.of("").toAbsolutePath();
        return Files.exists(cwd.resolve("data.json")) ? cwd : cwd.resolve("stubs/server");
    }

    private static void console() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isBlank()) System.out.println(Control.command(line.trim()));
            }
        } catch (Exception e) {
            System.out.println("console closed: " + e);
        }
    }

    /** Runs one API call under the state lock and answers in its layer's envelope. */
    static void serve(Context ctx, Api.H h) {
        boolean taxi = ctx.path().startsWith("/taxi/");
        Map<String, Object> env;
        synchronized (State.LOCK) {
            Req r = new Req(ctx, State.cur());
            try {
                String fail = Control.FAILS.remove(ctx.path());
                if (fail != null) throw Api.Fail.msg(fail);
                Object data = h.handle(r);
                String st = ctx.attribute("status");
                env = taxi ? Json.obj("status", st == null ? "0" : st, "errCode", 0, "message", r.message, "data", data)
                        : Json.obj("status", 1, "msg", r.message, "data", data);
            } catch (Api.Fail f) {
                int code = f.login ? (taxi ? 410 : -1) : f.code != null ? f.code : (taxi ? 1 : -2);
                env = taxi ? Json.obj("status", "-1", "errCode", code, "message", f.getMessage())
                        : Json.obj("status", code, "msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env = taxi ? Json.obj("status", "-1", "errCode", 3000, "message", "服务器异常")
                        : Json.obj("status", -2, "msg", "服务器异常");
            }
        }
        String body = Json.str(env);
        System.out.println(ctx.method() + " " + ctx.path() + " " + params(ctx) + " → "
                + (body.length() > 300 ? body.substring(0, 300) + "…" : body));
        ctx.contentType("application/json; charset=utf-8").result(body);
    }

    private static String params(Context ctx) {
        Map<String, Object> m = new HashMap<>(ctx.queryParamMap());
        if (ctx.isFormUrlencoded() || ctx.isMultipartFormData()) m.putAll(ctx.formParamMap());
        return m.toString();
    }
}
