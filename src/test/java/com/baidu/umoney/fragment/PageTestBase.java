package com.baidu.umoney.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.AppState;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.android.volley.RequestQueue;
import com.baidu.umoney.network.RequestQueueHolder;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.wallet.core.DebugConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * MainActivity as the app joins it: a signed-in user of its own against the stand-in server, and
 * helpers that put the user's data on the server the way the app's requests would.
 */
abstract class PageTestBase {

    static final String ID = "110105199003071239";
    /**
     * Differs from ID, so the student identity check passes.
     */
    static final String STUDENT_ID = "110105199205124562";
    static final String CARD = "6222021234567890";
    /**
     * Counts users across all tests in the JVM, so each gets its own uid, bduss and mobile.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    Context app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    String bduss;
    String mobile;
    String base;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The loan API sits under /loan/, and wallet calls are built by swapping or dropping that
        // suffix.
        base = "http://127.0.0.1:" + StandInServer.start(0) + "/loan/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE_URL", base)
                .putString(DebugConfig.KEY_WALLET_HOST, base.replace("/loan/", ""))
                .putString("guide_flag", app.getString(R.string.version_name)).commit();
        ApiUrls.setBaseUrl(base);
        int n = USERS.incrementAndGet();
        SapiAccount account = new SapiAccount();
        // n = 1 gives uid "300000001". nanoTime keeps bduss values apart across runs too.
        account.uid = String.valueOf(300000000 + n);
        account.bduss = "PAGES" + n + "X" + System.nanoTime();
        account.displayname = "tester" + n;
        // validate is private; calling it registers the account without the login screen.
        Method validate = SapiAccountManager.class.getDeclaredMethod("validate", SapiAccount.class);
        validate.setAccessible(true);
        validate.invoke(SapiAccountManager.getInstance(), account);
        bduss = account.bduss;
        // n = 7 gives "13800130007". Past 9999 the number grows to 12 digits.
        mobile = "1380013" + String.format("%04d", n);
        // Statics outlive a test, so the lock setting, user info and AppState left by the last one
        // are reset.
        UserPreferences.setLockSettingEnabled(app, false);
        UserSession.getInstance().setUserInfo(null);
        AppState.clear();
    }

    MainActivity start() {
        // setup() takes the activity to resumed, and settle then lets its first requests come
        // back.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Runs the main looper until the server's replies have come back and nothing is left to do. */
    void settle() {
        // The condition never holds, so this ends after 12 quiet rounds or at the 600-round cap.
        until(() -> false, 12);
    }

