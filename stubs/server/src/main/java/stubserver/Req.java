// Backend stand-in (stubs/server) for the app's servers: a call's parameters and token.
package stubserver;

import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

/** One API call: its parameters (query, form or multipart fields), token and the current state. */
public final class Req {
    public final Context ctx;
    public final State st;
    /** Message sent with a successful answer. */
    public String message = "成功";

    Req(Context ctx, State st) {
        this.ctx = ctx;
        this.st = st;
    }

    public String p(String k) {
        String v = ctx.formParam(k);
        if (v == null) v = ctx.queryParam(k);
        return v == null ? null : v.trim();
    }

    public String p(String k, String def) {
        String v = p(k);
        return v == null || v.isEmpty() ? def : v;
    }

    public String need(String k) {
        String v = p(k);
        if (v == null || v.isEmpty()) throw Api.Fail.msg("缺少参数" + k);
        return v;
    }

    public long l(String k, long def) {
        try {
            String v = p(k);
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Api.Fail.msg("参数" + k + "格式错误");
        }
    }

    public int i(String k, int def) {
        return (int) l(k, def);
    }

    public double d(String k, double def) {
        try {
            String v = p(k);
            return v == null || v.isEmpty() || v.equals("null") ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Api.Fail.msg("参数" + k + "格式错误");
        }
    }

    public String token() {
        return ctx.header("token");
    }

    /** The logged-in passenger, or a "login invalid" answer. */
    public State.Passenger user() {
        State.Passenger p = userOpt();
        if (p == null) throw Api.Fail.login();
        return p;
    }

    public State.Passenger userOpt() {
        return st.byToken(token());
    }

    public UploadedFile file(String name) {
        return ctx.uploadedFile(name);
    }

    /** 1-based page of size n. */
    public <T> java.util.List<T> page(java.util.List<T> all, String pageParam, int n) {
        int page = Math.max(1, i(pageParam, 1));
        int from = Math.min(all.size(), (page - 1) * n);
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }
}
