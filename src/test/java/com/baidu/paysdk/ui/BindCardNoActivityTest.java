package com.baidu.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.paysdk.PayTestSupport;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.ResUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Binding a card from BaiduPay.bindCard: the page sends card and bank mobile, the stand-in then holds
 * the card; a card already bound is turned back on the page and leaving it reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardNoActivityTest {
    private static final String CARD = "6222021234567890";
    private Application app;
    private String bduss;
    /**
     * Filled by the bindCard callback: ok, or failed with the description; null while neither has
     * run.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayTestSupport.start(app);
        bduss = "BC" + System.nanoTime();
        BaiduWallet.getInstance().initWallet(new PayTestSupport.Host(bduss));
        AccountManager.getInstance(app).saveBdussOrToken(0, bduss);
    }

    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null);
        StandInServer.stop();
    }

    /** bindCard from a host page; the page it opens, with card and mobile typed and next clicked. */
    private ActivityController<BindCardNoActivity> bind(String card, String mobile) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduPay.getInstance().bindCard(host, new BaiduPay.IBindCardCallback() {
            @Override
            public void onChangeSucceed() {
                result[0] = "ok";
            }

            @Override
            public void onChangeFailed(String desc) {
                result[0] = "failed " + desc;
            }
        });
        // bindCard must start the page at once; its intent is taken here before anything else is
        // started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindCardNoActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned so a test can take the page through pause, stop and destroy.
        ActivityController<BindCardNoActivity> page = Robolectric.buildActivity(BindCardNoActivity.class, intent).setup();
        BindCardNoActivity a = page.get();
        ((EditText) a.findViewById(ResUtils.id(a, "ebpay_card_no_id"))).setText(card);
        ((EditText) a.findViewById(ResUtils.id(a, "ebpay_mobile_phone_id"))).setText(mobile);
        a.findViewById(ResUtils.id(a, "ebpay_next_btn")).performClick();
        return page;
    }

    @Test
    public void theCardIsBoundAtTheWallet() throws Exception {
        BindCardNoActivity page = bind(CARD, "13900001234").get();
        PayTestSupport.until(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertTrue(page.isFinishing());
        JSONArray cards = PayTestSupport.wallet("userinfo", bduss, "").getJSONObject("user").getJSONArray("bond_card");
        assertEquals(1, cards.length());
        // The wallet shows only the first and last four digits of the card, and the first three
        // and last four of the mobile.
        assertEquals("6222********7890", cards.getJSONObject(0).getString("account_no"));
        assertEquals("139****1234", cards.getJSONObject(0).getString("mobile"));
    }

    @Test
    public void aCardAlreadyBoundIsTurnedBack() throws Exception {
        // The card is bound through the wallet API first, so the page's bind meets a card already
        // held.
        PayTestSupport.wallet("bindcard", bduss, "card_no=" + CARD + "&mobile=13900001234");
        ActivityController<BindCardNoActivity> controller = bind(CARD, "13900001234");
        BindCardNoActivity page = controller.get();
        TextView tip = (TextView) page.findViewById(ResUtils.id(page, "ebpay_error_tip"));
        PayTestSupport.until(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("该银行卡已绑定", tip.getText().toString());
        // The error shows on the page but reports nothing yet, and the page stays open.
        assertNull(result[0]);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        // Leaving the page is what reports the failure, with the server's code as the description.
        controller.pause().stop().destroy();
        assertEquals("failed 10001", result[0]);
        // The refused bind adds no second card.
        assertEquals(1, PayTestSupport.wallet("userinfo", bduss, "").getJSONObject("user").getJSONArray("bond_card").length());
    }
}
