package com.baidu.paysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.umoney.util.ApiUrls;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.core.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer;

/**
 * What the pay tests share: the stand-in started and saved as the app's servers, the main looper run
 * until the wallet's replies are in, the wallet API called as the server's own client, and a host
 * (the wallet's IWalletListener) whose login the test drives.
 */
public final class PayTestSupport {
    public static String walletBase;

    private PayTestSupport() {
    }

    /** Starts the stand-in and saves WALLET_HOST and BASE_URL as the Developers page would. */
    public static void start(Context app) {
        // Port 0 lets the server pick a free port, so every URL below must be built from the port
        // it returns.
        int port = StandInServer.start(0);
        String base = "http://127.0.0.1:" + port + "/loan/";
        walletBase = "http://127.0.0.1:" + port + "/wallet/";
        // commit() rather than apply() so the write has finished when start returns.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DebugConfig.KEY_WALLET_HOST, "http://127.0.0.1:" + port)
                .putString("BASE_URL", base).commit();
        // post(type, body) reads ApiUrls.baseUrl, so it is set here as well as saved.
        ApiUrls.setBaseUrl(base);
    }

    /** Runs the main looper until done() holds, for at most 5 s. */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // done is checked before each idle, so a condition already true returns without running
        // the looper; fail throws, which ends the loop after about 5 s.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("not done within 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives the server threads time to answer between passes over the looper.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper a while for replies that change nothing the test can wait on. */
    public static void settle() throws InterruptedException {
        // About 500 ms of sleep (25 × 20 ms) plus the idle passes; use until wherever there is a
        // state to wait for.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A wallet call as a form; the content of an ok reply, else an IllegalStateException. */
    public static JSONObject wallet(String call, String bduss, String form) throws Exception {
        // form is sent as given, so its values must already be URL-encoded; with an empty form the
        // body starts with &bduss=.
        return post(walletBase + call, "application/x-www-form-urlencoded",
                (form + "&bduss=" + bduss).getBytes(StandardCharsets.UTF_8), "content");
    }

    /**
     * POSTs body to url and returns its part object, or null when an ok reply lacks it or it is
     * not an object.
     */
    static JSONObject post(String url, String type, byte[] body, String part) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
        // A reply with status is judged by status alone; otherwise by ret, and optInt gives 0 when
        // ret is missing too, so a reply with neither counts as ok.
        if ((reply.has("status") ? reply.getInt("status") : reply.optInt("ret")) != 0) {
            throw new IllegalStateException(reply.toString());
        }
        return reply.optJSONObject(part);
    }

    /** The host app: logged in or not; a login waits for the test to finish it. */
    public static final class Host implements IWalletListener {
        public boolean loggedIn;
        public String token = "";
        public ILoginBackListener pendingLogin;

        /**
         * An empty token means logged out; a null token throws here.
         */
        public Host(String token) {
            this.token = token;
            this.loggedIn = token.length() > 0;
        }

        /** The login the wallet asked for succeeds with this bduss. */
        public void finishLogin(String bduss) {
            token = bduss;
            loggedIn = true;
            // pendingLogin is cleared before the call, so a listener that starts another login
            // keeps its new one; with no login pending this throws NullPointerException.
            ILoginBackListener listener = pendingLogin;
            pendingLogin = null;
            listener.onSuccess(0, bduss);
        }

        @Override
        public boolean isLogin() {
            return loggedIn;
        }

        @Override
        public void login(ILoginBackListener listener) {
            // The login is only held here; the test finishes it with finishLogin.
            pendingLogin = listener;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public int getLoginType() {
            return 0;
        }

        @Override
        public void startPage(String page) {
        }

        @Override
        public void handlerWalletError(int errCode) {
        }

        @Override
        public void onLoginChanaged(Context context, Map loginData) {
        }
    }

