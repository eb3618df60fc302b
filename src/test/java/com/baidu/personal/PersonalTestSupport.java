package com.baidu.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * What the personal tests share: a plugin entry opened as WalletNavigator's intent goes (through
 * WalletPluginActivity to the proxy), fragments and their views, and repayment orders made at the
 * loan stand-in, which are the wallet records of the user.
 */
public final class PersonalTestSupport {

    private PersonalTestSupport() {
    }

    public static Intent awaitStarted(Application app) throws Exception {
        Intent[] intent = new Intent[1];
        PayTestSupport.until(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * The entry intent through WalletPluginActivity to the proxy page that shows the plugin; the test
     * destroys it at its end.
     */
    public static ActivityController<WalletProxyActivity> open(Application app, Intent entry) {
        Robolectric.buildActivity(WalletPluginActivity.class, entry).setup();
        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WalletProxyActivity.class, proxyIntent).setup();
    }

    public static Fragment fragment(WalletProxyActivity proxy, String tag) {
        proxy.getSupportFragmentManager().executePendingTransactions();
        return proxy.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static View view(Fragment f, String id) {
        return f.getView().findViewById(ResUtils.id(f.getActivity(), id));
    }

    /** A paid-out cash loan paid to card and mobile, then n repayment orders (each voids the one before). */
    public static void repayOrders(String bduss, String card, String mobile, int n) throws Exception {
        loan(bduss, "sendverifycode", new JSONObject().put("mobile", mobile));
        loan(bduss, "applycredit", new JSONObject().put("basic", new JSONObject().put("name", "张三")
                .put("prcid", "110105199003071239").put("bankcard", card).put("mobile", mobile).put("pid", "DLQ001"))
                .put("verifications", list("13", new JSONObject().put("mobile", mobile)
                        .put("code", StandInServer.smsCode(mobile)))));
        loan(bduss, "sendverifycode", new JSONObject().put("mobile", mobile));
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
        String b = "----personal";
        post("multipart/form-data; boundary=" + b, ("--" + b + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n"
                + env + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"img1\"; filename=\"a.jpg\"\r\n\r\njpg\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"img2\"; filename=\"b.jpg\"\r\n\r\njpg\r\n--" + b + "--\r\n")
                .getBytes(StandardCharsets.UTF_8));
        JSONObject bill = loan(bduss, "currentbill", new JSONObject().put("pid", "DLQ001")).getJSONArray("bills").getJSONObject(0);
        for (int i = 0; i < n; i++) {
            loan(bduss, "createrepayorder", new JSONObject().put("pid", "DLQ001").put("tid", tid).put("periods", "1")
                    .put("money", String.valueOf(bill.getInt("currentmoney"))));
        }
    }

    private static JSONObject loan(String bduss, String method, JSONObject md) throws Exception {
        JSONObject env = new JSONObject().put("method", method).put("methoddata", md)
                .put("channeldata", new JSONObject().put("bduss", bduss));
        return post("application/x-www-form-urlencoded",
                ("data=" + URLEncoder.encode(env.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
    }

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

    private static JSONArray list(Object... typeAndContent) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < typeAndContent.length; i += 2) {
            list.put(new JSONObject().put("type", typeAndContent[i]).put("content", typeAndContent[i + 1].toString()));
        }
        return list;
    }
}
