package com.baidu.umoney.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.TakeSignIn;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.DownloadListener;
import com.baidu.umoney.util.FileDownloadTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** NetworkRequest and FileDownloadTask against the stand-in server; its helpers serve the other loan-app tests. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    public static final String PRCID = "110105199003071239";

    /** Starts the stand-in and points the app at it, as the Developers page's BASE_URL does. */
    public static void serve() {
        // Port 0 lets StandInServer pick a free port, so runs do not clash on a fixed one.
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the read-back below already sees the new URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE_URL",
                "http://127.0.0.1:" + StandInServer.start(0) + "/loan/").commit();
        ApiUrls.setBaseUrl(PreferenceManager.getDefaultSharedPreferences(app).getString("BASE_URL", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** A call straight to the stand-in as the user of bduss; its result, which must have succeeded. */
    public static JSONObject post(String bduss, String endpoint, String method, JSONObject md) throws Exception {
        // The body is one form field, "data", holding the URL-encoded JSON envelope; the bduss
        // goes in channeldata.
        JSONObject env = new JSONObject().put("method", method).put("methoddata", md)
                .put("channeldata", new JSONObject().put("bduss", bduss));
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.baseUrl + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(env.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Status 0 is success; the whole reply is the failure message, so a failing call shows
            // what the server said.
            assertEquals(reply.toString(), 0, reply.getInt("status"));
            return reply.getJSONObject("result");
        }
    }

    /** Gives the user of bduss a verified mobile, an identity and the cash product; returns its user data. */
    public static JSONObject openUser(String bduss, String mobile) throws Exception {
        // The SMS code must be requested before applycredit, which then carries it as a type 13
        // verification.
        post(bduss, "system", "sendverifycode", new JSONObject().put("mobile", mobile));
        JSONObject code = new JSONObject().put("type", "13").put("content",
                new JSONObject().put("mobile", mobile).put("code", StandInServer.smsCode(mobile)));
        post(bduss, "apply", "applycredit", new JSONObject().put("basic", new JSONObject().put("pid", "DLQ001")
                .put("name", "王小明").put("prcid", PRCID).put("mobile", mobile).put("bankcard", "6222021234567890123"))
                .put("verifications", new JSONArray().put(code)));
        return post(bduss, "query", "user", new JSONObject());
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds with 10 ms sleeps, about ten seconds, before the assertion below fails
        // with "timed out".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Volley delivers its callbacks on the main looper, which does not run by itself under
            // Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's request from the screen: its result, or the error (null when none is given). */
    private static Object[] send(Context screen, String url, String method) throws Exception {
        // got[1] marks that a callback came; got[0] cannot, since the error may be null.
        final Object[] got = new Object[2];
        new NetworkRequest(screen, url, new JSONObject().put("method", method).put("methoddata", new JSONObject()),
                false).execute(new ResponseListener() {
                    public void onSuccess(JSONObject response) {
                        got[0] = response;
                        got[1] = Boolean.TRUE;
                    }

                    public void onError(VolleyError error, boolean needShowError) {
                        got[0] = error;
                        got[1] = Boolean.FALSE;
                    }
                });
        until(() -> got[1] != null);
        return got;
    }

    private Activity screen;

    @Before
    public void setUp() {
        serve();
        // Each test starts signed out, whatever the one before left behind.
        UserSession.getInstance().logout();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRequestReachesTheServerAsTheSignedInUser() throws Exception {
        SapiWebView webView = new SapiWebView(screen);
        webView.loadLogin();
        ((EditText) webView.findViewWithTag("account")).setText("zhaoliu");
        ((EditText) webView.findViewWithTag("password")).setText("secret3");
        webView.findViewWithTag("login").performClick();
        until(UserSession::isLoggedIn);
        openUser(UserSession.getInstance().getBduss(), "13900001111");

        Object[] got = send(screen, ApiUrls.queryUrl, "user");
        assertEquals(Boolean.TRUE, got[1]);
        assertEquals("王小明", ((JSONObject) got[0]).getString("name"));
        assertEquals("13900001111", ((JSONObject) got[0]).getString("mobile"));
    }

    @Test
    public void status49LogsOutAndGoesBackToMain() throws Exception {
        // The stand-in answers 49 to a session without a bduss.
        TakeSignIn.signIn("200000049", "", "zhouqi");
        Object[] got = send(screen, ApiUrls.queryUrl, "user");

        assertEquals(Boolean.FALSE, got[1]);
        // On status 49 onError is called with a null error.
        assertNull(got[0]);
        assertFalse(UserSession.isLoggedIn());
        assertEquals("登录状态已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked; other flags may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aDownloadThatFailsReportsOnlyTheFailure() throws Exception {
        // Binding port 0 and closing it gives a port that nothing listens on.
        ServerSocket down = new ServerSocket(0);
        down.close();
        // The stand-in has no such file (404), and nothing listens on the closed port.
        for (String url : new String[] {ApiUrls.baseUrl + "umoney.apk", "http://127.0.0.1:" + down.getLocalPort() + "/"}) {
            // StringBuffer is synchronized, so callbacks from any thread can append to it.
            final StringBuffer calls = new StringBuffer();
            FileDownloadTask task = new FileDownloadTask(url, screen.getCacheDir() + "/umoney.apk", new DownloadListener() {
                public void onProgress(long downloaded, long total) {
                }

                public void onFinish() {
                    calls.append("finish");
                }

                public void onFailure() {
                    calls.append("failure");
                }
            });
            task.execute();
            until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            // The exact "failure" also proves onFinish is not called after a failed download.
            assertEquals(url, "failure", calls.toString());
        }
    }
}
