package com.baidu.paysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.ResUtils;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * doPay end to end: a repayment order signed by the loan stand-in is paid in the cashier from the
 * bound card, after a wrong pay password is turned back, and the loan side then books it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduPayTest {
    private static final String CARD = "6222021234567890";
    private Application app;
    private String bduss;
    private String mobile;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        bduss = "PAY" + System.nanoTime();
        // Eleven digits per run, e.g. nanoTime ending in 0042 gives 13900000042, so runs seldom
        // share a mobile.
        mobile = "1390000" + String.format("%04d", (int) (System.nanoTime() % 10000));
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
    }

    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    @Test
    public void aRepaymentIsPaidFromTheCardAndBooked() throws Exception {
        JSONObject order = PayTestSupport.repayOrders(bduss, CARD, mobile, 1);
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=135790");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // -100 marks that the pay callback has not run yet.
        int[] code = {-100};
        String[] desc = new String[1];
        BaiduWallet.getInstance().doPay(host, signedData(order.getJSONObject("paymentinfo")), (c, d) -> {
            code[0] = c;
            desc[0] = d;
        }, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PwdPayActivity.class.getName(), intent.getComponent().getClassName());
        PwdPayActivity cashier = Robolectric.buildActivity(PwdPayActivity.class, intent).setup().get();
        TextView payment = (TextView) cashier.findViewById(ResUtils.id(app, "payment"));
        // The card's last four digits in the payment line show the cashier has loaded the bound
        // card.
        PayTestSupport.until(() -> payment.getText().toString().contains("7890"));
        EditText pwd = (EditText) cashier.findViewById(ResUtils.id(app, "pwd_input"));
        View pay = cashier.findViewById(ResUtils.id(app, "pay_layout"));

        pwd.setText("000000");
        pay.performClick();
        View errorLayout = cashier.findViewById(ResUtils.id(app, "error_layout"));
        PayTestSupport.until(() -> errorLayout.getVisibility() == View.VISIBLE);
        TextView error = (TextView) cashier.findViewById(ResUtils.id(app, "error_tip"));
        assertEquals("支付密码错误", error.getText().toString());
        // A wrong password stays in the cashier and reports nothing to the caller.
        assertEquals(-100, code[0]);

        pwd.setText("135790");
        pay.performClick();
        PayTestSupport.until(() -> code[0] != -100);
        assertEquals(BaiduPay.PAY_SUCCESS, code[0]);
        // The loan side is asked by order number and tn; paystatus 1 is the booked state the test
        // expects.
        JSONObject booked = PayTestSupport.loan(bduss, "checkrepayorder", new JSONObject().put("orderno", order.getString("orderno"))
                .put("tn", order.getString("tn")));
        assertEquals(1, booked.getInt("paystatus"));
    }

    @Test
    public void anOrderWithoutSignIsRefused() {
        int[] code = {-100};
        // The callback is checked right after doPay with no looper run, so the refusal must come
        // back before doPay returns.
        BaiduPay.getInstance().doPay(Robolectric.buildActivity(Activity.class).setup().get(),
                "orderId=RP1&payAmount=100", (c, d) -> code[0] = c, null);
        assertEquals(BaiduPay.PAY_ERROR, code[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The signed fields as the app hands them over (PaymentOrder.toParams), URL-encoded. */
    private static String signedData(JSONObject info) throws Exception {
        // Pairs of the name handed to doPay and its key in paymentinfo, in the order sent; a
        // missing key throws JSONException.
        String[][] names = {{"customerId", "customerid"}, {"service", "servicename"}, {"orderId", "orderid"},
                {"orderCreateTime", "createdate"}, {"deviceType", "devicetype"}, {"payAmount", "payamount"},
                {"originalAmount", "originalamount"}, {"notifyUrl", "notifyurl"}, {"title", "title"},
                {"mobile", "mobile"}, {"itemInfo", "desc"}, {"sdk", "sdk"}, {"sign", "sign"}, {"signType", "signtype"}};
        StringBuilder sb = new StringBuilder();
        for (String[] n : names) {
            // Each value is URL-encoded and pairs are joined with &, none before the first.
            sb.append(sb.length() == 0 ? "" : "&").append(n[0]).append('=')
                    .append(URLEncoder.encode(info.getString(n[1]), "UTF-8"));
        }
        return sb.toString();
    }
}
