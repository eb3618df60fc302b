// Stand-in for the loan/wallet server (not rebuilt; the real one can't be had): one HTTP process on 127.0.0.1,
// the loan API under /loan/, the wallet API under /wallet/ and the wallet's coupon page.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {

    /** The wallet's coupon manager, an H5 page it opens in a web view. */
    static final String COUPON_PAGE = "/content/mywallet/h5/sdk_page/sdk_quan_manager.html";

    private static HttpServer server;
    private static Store store;
    private static LoanApi loan;
    private static WalletApi wallet;

    private StandInServer() {
    }

    /** Starts the stand-in on 127.0.0.1 with fresh state; port 0 takes a free port. Returns the port. */
    public static synchronized int start(int port) {
        if (server != null) {
            return server.getAddress().getPort();
        }
        try {
            store = new Store();
            loan = new LoanApi(store);
            wallet = new WalletApi(store);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/loan/", StandInServer::loan);
            server.createContext("/wallet/", StandInServer::wallet);
            server.createContext(COUPON_PAGE, StandInServer::couponPage);
            server.createContext("/", ex -> send(ex, 404, "text/plain; charset=UTF-8",
                    "not found".getBytes(StandardCharsets.UTF_8)));
            server.start();
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
        int bound = server.getAddress().getPort();
        System.out.println("[stand-in] listening: loan http://127.0.0.1:" + bound + "/loan/ , wallet http://127.0.0.1:"
                + bound + "/wallet/");
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.out.println("[stand-in] stopped");
        }
    }

    /** The last SMS code "sent" to a mobile and not yet used, or null. */
    public static synchronized String smsCode(String mobile) {
        if (store == null) {
            return null;
        }
        synchronized (store) {
            Store.Code c = store.codes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /** Moves the stand-in's clock forward (bills fall due, orders expire). */
    public static synchronized void advance(Duration d) {
        if (store == null) {
            throw new IllegalStateException("the stand-in is not started");
        }
        synchronized (store) {
            store.shift = store.shift.plus(d);
        }
    }

    /** Runs the stand-in alone: the port is the first argument (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        Thread.currentThread().join();
    }

    private static void loan(HttpExchange ex) throws IOException {
        try {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String path = ex.getRequestURI().getPath().substring("/loan/".length());
            String base = "http://" + host(ex) + "/loan/";
            if ("GET".equals(ex.getRequestMethod())) {
                query(ex.getRequestURI().getRawQuery(), form);
                if (path.startsWith("banner/") && path.endsWith(".png")) {
                    log("GET", "/loan/" + path, "-", 200);
                    send(ex, 200, "image/png", Store.png(720, 240, 0x3a8ee6 ^ (path.hashCode() & 0x5f3f1f)));
                    return;
                }
                String html;
                synchronized (store) {
                    html = loan.page(path, form);
                }
                log("GET", "/loan/" + path, "-", html == null ? 404 : 200);
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8",
                        (html == null ? "<h2>页面不存在</h2>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            body(ex, form, files);
            JSONObject reply;
            String who;
            JSONObject env;
            try {
                env = new JSONObject(form.getOrDefault("data", ""));
            } catch (JSONException e) {
                env = null;
            }
            if (env == null) {
                reply = Store.obj("status", LoanApi.BAD_REQUEST, "msg", "请求格式有误");
                who = "-";
            } else {
                synchronized (store) {
                    String before = loan.who(env);
                    reply = loan.call(env, path, files, base);
                    who = "-".equals(loan.who(env)) ? before : loan.who(env);
                }
                path += " method=" + env.optString("method", path);
            }
            log("POST", "/loan/" + path, who, reply.optInt("status"));
            send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void wallet(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/wallet/".length());
            if (!"POST".equals(ex.getRequestMethod())) {
                log(ex.getRequestMethod(), "/wallet/" + name, "-", 405);
                send(ex, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = new HashMap<>();
            body(ex, form, new HashMap<>());
            String bduss = form.get("bduss");
            if (bduss == null || bduss.isEmpty()) {
                bduss = cookie(ex, "BDUSS");
            }
            JSONObject reply;
            String who;
            synchronized (store) {
                reply = wallet.call(name, form, bduss);
                who = wallet.who(bduss);
            }
            log("POST", "/wallet/" + name, who, reply.optInt("ret"));
            send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The coupon page for the session the wallet hands on; without one, a page that says so. */
    private static void couponPage(HttpExchange ex) throws IOException {
        try {
            Map<String, String> query = new HashMap<>();
            query(ex.getRequestURI().getRawQuery(), query);
            String bduss = WalletApi.session(query, cookie(ex, "BDUSS"));
            int status = bduss == null ? 401 : 200;
            String html;
            String who;
            synchronized (store) {
                html = bduss == null ? LoanApi.html("未登录", "<p>请先登录</p>") : wallet.couponPage(store.wallet(bduss));
                who = wallet.who(bduss);
            }
            log("GET", COUPON_PAGE, who, status);
            send(ex, status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void log(String method, String what, String user, int status) {
        System.out.println("[stand-in] " + method + " " + what + " user=" + user + " status=" + status);
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + server.getAddress().getPort();
    }

    private static String cookie(HttpExchange ex, String name) {
        String all = ex.getRequestHeaders().getFirst("Cookie");
        if (all != null) {
            for (String part : all.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    /** Reads a form body: url-encoded, or multipart (files go to files by field name). */
    private static void body(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && m.find()) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + m.group(1);
            int pos = s.indexOf(delim);
            while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
                int start = s.indexOf("\r\n", pos) + 2;
                int next = s.indexOf(delim, start);
                if (start < 2 || next < 0) {
                    break;
                }
                String part = s.substring(start, Math.max(start, next - 2));
                int head = part.indexOf("\r\n\r\n");
                if (head >= 0) {
                    String name = attr(part.substring(0, head), "name");
                    byte[] content = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
                    if (attr(part.substring(0, head), "filename") != null) {
                        files.put(name, content);
                    } else if (name != null) {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        } else {
            query(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void query(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