    /** Runs the main looper until the condition holds, or until it has been quiet for a while. */
    void until(BooleanSupplier condition, int quietRounds) {
        // A round is quiet only if the looper had nothing queued and no Volley request was open
        // before it ran, and any busy round resets the count. 600 rounds of 15 ms cap the wait
        // near 9 s. Running out does not fail, so callers assert afterwards.
        Looper main = Looper.getMainLooper();
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < quietRounds && !condition.getAsBoolean(); i++) {
            quiet = shadowOf(main).isIdle() && !requestsPending() ? quiet + 1 : 0;
            shadowOf(main).idle();
            try {
                // The sleep gives the network threads time to answer.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever was posted after the last check.
        shadowOf(main).idle();
    }

    /** Volley requests sent and not yet answered on the main thread. */
    private static boolean requestsPending() {
        RequestQueue queue = RequestQueueHolder.getRequestQueue();
        // No queue means nothing was ever sent.
        if (queue == null) {
            return false;
        }
        try {
            // Volley's private set of unfinished requests, locked the way Volley locks it when
            // adding or finishing one.
            Set<?> current = (Set<?>) field(queue, "mCurrentRequests");
            synchronized (current) {
                return !current.isEmpty();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets animations and short timers run. */
    void pass(long ms) {
        // Advances the looper clock, running the messages due within ms.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        settle();
    }

    void show(int page, Object data) {
        activity.showFragment(page, true, null, data);
        settle();
    }

    /**
     * The fragment now in content_frame.
     */
    Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    View view(int id) {
        return page().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text only; no settle follows.
     */
    void type(int id, String value) {
        ((TextView) view(id)).setText(value);
    }

    void click(int id) {
        view(id).performClick();
        settle();
    }

    /** A menu entry, a title-bar button or a dialog's view, clicked. */
    void tap(View v) {
        v.performClick();
        settle();
    }

    void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return app.getString(id);
    }

    /** Row position of a list's adapter, built as the list would. */
    View row(int listId, int position) {
        View v = view(listId);
        // A PullToRefreshListView wraps the ListView that holds the adapter.
        ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        ListAdapter adapter = list.getAdapter();
        // With no convertView, the adapter builds a fresh row.
        return adapter.getView(position, null, list);
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only in the target's own class, not in its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    void assertPage(Class<?> type) {
        assertEquals(type, page().getClass());
    }

    // ------------------------------------------------------------ the user's data on the server

    JSONObject call(String method, JSONObject methodData) throws Exception {
        // The envelope the app sends: the method, its data, and the user's bduss.
        JSONObject env = new JSONObject().put("method", method).put("methoddata", methodData)
                .put("channeldata", new JSONObject().put("bduss", bduss));
        byte[] body = ("data=" + URLEncoder.encode(env.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8);
        return post(base + "apply", "application/x-www-form-urlencoded", body);
    }

    /**
     * Replies come in two shapes, status/result and ret/content. A nonzero code throws with the
     * reply, and a missing body returns null.
     */
    static JSONObject post(String url, String type, byte[] body) throws Exception {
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
        if ((reply.has("status") ? reply.getInt("status") : reply.optInt("ret")) != 0) {
            throw new IllegalStateException(reply.toString());
        }
        return reply.optJSONObject(reply.has("status") ? "result" : "content");
    }

    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            // Arguments alternate key and value, so an odd count throws on the last key.
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray verifications(Object... typeAndContent) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < typeAndContent.length; i += 2) {
            // Content goes out as text: verifications("13", obj("mobile", m)) gives
            // [{"type":"13","content":"{\"mobile\":\"m\"}"}].
            list.put(obj("type", typeAndContent[i], "content", typeAndContent[i + 1].toString()));
        }
        return list;
    }

    String code() throws Exception {
        // Read only after the send, since the send is what issues it.
        call("sendverifycode", obj("mobile", mobile));
        return StandInServer.smsCode(mobile);
    }

    /** The cash product, applied for with the user's verified mobile. */
    void seedCashProduct() throws Exception {
        call("applycredit", obj("basic", obj("name", "张三", "prcid", ID, "bankcard", CARD, "mobile", mobile,
                "pid", "DLQ001"), "verifications", verifications("13", obj("mobile", mobile, "code", code()))));
    }

    /** A paid-out cash loan of 1,000 yuan in 3 periods; its first bill is due now. Returns its tid. */
    String seedCashLoan() throws Exception {
        seedCashProduct();
        // money "100000" is 1,000 yuan in hundredths, and each code() call issues a fresh code.
        String tid = call("encash", obj("basic", obj("pid", "DLQ001", "money", "100000", "periods", "3",
                "cashcard", CARD, "usedfor", "日常消费"), "verifications", verifications("14", obj("password", "135790"),
                "13", obj("mobile", mobile, "code", code())))).getString("tid");
        // verifyencash carries two image parts, so it goes out as hand-built multipart rather than
        // through call().
        JSONObject env = obj("method", "verifyencash", "channeldata", obj("bduss", bduss), "methoddata",
                obj("basic", obj("tid", tid, "pid", "DLQ001"), "verifications", verifications(
                        "41", obj("university", "北京大学", "degree", "本科", "enrollyear", "2010"),
                        "43", obj("company", "某公司", "corpadd", "北京市海淀区"), "42", obj())));
        String b = "----pages";
        // Each part opens with "--" plus the boundary, and the closing boundary ends with "--".
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n" + env + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"img1\"; filename=\"a.jpg\"\r\n\r\njpg\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"img2\"; filename=\"b.jpg\"\r\n\r\njpg\r\n"
                + "--" + b + "--\r\n";
        post(base + "apply", "multipart/form-data; boundary=" + b, body.getBytes(StandardCharsets.UTF_8));
        return tid;
    }
}
