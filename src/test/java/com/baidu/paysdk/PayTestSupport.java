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
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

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
        int port = StandInServer.start(0);
        String base = "http://127.0.0.1:" + port + "/loan/";
        walletBase = "http://127.0.0.1:" + port + "/wallet/";
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DebugConfig.KEY_WALLET_HOST, "http://127.0.0.1:" + port)
                .putString("BASE_URL", base).commit();
        ApiUrls.setBaseUrl(base);
    }

    /** Runs the main looper until done() holds, for at most 5 s. */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("not done within 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper a while for replies that change nothing the test can wait on. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A wallet call as a form; the content of an ok reply, else an IllegalStateException. */
    public static JSONObject wallet(String call, String bduss, String form) throws Exception {
        return post(walletBase + call, "application/x-www-form-urlencoded",
                (form + "&bduss=" + bduss).getBytes(StandardCharsets.UTF_8), "content");
    }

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

        public Host(String token) {
            this.token = token;
            this.loggedIn = token.length() > 0;
        }

        /** The login the wallet asked for succeeds with this bduss. */
        public void finishLogin(String bduss) {
            token = bduss;
            loggedIn = true;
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
}
