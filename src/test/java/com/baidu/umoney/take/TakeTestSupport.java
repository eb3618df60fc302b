package com.baidu.umoney.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.sapi2.TakeSignIn;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.util.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The withdrawal tests' side of the stand-in server: starts it, points the app at it the way the
 * Developers page does, opens users through its API as the earlier screens of the app would, and
 * runs the main looper while the app waits for replies.
 */
final class TakeTestSupport {

    /**
     * The details openUser opens every user with. PASSWORD is also the trade password a waiting
     * withdrawal gives.
     */
    static final String NAME = "王小明";
    static final String PRCID = "110105199003071239";
    static final String CARD = "6222021234567890123";
    static final String PASSWORD = "147258";

    /**
     * The counter keeps two BDUSS values apart even when nanoTime repeats.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    static String base;

    private TakeTestSupport() {
    }

    static void startServer() {
        int port = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // commit, not apply, writes at once, so the read below sees the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("BASE_URL", "http://127.0.0.1:" + port + "/loan/").commit();
        // The base URL is read back through preferences, the way the app reads it.
        base = PreferenceManager.getDefaultSharedPreferences(app).getString("BASE_URL", null);
        ApiUrls.setBaseUrl(base);
        grantPermissions();
    }

    /** What the manifest asks for, granted at install as below API 23. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS);
    }

    static String newBduss() {
        return "take-bduss-" + System.nanoTime() + "-" + SEQ.incrementAndGet();
    }

    /**
     * Arguments alternate key and value. An odd count fails on the missing value, and a key that
     * is not a String fails its cast.
     */
    static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    private static JSONObject envelope(String bduss, String method, JSONObject md) throws JSONException {
        // The BDUSS in channeldata is what ties a call to the signed-in user.
        return obj("method", method, "methoddata", md, "channel", "ZCP001", "logintype", "AND001",
                "channeldata", obj("bduss", bduss));
    }

    /** A loan API call as the app sends it: the envelope in the form field "data". */
    static JSONObject post(String bduss, String endpoint, String method, JSONObject md) throws Exception {
        // The whole envelope is URL-encoded JSON in one form field.
        byte[] body = ("data=" + URLEncoder.encode(envelope(bduss, method, md).toString(), "UTF-8"))
                .getBytes(StandardCharsets.UTF_8);
        return send(endpoint, "application/x-www-form-urlencoded", body);
    }

    /** The same call as a multipart upload, with files by field name. */
    static JSONObject upload(String bduss, String endpoint, String method, JSONObject md,
            Map<String, byte[]> files) throws Exception {
        // The boundary must not occur inside any part, or the body splits in the wrong place.
        String boundary = "take" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(envelope(bduss, method, md).toString().getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            // Each file goes under its map key, with filename key.jpg.
            out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getKey() + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(file.getValue());
        }
        // The closing delimiter ends in "--", with no part after it.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(endpoint, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    private static JSONObject send(String endpoint, String type, byte[] body) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // The request body is closed before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // HttpURLConnection throws here on an error status, so only replies that came back with a
        // success status get parsed.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    /** The result of a reply that must have succeeded. */
    static JSONObject ok(JSONObject reply) throws JSONException {
        // The whole reply is the failure message, so a rejected call shows why.
        assertEquals(reply.toString(), 0, reply.getInt("status"));
        return reply.getJSONObject("result");
    }

    /**
     * Signs in and opens the product through the stand-in as the application screens do (SMS code,
     * identity, debit card; for tuition the course's invitation code), then optionally sets the
     * trade password. Returns the user data the home page would hold.
     */
    static UserInfo openUser(String bduss, String mobile, String pid, boolean withPassword) throws Exception {
        TakeSignIn.signIn("uid-" + bduss, bduss, "take");
        // The SMS code must be requested before it can be read back and sent with the application.
        ok(post(bduss, "system", "sendverifycode", obj("mobile", mobile)));
        JSONArray verifications = arr(obj("type", "13",
                "content", obj("mobile", mobile, "code", StandInServer.smsCode(mobile))));
        // DXJ001 is the tuition product, and applying for it also takes the course invitation
        // code.
        if ("DXJ001".equals(pid)) {
            verifications.put(obj("type", "15", "content", obj("invitationcode", "KC1001")));
        }
        ok(post(bduss, "apply", "applycredit", obj("basic", obj("pid", pid, "name", NAME, "prcid", PRCID,
                "mobile", mobile, "bankcard", CARD), "verifications", verifications)));
        if (withPassword) {
            // A new code is sent before setpassword, which carries it.
            ok(post(bduss, "system", "sendverifycode", obj("mobile", mobile)));
            ok(post(bduss, "password", "setpassword", obj("type", "1", "newpassword", PASSWORD,
                    "code", StandInServer.smsCode(mobile), "mobile", mobile)));
        }
        // Reread so the user info shows the password just set.
        return refreshUser(bduss);
    }

    static UserInfo refreshUser(String bduss) throws Exception {
        UserInfo info = new UserInfo(ok(post(bduss, "query", "user", new JSONObject())));
        UserSession.getInstance().setUserInfo(info);
        return info;
    }

    /** A withdrawal already waiting with the stand-in, so that the user's verifications can be given. */
    static String waitingWithdrawal(String bduss, String pid) throws Exception {
        // Any amount and period count the product accepts will do. DLQ001 is given 3 periods,
        // anything else 6.
        JSONObject basic = obj("pid", pid, "money", 10000, "periods", "DLQ001".equals(pid) ? "3" : "6",
                "cashcard", CARD);
        // This content is a JSON string, not an object.
        return ok(post(bduss, "encash", "encash", obj("basic", basic, "verifications",
                arr(obj("type", "14", "content", obj("password", PASSWORD).toString()))))).getString("tid");
    }

    static JSONObject education() throws JSONException {
        return obj("type", "41", "content", obj("university", "南京大学", "degree", "本科", "enrollyear", "2008",
                "major", ""));
    }

    static JSONObject company() throws JSONException {
        return obj("type", "43", "content", obj("company", "示例科技有限公司", "corpadd", "南京市玄武区中山路1号"));
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // The timeout runs on the wall clock, since the looper clock is moved by hand.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Advancing the looper clock lets delayed messages such as polls run. The sleep gives
            // network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the test fails.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        // A last idle runs whatever the final check's work posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, waiting for replies as needed. */
    static Intent nextStarted() {
        // The array carries the intent out of the lambda.
        final Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the screen the app asked for, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        // An intent with no component would fail the class check with a null pointer error, so it
        // is asserted first.
        assertNotNull(intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The step progress the title bar shows, e.g. "1/3". */
    static String progress(Activity activity) {
        return text(activity, R.id.title_bar_progress);
    }

    /** A dialog shown after the given one (null: any). */
    static Dialog newDialog(final Dialog before) {
        // The dialog must also be showing, so one already dismissed does not count.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A list dialog shown after the given one; a loading dialog may come between. */
    static Dialog newListDialog(final Dialog before) {
        // Requiring the list view skips any loading dialog shown in between.
        waitUntil("a list dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the row of a list dialog whose map holds the value under the key. */
    static void pick(Dialog dialog, String key, String value) {
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // value must not be null. The first matching row is clicked, with its position used as
            // the id.
            if (value.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get(key))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(value + " is not offered");
    }
}
