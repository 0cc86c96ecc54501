// Backend stand-in (stubs/server) for the app's servers: static and web pages.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import io.javalin.Javalin;
import io.javalin.http.Context;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Static/web side: splash and other images (drawn here), the pages in data.json "pages" (agreement,
 * lottery, share, ads, ...), help pages, message pages, the android config XML and uploaded files.
 */
public final class Pages {

    private Pages() {
    }

    static void register(Javalin app) {
        app.get("/taxi/resources/<path>", ctx -> image(ctx, ctx.pathParam("path")));
        app.get("/user/resources/<path>", ctx -> image(ctx, ctx.pathParam("path")));
        app.get("/taxi/upload/{name}", Pages::upload);
        app.get("/user/upload/{name}", Pages::upload);
        app.get("/taxi/api/download/config/android", ctx -> {
            Map<String, Object> c;
            synchronized (State.LOCK) {
                c = Json.map(State.cur().data.get("androidConfig"));
            }
            ctx.contentType("text/xml; charset=utf-8").result("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>\n"
                    + "    <open>" + Json.s(c, "open") + "</open>\n    <title>" + esc(Json.s(c, "title")) + "</title>\n"
                    + "    <host>" + esc(Json.s(c, "host")) + "</host>\n    <pic>" + esc(Json.s(c, "pic")) + "</pic>\n</config>\n");
        });
        app.get("/taxi/help/{id}", ctx -> {
            Map<String, Object> h;
            synchronized (State.LOCK) {
                h = State.cur().find("help", "id", ctx.pathParam("id"));
            }
            if (h == null) ctx.status(404).result("not found");
            else html(ctx, Json.s(h, "title"), Json.s(h, "body"));
        });
        app.get("/", Pages::page);
        app.get("/<path>", Pages::page);
    }

    /** data.json "pages": keyed by host + path (the mall sites) or by path alone. */
    private static void page(Context ctx) {
        Map<String, Object> page;
        synchronized (State.LOCK) {
            Map<String, Object> pages = Json.map(State.cur().data.get("pages"));
            Object p = pages.get(ctx.host() == null ? "" : ctx.host().replaceAll(":\\d+$", "") + ctx.path());
            page = Json.map(p != null ? p : pages.get(ctx.path()));
        }
        if (page == null) ctx.status(404).result("not found");
        else html(ctx, Json.s(page, "title"), Json.s(page, "body"));
    }

    private static void html(Context ctx, String title, String body) {
        ctx.contentType("text/html; charset=utf-8").result(html(title, body));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#323d47}h1{font-size:20px}</style>"
                + "</head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The size in bytes of the data.json page served at the path (the app download), 0 when there is none. */
    static int size(State st, String path) {
        Map<String, Object> page = Json.map(Json.map(st.data.get("pages")).get(path));
        return page == null ? 0 : html(Json.s(page, "title"), Json.s(page, "body")).getBytes(StandardCharsets.UTF_8).length;
    }

    private static void upload(Context ctx) {
        State.Upload u;
        synchronized (State.LOCK) {
            u = State.cur().uploads.get(ctx.pathParam("name"));
        }
        if (u == null) ctx.status(404).result("not found");
        else ctx.contentType(u.type() == null ? "application/octet-stream" : u.type()).result(u.bytes());
    }

    /** Any image path: a recommend QR code, or a picture drawn from the name (the splash is portrait, the rest landscape). */
    private static void image(Context ctx, String path) throws Exception {
        if (path.startsWith("qrcode/recommend_")) {
            qr(ctx, TaxiCommon.HOST + "/download/Passenger.apk?recommendId=" + path.replaceAll("\\D", ""));
            return;
        }
        boolean splash = path.endsWith("passenger.png");
        int w = splash ? 360 : 320, h = splash ? 640 : 200;
        int hash = path.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color a = splash ? new Color(0xFF8C1A) : Color.getHSBColor((hash & 0xFF) / 255f, 0.55f, 0.95f);
        g.setPaint(new GradientPaint(0, 0, a, 0, h, a.darker()));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 200));
        g.fillRoundRect(w / 2 - 60, h / 2 - 25, 120, 50, 20, 20);
        g.fillOval(w / 2 - 50, h / 2 + 15, 30, 30);
        g.fillOval(w / 2 + 20, h / 2 + 15, 30, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".jpg") || path.endsWith(".jpeg") ? "jpg" : "png", out);
        ctx.contentType(path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png").result(out.toByteArray());
    }

    /** A passenger's recommend QR code: the app download link carrying the recommender's id. */
    private static void qr(Context ctx, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ctx.contentType("image/png").result(out.toByteArray());
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