    /**
     * A paid-out cash loan paid to card and mobile, then n repayment orders (each voids the one
     * before); returns the last.
     */
    public static JSONObject repayOrders(String bduss, String card, String mobile, int n) throws Exception {
        // smsCode is read after this call, so it gives the code just sent; encash carries its own
        // code, so one is sent again before it.
        loan(bduss, "sendverifycode", new JSONObject().put("mobile", mobile));
        loan(bduss, "applycredit", new JSONObject().put("basic", new JSONObject().put("name", "张三")
                .put("prcid", "110105199003071239").put("bankcard", card).put("mobile", mobile).put("pid", "DLQ001"))
                .put("verifications", list("13", new JSONObject().put("mobile", mobile)
                        .put("code", StandInServer.smsCode(mobile)))));
        loan(bduss, "sendverifycode", new JSONObject().put("mobile", mobile));
        // encash answers with the loan's tid, which verifyencash and every repayment order refer
        // to.
        String tid = loan(bduss, "encash", new JSONObject().put("basic", new JSONObject().put("pid", "DLQ001")
                .put("money", "100000").put("periods", "3").put("cashcard", card).put("usedfor", "日常消费"))
                .put("verifications", list("14", new JSONObject().put("password", "135790"), "13",
                        new JSONObject().put("mobile", mobile).put("code", StandInServer.smsCode(mobile)))))
                .getString("tid");
        JSONObject env = new JSONObject().put("method", "verifyencash").put("channeldata", new JSONObject().put("bduss", bduss))
                .put("methoddata", new JSONObject().put("basic", new JSONObject().put("tid", tid).put("pid", "DLQ001"))
                        .put("verifications", list(
                                "41", new JSONObject().put("university", "北京大学").put("degree", "本科").put("enrollyear", "2010"),
                                "43", new JSONObject().put("company", "某公司").put("corpadd", "北京市海淀区"), "42", new JSONObject())));
        // The verifyencash envelope goes as multipart: the data part carries the JSON, each image
        // part a three-byte body, and the closing boundary ends with --.
        String b = "----personal";
        post("multipart/form-data; boundary=" + b, ("--" + b + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n"
                + env + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"img1\"; filename=\"a.jpg\"\r\n\r\njpg\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"img2\"; filename=\"b.jpg\"\r\n\r\njpg\r\n--" + b + "--\r\n")
                .getBytes(StandardCharsets.UTF_8));
        // The amount comes from the first current bill, read once; every order in the loop asks
        // for the same money.
        JSONObject bill = loan(bduss, "currentbill", new JSONObject().put("pid", "DLQ001")).getJSONArray("bills").getJSONObject(0);
        JSONObject order = null;
        // With n of 0 or less no order is made and null is returned.
        for (int i = 0; i < n; i++) {
            order = loan(bduss, "createrepayorder", new JSONObject().put("pid", "DLQ001").put("tid", tid).put("periods", "1")
                    .put("money", String.valueOf(bill.getInt("currentmoney"))));
        }
        return order;
    }

    public static JSONObject loan(String bduss, String method, JSONObject md) throws Exception {
        // Every loan call is one form field, data, holding this URL-encoded envelope; method picks
        // the call at the single apply endpoint.
        JSONObject env = new JSONObject().put("method", method).put("methoddata", md)
                .put("channeldata", new JSONObject().put("bduss", bduss));
        return post("application/x-www-form-urlencoded",
                ("data=" + URLEncoder.encode(env.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unlike the other post, the reply must carry status, since getInt throws JSONException when
     * it is absent; returns result, or null without it.
     */
    private static JSONObject post(String type, byte[] body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ApiUrls.baseUrl + "apply")
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body);
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (reply.getInt("status") != 0) {
            throw new IllegalStateException(reply.toString());
        }
        return reply.optJSONObject("result");
    }

    /**
     * Arguments go in pairs of type then content; an odd count throws
     * ArrayIndexOutOfBoundsException. content is stored as a string, so a JSONObject goes in as
     * its JSON text.
     */
    private static JSONArray list(Object... typeAndContent) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < typeAndContent.length; i += 2) {
            list.put(new JSONObject().put("type", typeAndContent[i]).put("content", typeAndContent[i + 1].toString()));
        }
        return list;
    }
}
